/*
 * Exposes invokeMethod to page JavaScript. It looks up a native handler by name and parses the
 * params string as JSON. When the page passes a positive callbackId, it gives the handler a
 * callback that sends the result back by evaluating script in the same WebView.
 */
package com.fs.boilerplate.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

public class FsWebViewBridge {
    private FsWebActivity mActivity;
    private WebView mWebView;

    public FsWebViewBridge(FsWebActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void invokeMethod(String name, String params, int callbackId) {
        Log.d("bridgeInvokeMethod: ",  name + "\n" + params);

        FsWebViewMethod method = FsWebViewMethod.factory(name);

        if (method == null) {
            return;
        }

        JSONObject jsonParams;

        // Params that are not a valid JSON object fall back to an empty object, so handlers still
        // run.
        try {
            jsonParams = new JSONObject(params);
        } catch(Exception e) {
            jsonParams = new JSONObject();
        }

        FsWebViewMethod.Callback callback = null;

        // Ids of zero or below get no reply. The result is inserted unquoted: id 3 with result
        // {"ok":true} runs window.webviewBridgeJs.callback(3, {"ok":true}).
        if (callbackId > 0) {
            callback = (String result) -> {
                execJs(String.format("window.webviewBridgeJs.callback(%s, %s)", callbackId, result));
            };
        }

        method.execute(mActivity, jsonParams, callback);
    }

    public void execJs(final String jsCode) {
        // JavascriptInterface calls arrive off the main thread, and evaluateJavascript must run on
        // it, hence the post to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(jsCode, null);
            }
        });
    }
}
