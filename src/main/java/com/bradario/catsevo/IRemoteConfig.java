/*
 * Declares typed lookups of remote configuration values by key, each with an overload whose
 * default is passed as a string whatever the returned type.
 */
package com.bradario.catsevo;

public interface IRemoteConfig {

    long getLong(String key);

    long getLong(String key, String defaultVal);

    double getDouble(String key);

    double getDouble(String key, String defaultVal);

    boolean getBoolean(String key);

    boolean getBoolean(String key, String defaultVal);

    String getString(String key);

    String getString(String key, String defaultVal);

    byte[] getByteArray(String key);

    byte[] getByteArray(String key, String defaultVal);
}
