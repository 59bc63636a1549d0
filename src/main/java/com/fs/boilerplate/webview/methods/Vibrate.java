/*
 * Vibrates the device for the number of milliseconds the page sends, choosing the vibrator API by
 * the platform version.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

/**
 * time: milliseconds.
 */
public class Vibrate extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // A missing or non-numeric time, a failed cast or a null vibrator service throws, and
            // the catch below swallows it, so nothing vibrates.
            long time = params.getLong("time");
            Vibrator vibrator = (Vibrator) ((Activity) activity).getSystemService(Context.VIBRATOR_SERVICE);

            // VibrationEffect exists from API 26 (O); older devices use vibrate(long). For
            // example, time 300 gives a 300 ms one-shot at the default amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(time);
            }
        } catch(Throwable e) { }
    }
}
