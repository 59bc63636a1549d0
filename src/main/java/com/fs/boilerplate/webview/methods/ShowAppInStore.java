/*
 * Sends the user to this app's store listing by starting an ACTION_VIEW intent on a market URI
 * built from the package name.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class ShowAppInStore extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        Activity context = (Activity) activity;
        context.startActivity(storeIntent(context));
    }

    static Intent storeIntent(Activity context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
