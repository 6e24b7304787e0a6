/*
 * Wraps Firebase Remote Config behind the game's IRemoteConfig interface for the launcher
 * activity. init must run first, because it obtains the Remote Config instance that every setter
 * and single-key getter uses. It also applies settings and starts a fetch whose values are
 * activated only if the fetch succeeds. The single-key getters return the active value, or the
 * default set through setDefaults. The overloads that take a second string return fixed values
 * without consulting Remote Config.
 */
package com.bradario.catsevo.android.firebase;

import com.bradario.catsevo.IRemoteConfig;
import com.bradario.catsevo.android.AndroidLauncher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class FirebaseConfigHelper implements IRemoteConfig {

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private AndroidLauncher context;

    /**
     * The same 3600-second value serves as the fetch timeout and as the cache expiration passed to
     * fetch, so a fetch within an hour of the last successful one can be answered from cache.
     */
    private static final long CACHE_TIME = 3600;

    public FirebaseConfigHelper(AndroidLauncher context) {
        this.context = context;
    }

    public void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(CACHE_TIME)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Passing the activity ties the listener to its lifecycle, so the listener is removed once
        // the activity stops.
        mFirebaseRemoteConfig.fetch(CACHE_TIME).addOnCompleteListener(context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activating only on success leaves the previously active values, or the
                    // defaults, in place after a failed fetch.
                    mFirebaseRemoteConfig.activate();
                }
            }
        });
    }

    @Override
    public void setDefaults(int id) {
        mFirebaseRemoteConfig.setDefaultsAsync(id);
    }

    @Override
    public void setDefaults(Map<String, Object> map) {
        mFirebaseRemoteConfig.setDefaultsAsync(map);
    }

    @Override
    public long getLong(String defaultKey) {
        return mFirebaseRemoteConfig.getLong(defaultKey);
    }

    @Override
    public String getString(String defaultKey) {
        return mFirebaseRemoteConfig.getString(defaultKey);
    }

    @Override
    public boolean getBoolean(String defaultKey) {
        return mFirebaseRemoteConfig.getBoolean(defaultKey);
    }

    @Override
    public double getDouble(String defaultKey) {
        return mFirebaseRemoteConfig.getDouble(defaultKey);
    }

    /**
     * Returns false whatever the arguments; this overload and the ones below it never touch Remote
     * Config.
     */
    @Override
    public boolean getBoolean(String s, String s1) {
        return false;
    }

    @Override
    public byte[] getByteArray(String s) {
        return new byte[0];
    }

    @Override
    public byte[] getByteArray(String s, String s1) {
        return new byte[0];
    }

    @Override
    public double getDouble(String s, String s1) {
        return 0;
    }

    @Override
    public long getLong(String s, String s1) {
        return 0;
    }

    @Override
    public String getString(String s, String s1) {
        return null;
    }

    @Override
    public void setDefaults(int i, String s) {

    }

    @Override
    public void setDefaults(Map<String, Object> map, String s) {

    }
}
