/*
 * Persists two debug switches in the private "fs_advertising" preferences file: the units cache
 * flag, which defaults to on, and the debug button flag, which defaults to off. Setters use
 * apply(), so the new value is readable at once and written to disk in the background.
 */
package com.fs.advertising;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the ad library persists: the debug switches shown on the ad debug screen.
 */
public class FsAdStorage {
    private static final String KEY_UNITS_CACHE_ENABLED = "units_cache_enabled";
    private static final String KEY_SHOW_DEBUG_BUTTON = "show_ad_debug_button";

    private SharedPreferences mPreferences;

    public FsAdStorage(Context context) {
        mPreferences = context.getSharedPreferences("fs_advertising", Context.MODE_PRIVATE);
    }

    public boolean getIsUnitsCacheEnabled() {
        return mPreferences.getBoolean(KEY_UNITS_CACHE_ENABLED, true);
    }

    public void setIsUnitsCacheEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(KEY_UNITS_CACHE_ENABLED, enabled).apply();
    }

    public boolean getIsDebugButtonEnabled() {
        return mPreferences.getBoolean(KEY_SHOW_DEBUG_BUTTON, false);
    }

    public void setIsDebugButtonEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(KEY_SHOW_DEBUG_BUTTON, enabled).apply();
    }
}
