package b.e.c.q;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config, whose server is not here. a() gives the one instance and
 * a(key) the value published under key, "" when there is none. The published values are read from
 * remote_config.json beside this class; a value that is JSON is given as its JSON text.
 */
public final class g_2 {
    private static g_2 instance;
    private final JSONObject values;

    private g_2(JSONObject values) {
        this.values = values;
    }

    public static synchronized g_2 a() {
        if (instance == null) {
            try (InputStream in = g_2.class.getResourceAsStream("remote_config.json")) {
                instance = new g_2(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("remote_config.json can't be read", e);
            }
        }
        return instance;
    }

    public String a(String key) {
        Object value = values.opt(key);
        return value == null ? "" : value.toString();
    }
}
