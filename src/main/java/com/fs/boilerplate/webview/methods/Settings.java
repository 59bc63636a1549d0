/*
 * Opens SettingsActivity for a result when the page calls this method, so onActivityResult
 * receives it under MainActivity.REQUEST_CODE_SETTINGS.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Intent;

import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class Settings extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Starting a screen for a result needs an Activity, so the bridge's FsWebActivity is cast
        // to one.
        Activity context = (Activity) activity;
        context.startActivityForResult(new Intent(context, SettingsActivity.class), MainActivity.REQUEST_CODE_SETTINGS);
    }
}
