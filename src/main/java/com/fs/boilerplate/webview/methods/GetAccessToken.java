package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class GetAccessToken extends FsWebViewMethod {
    @Inject
    AuthRepository authRepository;

    public GetAccessToken() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        String accessToken = authRepository.getAccessToken();
        if (callback != null) {
            callback.call(accessToken == null ? "null" : JSONObject.quote(accessToken));
        }
    }
}
