/*
 * Declares a key-value store with typed put overloads for String, boolean, int and long, a typed
 * getter for each of those types that takes a default value, per-key removal and a full clear,
 * plus the shared key names that callers pass in.
 */
package com.fs.boilerplate.storage;

public interface Storage {


    // Authorization info
    String KEY_USER_ID = "user_id";
    String KEY_ACCESS_TOKEN = "access_token";
    String KEY_REFRESH_TOKEN = "refresh_token";

    String KEY_FCM_TOKEN = "fcm_token";
    String KEY_ADV_ID = "adv_id_2";
    String KEY_ROUTING_ORIGIN_API = "routing_origin_api";
    String KEY_ROUTING_ORIGIN_WEBVIEW = "routing_origin_webview";

    String KEY_JS_DEBUG_ENABLED = "js_debug_enabled";
    String KEY_INSTALL_REFERRER_TRACKED = "install_referrer_tracked";

    void put(String key, String value);

    void put(String key, boolean value);

    void put(String key, int value);

    void put(String key, long value);


    void remove(String key);

    String getString(String key, String default_value);

    boolean getBoolean(String key, boolean default_value);

    int getInt(String key, int default_value);

    long getLong(String key, long default_value);

    void clear();



}
