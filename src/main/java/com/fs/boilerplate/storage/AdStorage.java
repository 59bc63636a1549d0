package com.fs.boilerplate.storage;

import android.content.Context;

import com.fs.advertising.FsAdStorage;

/**
 * The ad library's storage; its debug button switch is the one MainActivity reads.
 */
public class AdStorage extends FsAdStorage {

    private static final String KEY_SHOW_AD_DEBUG_BUTTON = "show_ad_debug_button";

    private Storage persistStorage;

    public AdStorage(Context context, Storage persistStorage) {
        super(context);
        this.persistStorage = persistStorage;
    }

    @Override
    public boolean getIsDebugButtonEnabled() {
        return persistStorage.getBoolean(KEY_SHOW_AD_DEBUG_BUTTON, false);
    }

    @Override
    public void setIsDebugButtonEnabled(boolean enabled) {
        persistStorage.put(KEY_SHOW_AD_DEBUG_BUTTON, enabled);
    }
}
