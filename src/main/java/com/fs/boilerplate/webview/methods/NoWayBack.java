package com.fs.boilerplate.webview.methods;

import android.app.Activity;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class NoWayBack extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        ((Activity) activity).runOnUiThread(activity::handleNoWayBack);
    }
}
