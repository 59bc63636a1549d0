package com.fs.boilerplate.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FsWebViewClient extends WebViewClient {
    private FsWebActivity mActivity;
    private WebView mWebView;
    private FsWebViewBridge mWebViewBridge;

    public FsWebViewClient(FsWebActivity activity, WebView webView, FsWebViewBridge webViewBridge) {
        mActivity = activity;
        mWebView = webView;
        mWebViewBridge = webViewBridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mActivity.hideLoader();
    }

    // Main-frame errors only: from API 23 the framework calls this for those alone
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mActivity.showNetworkError(failingUrl);
    }
}
