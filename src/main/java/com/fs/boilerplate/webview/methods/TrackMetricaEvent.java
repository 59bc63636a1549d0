/*
 * Forwards a page's analytics event to StatRepository's metrica reporting, with the event name and
 * an optional data object taken from the bridge params.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class TrackMetricaEvent extends FsWebViewMethod {
    @Inject
    StatRepository statRepository;

    /**
     * statRepository is filled from the app component as soon as the instance is built, before
     * execute can be called.
     */
    public TrackMetricaEvent() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Events without a name are dropped; if data is missing or not an object, optJSONObject
        // passes null.
        if (!params.has("name")) {
            return;
        }

        statRepository.metricaEvent(params.optString("name"), params.optJSONObject("data"));
    }
}
