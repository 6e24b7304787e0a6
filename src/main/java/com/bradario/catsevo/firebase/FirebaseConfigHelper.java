/*
 * Reads remote configuration values through IRemoteConfig, backed by the shared
 * FirebaseRemoteConfig instance. The constructor only obtains that instance. init must run first:
 * it installs settings and in-app defaults and starts a fetch. The single-argument getters then
 * read whatever values are active, and these stay the defaults set here until a fetch has been
 * activated.
 */
package com.bradario.catsevo.firebase;

import com.bradario.catsevo.Const;
import com.bradario.catsevo.FullAdController;
import com.bradario.catsevo.IRemoteConfig;
import com.bradario.catsevo.RealShopLogic;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class FirebaseConfigHelper implements IRemoteConfig {
    private static final long CACHE_TIME = 3600;
    private FirebaseRemoteConfig config;

    public FirebaseConfigHelper() {
        super();
        config = FirebaseRemoteConfig.getInstance();
    }

    public void init() {
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setFetchTimeoutInSeconds(CACHE_TIME)
                        .build();
        // This value is passed as the fetch timeout, so a fetch may wait up to 3600 seconds before
        // failing.
        config.setConfigSettingsAsync(configSettings);

        // Copies REWARD_DEFAULT into a new map, so adding the ad reset entry below leaves the
        // shared defaults map untouched.
        Map<String, Object> defaults = new HashMap<>(RealShopLogic.REWARD_DEFAULT);
        defaults.put(Const.FULL_AD_RESET_TIME, FullAdController.RESET_TIME);
        config.setDefaultsAsync(defaults);

        // Runs asynchronously and is not awaited, so reads made right after init still see the
        // defaults.
        config.fetchAndActivate();
    }


    @Override
    public long getLong(String key, String defaultVal) {
        return 0;
    }

    @Override
    public long getLong(String key) {
        return config.getLong(key);
    }

    @Override
    public byte[] getByteArray(String key, String defaultVal) {
        return new byte[0];
    }

    @Override
    public byte[] getByteArray(String key) {
        return new byte[0];
    }

    @Override
    public String getString(String key) {
        return config.getString(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return config.getBoolean(key);
    }

    @Override
    public double getDouble(String key) {
        return config.getDouble(key);
    }


    @Override
    public boolean getBoolean(String key, String defaultValue) {
        return false;
    }

    @Override
    public double getDouble(String key, String defaultValue) {
        return 0;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return null;
    }


}
