package com.fs.boilerplate.webview.methods;

import android.os.Bundle;

import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The page wants a place shown now: it is loaded if needed, under the ad loader, and presented once
 * loaded.
 */
public class IntentAd extends FsWebViewMethod {
    @Inject
    AdRepository adRepository;

    public IntentAd() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            int placeId = params.getInt("place_id");
            FsAdActivity adActivity = (FsAdActivity) activity;

            Bundle data = new Bundle();

            if (params.has("show_overlay_timer") && params.getBoolean("show_overlay_timer")) {
                data.putBoolean("show_overlay_timer", true);
            }

            adActivity.runOnUiThread(() -> {
                adRepository.addPlaceStatusChangeListener(new FsAdRepository.FsAdPlaceStatusChangeListener() {
                    @Override
                    public void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status) {
                        if (place.getId() != placeId
                                || (status != FsAdPlace.PlaceStatus.LOADED && status != FsAdPlace.PlaceStatus.FAILED)) {
                            return;
                        }

                        adRepository.removePlaceStatusChangeListener(this);
                        adActivity.hideAdLoader();

                        if (status == FsAdPlace.PlaceStatus.LOADED) {
                            adRepository.getAd().present(placeId, adActivity, data);
                        }
                    }
                });

                adActivity.showAdLoader();
                // A place already loaded answers LOADED at once
                adRepository.getAd().load(placeId, adActivity);
            });
        } catch(Throwable e) { }
    }
}
