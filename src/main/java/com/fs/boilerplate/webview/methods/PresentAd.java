/*
 * Shows an ad at the place id given by the page, with an optional overlay timer, through the ad
 * held by AdRepository. The host activity must also be an FsAdActivity.
 */
package com.fs.boilerplate.webview.methods;

import android.os.Bundle;

import com.fs.advertising.FsAdActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class PresentAd extends FsWebViewMethod {
    @Inject
    AdRepository adRepository;

    public PresentAd() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // A missing or non-integer place_id throws, the exception is swallowed below, and no
            // ad is shown.
            int placeId = params.getInt("place_id");
            boolean showOverlayTimer =
                params.has("show_overlay_timer") && params.getBoolean("show_overlay_timer");

            Bundle data = new Bundle();

            // The flag goes into the bundle only when true; if it is absent, it is false.
            if (showOverlayTimer) {
                data.putBoolean("show_overlay_timer", true);
            }

            adRepository.getAd().present(placeId, (FsAdActivity) activity, data);
        } catch(Throwable e) { }
    }
}
