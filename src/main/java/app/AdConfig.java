package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings, kept in the shared preferences of the given name.
 */
public class AdConfig {
    private final SharedPreferences prefs;

    public AdConfig(Context context, String name) {
        // Private mode: only this app can read or write these settings.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
