package com.fs.boilerplate.webview.methods;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.fs.boilerplate.R;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

/**
 * ask_force_update: the user is asked to update, and the button opens the app's store page.
 */
public class AppUpdate extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Activity context = (Activity) activity;
        context.runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(R.string.app_update_title)
                .setMessage(R.string.app_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_update_button, (dialog, which) -> context.startActivityForResult(
                        ShowAppInStore.storeIntent(context), MainActivity.REQUEST_CODE_APP_UPDATE))
                .show());
    }
}
