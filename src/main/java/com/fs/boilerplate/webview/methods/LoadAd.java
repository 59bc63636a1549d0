package com.fs.boilerplate.webview.methods;

import android.app.Activity;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoadAd extends FsWebViewMethod {
    @Inject
    AdRepository adRepository;

    public LoadAd() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            int placeId = params.getInt("place_id");

            ((Activity) activity).runOnUiThread(() -> adRepository.getAd().load(placeId, (Activity) activity));
        } catch(Throwable e) { }
    }
}
