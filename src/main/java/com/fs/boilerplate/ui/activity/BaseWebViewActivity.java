/*
 * Base activity that hosts a WebView. Injection runs before the superclass onCreate. The activity
 * then listens to the ad repository between onCreate and onDestroy. initWebView configures the
 * view, exposes a native bridge to page scripts and routes the file chooser. loadUrl adds the
 * access token header when the user is authorized. Keyboard and ad status changes are pushed into
 * the page as calls on window.webviewBridgeJs. A subclass must call initWebView before loadUrl or
 * any bridge call, because mWebView and mWebViewBridge stay null until then.
 */
package com.fs.boilerplate.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fs.advertising.FsAdPlace;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.boilerplate.App;
import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewBridge;
import com.fs.boilerplate.webview.FsWebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class BaseWebViewActivity extends BaseActivity implements
        FsWebActivity, FsAdRepository.FsAdPlaceStatusChangeListener {


    @Inject
    AuthRepository authRepository;
    @Inject
    RoutingRepository routingRepository;
    @Inject
    CookieRepository cookieRepository;
    @Inject
    AdRepository adRepository;
    @Inject
    UserAgent userAgent;
    @AuthorizedStorage
    @Inject
    Storage authStorage;
    @PersistStorage
    @Inject
    Storage persistStorage;

    /**
     * Created in initWebView. The same instance is exposed to page scripts and handed to the
     * WebViewClient, so both talk to the page through it.
     */
    protected FsWebViewBridge mWebViewBridge;

    private WebView mWebView;
    /**
     * Holds the pending WebView file-chooser callback between onShowFileChooser and one of the
     * three chooser outcomes, which each deliver a value and reset it to null.
     */
    private ValueCallback<Uri[]> mFileChooserCallbackArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection must precede super.onCreate and the listener registration below, otherwise
        // adRepository would still be null there.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Paired with the removal in onDestroy, so the repository stops calling back into a
        // destroyed activity.
        adRepository.addPlaceStatusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        adRepository.removePlaceStatusChangeListener(this);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView(WebView webView) {

        // Kept for loadUrl, which cannot work before this assignment.
        mWebView = webView;

        // Scale 1 together with the wide viewport and overview mode set below lets the page lay
        // out at its viewport width and be zoomed out to fit the screen.
        webView.setInitialScale(1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        // Allow to play video without user interaction
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Set default UA
        userAgent.setUserAgent(webSettings.getUserAgentString());
        // Set SNS UA
        webSettings.setUserAgentString(userAgent.getUserAgent());

        // A persisted flag that is off unless it was stored as true. The setter is static, so it
        // applies to every WebView in the process, not just this one.
        boolean jsDebugEnabled = persistStorage.getBoolean(Storage.KEY_JS_DEBUG_ENABLED, false);
        WebView.setWebContentsDebuggingEnabled(jsDebugEnabled);

        mWebViewBridge = new FsWebViewBridge(this, webView);

        // Page scripts reach the bridge as window.webviewBridgeNative, so that name must match
        // what the page calls.
        webView.addJavascriptInterface(mWebViewBridge, "webviewBridgeNative");
        webView.setWebViewClient(new FsWebViewClient(this, webView, mWebViewBridge));

        webView.setWebChromeClient(new WebChromeClient() {

            // Needed to access files chooser
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits the activity to calling onReceiveValue once. Every branch
                // below does so and then clears the field, so the next chooser request can store a
                // fresh callback.
                mFileChooserCallbackArray = filePathCallback;
                showChooser();
                return true;
            }

            private void showChooser() {
                chooseImage(new FileChooserCallback() {
                    @Override
                    public void onFileSelected(File file) {
                        // A single selected file becomes a one-element array holding a file URI.
                        mFileChooserCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        mFileChooserCallbackArray = null;
                    }

                    @Override
                    public void onError() {
                        // Passing null reports that nothing was selected, the same as a cancel.
                        mFileChooserCallbackArray.onReceiveValue(null);
                        mFileChooserCallbackArray = null;
                    }

                    @Override
                    public void onCancel() {
                        mFileChooserCallbackArray.onReceiveValue(null);
                        mFileChooserCallbackArray = null;
                    }
                });
            }

        });
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean opened, int keyboardHeight) {
        super.onKeyboardVisibilityChanged(opened, keyboardHeight);

        // For example, opened = true and keyboardHeight = 300 produce the call
        // invokeMethod('keyboard_toggle', { visible: true, height: 300 }).
        String js = String.format("window.webviewBridgeJs.invokeMethod('keyboard_toggle', { visible: %s, height: %d });",
                opened ? "true" : "false", keyboardHeight);
        mWebViewBridge.execJs(js);
    }

    @Override
    public void loadUrl(String url) {

        // The header is attached only when the user is authorized. Extra headers passed to
        // WebView.loadUrl apply to this top-level request only, not to resources the page loads
        // afterwards.
        Map<String, String> headers = new HashMap<>();
        if (authRepository.isAuthorized()) {
            headers.put("X-OApi-Access-Token", authRepository.getAccessToken());
        }

        mWebView.loadUrl(url, headers);

    }

    @Override
    public void showLoader() {
        // By default the loader is the ad loader. MainActivity replaces both methods with its own
        // overlay.
        showAdLoader();
    }

    @Override
    public void hideLoader() {
        hideAdLoader();
    }

    @Override
    public void showNetworkError(String at) {
        // do nothing
    }


    @Override
    public void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status) {
        // Any status not matched by the switch keeps this fallback text.
        String statusText = "NotStarted";
        switch (status) {
            case LOADING:
                statusText = "Loading";
                break;
            case LOADED:
                statusText = "Loaded";
                break;
            case FAILED:
                statusText = "Failed";
                break;
            case OPENED:
                statusText = "Opened";
                break;
            case CLOSED:
                statusText = "Closed";
                break;
            case REWARDED:
                statusText = "Rewarded";
                break;
        }
        // place_id is inserted unquoted and status quoted. For example, place id 5 in LOADED
        // produces { place_id: 5, status: 'Loaded' }. The script is posted to the UI thread
        // because WebView calls must run there, and this callback is not assumed to arrive on it.
        String js = String.format("window.webviewBridgeJs.invokeMethod('ad_status_changed', { place_id: %s, status: '%s' })", place.getId(), statusText);
        runOnUiThread(() -> mWebViewBridge.execJs(js));
    }

}
