package com.fs.boilerplate.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

/**
 * Screen for overriding the web view and API origins, toggling JS debug and opening the ad debug
 * screen.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Saving exactly this origin removes the stored override instead of storing it.
     */
    private static final String RESET_DOUBLE = "https://origin.example";
    /**
     * Comma-separated. Each entry becomes one hint button under both origin fields.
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
        // Injection runs before super.onCreate, so the fields are set before anything in the base
        // class can reach them.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // With no stored override the field stays empty, and its hint shows the origin currently
        // in use.
        this.etWebViewOrigin.setText(this.persistStorage.getString("routing_origin_webview", null));
        this.etApiOrigin.setText(this.persistStorage.getString("routing_origin_api", null));
        this.chbJsDebug.setChecked(this.persistStorage.getBoolean("js_debug_enabled", false));
        this.tvAppVersion.setText("AppVersion: 1.0.58-detective");
        String webViewOriginDefault = this.routingManager.getWebViewOrigin();
        String apiOriginDefault = this.routingManager.getApiOrigin();
        this.etWebViewOrigin.setHint(webViewOriginDefault);
        this.etApiOrigin.setHint(apiOriginDefault);
        layoutHints(RESET_HINTS, this.llWebViewHints, this.etWebViewOrigin);
        layoutHints(RESET_HINTS, this.llApiHints, this.etApiOrigin);
    }

    // Adds one button per comma-separated origin; tapping it fills the origin into the field.
    private void layoutHints(String jsHints, ViewGroup hintsParent, final EditText etOrigin) {
        Button reset;
        // A null or empty list adds no buttons. An inner empty entry such as "a,,b" would add a
        // blank button that clears the field.
        if (jsHints != null && !jsHints.isEmpty()) {
            for (final String origin : jsHints.split(",")) {
                // The context comes from llWebViewHints even when filling llApiHints. Both belong
                // to this activity.
                reset = new Button(this.llWebViewHints.getContext());
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etOrigin.setText(origin);
                    }
                });
                reset.setText(origin);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving 10dp text. The -2 values are
                // WRAP_CONTENT for width and height.
                reset.setTextSize(1, 10.0f);
                hintsParent.addView(reset, new LinearLayout.LayoutParams(-2, -2));
            }
        }
    }

    @OnCheckedChanged({2131230832})
    void onJsDebug(CheckBox checkBox, boolean checked) {
        // Stored on every toggle, independent of Save.
        this.persistStorage.put("js_debug_enabled", checked);
    }

    @OnClick({2131230820})
    void save() {
        doSave();
    }

    private void doSave() {
        String webViewOrigin = this.etWebViewOrigin.getText().toString();
        String apiOrigin = this.etApiOrigin.getText().toString();
        // An empty or default origin clears the override
        if (!TextUtils.isEmpty(webViewOrigin) && !webViewOrigin.equals(RESET_DOUBLE)) {
            this.persistStorage.put("routing_origin_webview", webViewOrigin);
        } else {
            this.persistStorage.remove("routing_origin_webview");
        }
        if (!TextUtils.isEmpty(apiOrigin) && !apiOrigin.equals(RESET_DOUBLE)) {
            this.persistStorage.put("routing_origin_api", apiOrigin);
        } else {
            this.persistStorage.remove("routing_origin_api");
        }
        // The credentials are read before logout so the login that follows can reuse the same
        // values.
        String userId = this.authManager.getUserId();
        String loginToken = this.authManager.getAccessToken();
        String refreshToken = this.authManager.getRefreshToken();
        this.authManager.logout();
        this.authManager.login(userId, loginToken, refreshToken);
        // Runs only after both origin keys have been written or removed.
        this.appApiManager.createApi();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // -1 is Activity.RESULT_OK. The result and finish happen 500 ms later on the main
            // thread.
            setResult(-1);
            finish();
        }, 500L);
    }

    @OnClick({2131230819})
    public void openAdvDebug() {
        Intent i = new Intent(this, AdDebugActivity.class);
        startActivity(i);
        // Finishing here means Back from the debug screen does not return to settings.
        finish();
    }
}
