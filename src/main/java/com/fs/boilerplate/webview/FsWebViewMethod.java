/*
 * Base type for the native actions the web page can request. factory maps an exact, case-sensitive
 * action name to a handler, and each subclass implements execute. Callers pass the hosting
 * activity, the parsed JSON params and an optional Callback. A handler answers by calling
 * Callback.call with a string, or it never answers at all.
 */
package com.fs.boilerplate.webview;

import com.fs.boilerplate.webview.methods.AppUpdate;
import com.fs.boilerplate.webview.methods.Buy;
import com.fs.boilerplate.webview.methods.GetAccessToken;
import com.fs.boilerplate.webview.methods.GetApiOrigin;
import com.fs.boilerplate.webview.methods.GetPrices;
import com.fs.boilerplate.webview.methods.HideLoader;
import com.fs.boilerplate.webview.methods.HideUi;
import com.fs.boilerplate.webview.methods.IntentAd;
import com.fs.boilerplate.webview.methods.LoadAd;
import com.fs.boilerplate.webview.methods.Logout;
import com.fs.boilerplate.webview.methods.NoWayBack;
import com.fs.boilerplate.webview.methods.PresentAd;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty;
import com.fs.boilerplate.webview.methods.SetCredentials;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty;
import com.fs.boilerplate.webview.methods.SetSoftInputMode;
import com.fs.boilerplate.webview.methods.Settings;
import com.fs.boilerplate.webview.methods.ShowAppInStore;
import com.fs.boilerplate.webview.methods.ShowLoader;
import com.fs.boilerplate.webview.methods.ShowUi;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent;
import com.fs.boilerplate.webview.methods.Vibrate;

import org.json.JSONObject;

public abstract class FsWebViewMethod {
    /**
     * Builds a new instance on every call, so handlers keep no state between requests. The switch
     * recognizes 23 names. Names do not always match class names: "ask_force_update" creates
     * AppUpdate.
     */
    public static FsWebViewMethod factory(final String methodName) {
        switch (methodName) {
            case "no_way_back":
                return new NoWayBack();
            case "show_loader":
                return new ShowLoader();
            case "hide_loader":
                return new HideLoader();
            case "track_metrica_event":
                return new TrackMetricaEvent();
            case "track_amplitude_event":
                return new TrackAmplitudeEvent();
            case "set_metrica_user_property":
                return new SetMetricaUserProperty();
            case "set_amplitude_user_property":
                return new SetAmplitudeUserProperty();
            case "get_prices":
                return new GetPrices();
            case "buy":
                return new Buy();
            case "load_ad":
                return new LoadAd();
            case "present_ad":
                return new PresentAd();
            case "intent_ad":
                return new IntentAd();
            case "logout":
                return new Logout();
            case "settings":
                return new Settings();
            case "set_credentials":
                return new SetCredentials();
            case "get_api_origin":
                return new GetApiOrigin();
            case "ask_force_update":
                return new AppUpdate();
            case "hide_ui":
                return new HideUi();
            case "show_ui":
                return new ShowUi();
            case "vibrate":
                return new Vibrate();
            case "set_soft_input_mode":
                return new SetSoftInputMode();
            case "get_access_token":
                return new GetAccessToken();
            case "show_app_in_store":
                return new ShowAppInStore();
        }

        // Any other name returns null, which FsWebViewBridge.invokeMethod treats as nothing to do
        // and never replies to.
        return null;
    }

    /**
     * callback is null when the page gave no positive callback id, so implementations check it
     * before calling. Replies may come later from asynchronous callbacks.
     */
    public abstract void execute(FsWebActivity activity, JSONObject params, Callback callback);

    /**
     * The result string is placed verbatim into a JavaScript call, so it should be JSON or another
     * valid script expression.
     */
    public interface Callback {
        void call(String result);
    }
}
