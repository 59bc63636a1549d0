package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.view.View;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class HideUi extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Activity context = (Activity) activity;
        context.runOnUiThread(() -> context.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }
}
