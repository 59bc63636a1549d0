package com.fs.boilerplate.webview;

/**
 * What the web view, its client and the bridge methods need of the activity that shows the page.
 */
public interface FsWebActivity {
    void loadUrl(String url);

    void showLoader();

    void hideLoader();

    void showNetworkError(String at);

    void handleNoWayBack();
}
