/*
 * Shows the system bars again by resetting the decor view's UI-visibility flags on the UI thread.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.view.View;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class ShowUi extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Activity context = (Activity) activity;
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces any fullscreen or hide-navigation flags
        // with none.
        context.runOnUiThread(() -> context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE));
    }
}
