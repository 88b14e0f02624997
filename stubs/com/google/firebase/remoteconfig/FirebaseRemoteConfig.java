package com.google.firebase.remoteconfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config, whose server is not here. getInstance() gives the one
 * instance and getString(key) the value published under key, "" when there is none. The published
 * values are read from remote_config.json beside this class; a value that is JSON is given as its
 * JSON text.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final JSONObject values;

    private FirebaseRemoteConfig(JSONObject values) {
        this.values = values;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote_config.json")) {
                instance = new FirebaseRemoteConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("remote_config.json can't be read", e);
            }
        }
        return instance;
    }

    public String getString(String key) {
        Object value = values.opt(key);
        return value == null ? "" : value.toString();
    }
}
