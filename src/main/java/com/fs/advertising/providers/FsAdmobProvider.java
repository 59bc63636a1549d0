/*
 * Reports the Admob provider type; its load and present bodies are empty, so this class itself
 * never changes the provider's status.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsAdmobProvider extends FsAdProvider {
    /**
     * The context is accepted but not kept.
     */
    public FsAdmobProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
    }

    @Override
    public void load() {

    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {

    }

    @Override
    public ProviderType getType() {
        return ProviderType.Admob;
    }
}
