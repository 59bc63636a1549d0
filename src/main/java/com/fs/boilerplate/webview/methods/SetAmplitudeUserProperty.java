package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class SetAmplitudeUserProperty extends FsWebViewMethod {
    @Inject
    StatRepository statRepository;

    public SetAmplitudeUserProperty() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if (!params.has("name") || !params.has("value")) {
            return;
        }

        String name = params.optString("name");
        Object value = params.opt("value");

        if (value instanceof Number) {
            statRepository.amplitudeSetUserPropery(name, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            statRepository.amplitudeSetUserPropery(name, (Boolean) value);
        } else {
            statRepository.amplitudeSetUserPropery(name, String.valueOf(value));
        }
    }
}
