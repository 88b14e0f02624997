package b.e.b.b.a.s;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play services' advertising ID client, which asks a device service that is
 * not here. The ID is a random UUID made on the first call and kept in the app's private
 * preferences, so it stays the same until the app's data is cleared.
 */
public final class a {
    public static a_2 a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new a_2(id);
    }

    /** The advertising ID info; a_5 is the ID. */
    public static final class a_2 {
        public final String a_5;

        a_2(String id) {
            this.a_5 = id;
        }
    }
}
