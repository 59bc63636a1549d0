package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class GetApiOrigin extends FsWebViewMethod {
    @Inject
    RoutingRepository routingRepository;

    public GetApiOrigin() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if (callback != null) {
            callback.call(JSONObject.quote(routingRepository.getApiOrigin()));
        }
    }
}
