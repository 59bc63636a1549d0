package com.fs.boilerplate.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStorage implements Storage {

    private SharedPreferences preferences;

    public PreferencesStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public String getString(String key, String default_value) {
        return preferences.getString(key, default_value);
    }

    @Override
    public boolean getBoolean(String key, boolean default_value) {
        return preferences.getBoolean(key, default_value);
    }

    @Override
    public int getInt(String key, int default_value) {
        return preferences.getInt(key, default_value);
    }

    @Override
    public long getLong(String key, long default_value) {
        return preferences.getLong(key, default_value);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
