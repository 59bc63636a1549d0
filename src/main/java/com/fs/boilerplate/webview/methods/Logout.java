package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class Logout extends FsWebViewMethod {
    @Inject
    AuthRepository authRepository;
    @Inject
    PushRepository pushRepository;

    public Logout() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Unsubscribed while the user id is still stored
        pushRepository.unsubscribe();
        authRepository.logout();
    }
}
