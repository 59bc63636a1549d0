/*
 * Lets a user override the web and API origins, toggle a JS debug flag and open the ad debug
 * screen. onCreate fills the form from persistent storage and from the routing repository's
 * current origins, then adds hint buttons. The debug checkbox writes to storage at once, but the
 * origins are written only by save. After writing them, save logs out and back in with the current
 * credentials, calls createApi, and finishes with RESULT_OK half a second later.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.storage.Storage;
import com.google.android.flexbox.FlexboxLayout;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity {
    /**
     * When a saved field equals this value, it is treated like an empty field and the override is
     * removed. It matches the first entry of RESET_HINTS, so tapping that hint and saving clears
     * the override instead of storing it.
     */
    private static final String RESET_DOUBLE = "https://origin.example";
    /**
     * Comma-separated; layoutHints splits it into two entries, giving two buttons under each
     * origin field.
     */
    private static final String RESET_HINTS = "https://origin.example,http://203.0.113.10";

    @Inject
    AppApiManager appApiManager;

    @Inject
    AuthRepository authManager;
    @BindView(R.id.chbJsDebug)
    CheckBox chbJsDebug;

    @Inject
    Context context;

    @BindView(R.id.etApiOrigin)
    EditText etApiOrigin;

    @BindView(R.id.etWebViewOrigin)
    EditText etWebViewOrigin;

    @BindView(R.id.llApiHints)
    FlexboxLayout llApiHints;

    @BindView(R.id.llWebViewHints)
    FlexboxLayout llWebViewHints;

    @PersistStorage
    @Inject
    Storage persistStorage;

    @Inject
    RoutingRepository routingManager;

    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    private boolean isHostChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate executes.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding needs the layout set just above, because required views are looked up in the
        // window. Binding also happens before setChecked below, so if the stored flag differs from
        // the layout's initial state, onJsDebug fires and writes the same value back.
        ButterKnife.bind(this);
        // The stored override, or nothing, goes into the text. With no override the field stays
        // empty, and the hint set below shows the origin the routing repository currently reports.
        this.etWebViewOrigin.setText(this.persistStorage.getString(Storage.KEY_ROUTING_ORIGIN_WEBVIEW, null));
        this.etApiOrigin.setText(this.persistStorage.getString(Storage.KEY_ROUTING_ORIGIN_API, null));
        this.chbJsDebug.setChecked(this.persistStorage.getBoolean(Storage.KEY_JS_DEBUG_ENABLED, false));
        this.tvAppVersion.setText("AppVersion: 1.0.58-detective");
        String webViewOriginDefault = this.routingManager.getWebViewOrigin();
        String apiOriginDefault = this.routingManager.getApiOrigin();
        this.etWebViewOrigin.setHint(webViewOriginDefault);
        this.etApiOrigin.setHint(apiOriginDefault);
        layoutHints(RESET_HINTS, this.llWebViewHints, this.etWebViewOrigin);
        layoutHints(RESET_HINTS, this.llApiHints, this.etApiOrigin);
    }

    // Adds one button per comma-separated origin; tapping it fills the origin into the field.
    private void layoutHints(String hints, ViewGroup hintsParent, final EditText etOrigin) {
        Button reset;
        if (hints != null && !hints.isEmpty()) {
            // For input "a,b" the loop runs twice and creates buttons labelled a and b. A null or
            // empty string adds none.
            for (final String origin : hints.split(",")) {
                reset = new Button(this.llWebViewHints.getContext());
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // origin and etOrigin are captured per button, so each button always fills
                        // the field it was created for with its own entry.
                        etOrigin.setText(origin);
                    }
                });
                reset.setText(origin);
                reset.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                hintsParent.addView(reset, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @OnCheckedChanged({R.id.chbJsDebug})
    void onJsDebug(CheckBox checkBox, boolean checked) {
        // Written on every toggle without waiting for Save, so leaving the screen keeps the new
        // value.
        this.persistStorage.put(Storage.KEY_JS_DEBUG_ENABLED, checked);
    }

    @OnClick({R.id.btnSave})
    void save() {
        doSave();
    }

    private void doSave() {
        String webViewOrigin = this.etWebViewOrigin.getText().toString();
        String apiOrigin = this.etApiOrigin.getText().toString();
        // An empty or default origin clears the override
        if (!TextUtils.isEmpty(webViewOrigin) && !webViewOrigin.equals(RESET_DOUBLE)) {
            this.persistStorage.put(Storage.KEY_ROUTING_ORIGIN_WEBVIEW, webViewOrigin);
        } else {
            this.persistStorage.remove(Storage.KEY_ROUTING_ORIGIN_WEBVIEW);
        }
        if (!TextUtils.isEmpty(apiOrigin) && !apiOrigin.equals(RESET_DOUBLE)) {
            this.persistStorage.put(Storage.KEY_ROUTING_ORIGIN_API, apiOrigin);
        } else {
            this.persistStorage.remove(Storage.KEY_ROUTING_ORIGIN_API);
        }
        // Credentials are read before logout so the same user id and tokens can be passed back to
        // login afterwards.
        String userId = this.authManager.getUserId();
        String loginToken = this.authManager.getAccessToken();
        String refreshToken = this.authManager.getRefreshToken();
        this.authManager.logout();
        this.authManager.login(userId, loginToken, refreshToken);
        // Runs after the origin keys are written and the session is re-established, so anything it
        // reads from persistStorage sees the new values.
        this.appApiManager.createApi();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The result and finish happen 500 ms later on the main thread.
            setResult(RESULT_OK);
            finish();
        }, 500L);
    }

    @OnClick({R.id.btnOpenAdvDebug})
    public void openAdvDebug() {
        Intent i = new Intent(this, AdDebugActivity.class);
        startActivity(i);
        // Finishing without setResult leaves this activity's result at RESULT_CANCELED. Because
        // this activity is finished, backing out of the ad debug screen does not return here.
        finish();
    }
}
