// Stand-in for Firebase Remote Config, used because the real library is not served here. There is
// no server, so the values are the defaults, held as strings and converted as Remote Config does.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final Set<String> TRUE_STRINGS = Set.of("1", "true", "t", "yes", "y", "on");
    private static FirebaseRemoteConfig instance;
    private volatile Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        this.defaults = values;
    }

    /** No server: the active values stay the defaults. */
    public void fetchAndActivate() {
    }

    public String getString(String key) {
        return defaults.getOrDefault(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_STRINGS.contains(getString(key).toLowerCase());
    }
}
