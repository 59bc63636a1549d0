/*
 * Web page bridge call that logs the user in with the three credential strings from params, then
 * tries to subscribe to push.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetCredentials extends FsWebViewMethod {
    @Inject
    AuthRepository authRepository;
    @Inject
    PushRepository pushRepository;

    public SetCredentials() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // getString throws when a key is missing, which skips both login and subscription; the
            // catch discards any failure.
            authRepository.login(
                    params.getString("user_id"),
                    params.getString("access_token"),
                    params.getString("refresh_token"));

            pushRepository.tryToSubscribe();
        } catch(Throwable e) { }
    }
}
