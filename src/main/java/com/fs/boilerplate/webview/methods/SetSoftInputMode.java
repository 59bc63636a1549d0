/*
 * Applies the soft-keyboard mode the page asks for to the activity's window, on the UI thread.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

/**
 * mode: a WindowManager.LayoutParams.SOFT_INPUT_* value.
 */
public class SetSoftInputMode extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // A missing or non-integer mode makes getInt throw, and a failed cast throws too; the
        // empty catch swallows either, so the window keeps its mode.
        try {
            int mode = params.getInt("mode");
            Activity context = (Activity) activity;

            // The window change is posted to the UI thread rather than made on the caller's
            // thread.
            context.runOnUiThread(() -> context.getWindow().setSoftInputMode(mode));
        } catch(Throwable e) { }
    }
}
