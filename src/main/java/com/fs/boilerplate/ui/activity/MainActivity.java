/*
 * Main screen of the app. It binds the layout, sets up the WebView through the base class, loads
 * the routing origin plus an optional fragment from the intent, records push-click stats,
 * subscribes to push, consumes suspended purchases and shows the loader. Pause and resume are
 * forwarded to the page as bridge calls. Back presses are counted in bursts, so the page handles
 * the first press, the second shows a hint and the third closes the activity. A network error
 * hides the loader, shows an error panel and remembers the failing URL for the retry button.
 * Fields that share names with the base class's fields are separate fields; base methods keep
 * using the base copies.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fsbilling.FsBillingLib;
import com.fsbilling.callback.FsBillingConsumeSuspendedCallback;
import com.fsbilling.callback.FsBillingInitCallback;

import java.util.Timer;

import javax.inject.Inject;

public class MainActivity extends BaseWebViewActivity implements FsWebActivity {

    /**
     * The two request codes are matched in onActivityResult.
     */
    public static final int REQUEST_CODE_APP_UPDATE = 1;
    public static final int REQUEST_CODE_SETTINGS = 2;
    /**
     * An optional fragment that onCreate appends to the WebView origin.
     */
    public static final String EXTRA_URL = "com.fs.boilerplate.EXTRA_URL";
    public static final String PUSH_EXTRA_TYPE = "com.fs.boilerplate.EXTRA_PUSH_TYPE";

    @BindView(R.id.mainView)
    RelativeLayout mainView;
    @BindView(R.id.rlPreloader)
    RelativeLayout mRlPreloader;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;
    @BindView(R.id.rlNetworkError)
    RelativeLayout rlNetworkError;
    @BindView(R.id.btnAdvDebug)
    Button mBtnAdvDebug;

    @Inject
    AuthRepository authRepository;
    @Inject
    RoutingRepository routingRepository;
    @Inject
    PushRepository pushRepository;
    @Inject
    FsBillingLib billingManager;
    @Inject
    AdRepository adRepository;
    @Inject
    AppApiManager appApiManager;
    @Inject
    StatRepository statRepository;
    @AuthorizedStorage
    @Inject
    Storage authStorage;
    @PersistStorage
    @Inject
    Storage persistStorage;


    private Timer timer;
    private String retryUrl;

    private int mBottomBannerPlaceId = 0;
    private int mBottomBannerLastTimeout = 30;
    private boolean mLastBannerState = false;
    /**
     * Together with mLastBackTime, this counts back presses that each come within one second of
     * the previous press.
     */
    private int mLastBackCounter;
    /**
     * Set to true in onPause and back to false in onResume.
     */
    private boolean activityInBackground = false;
    private long mLastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fills this class's own fields. The base onCreate then injects the base class's fields of
        // the same names.
        App.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The views exist only after setContentView, and webView is null until bind runs, so
        // initWebView must come after both.
        ButterKnife.bind(this);

        initWebView(webView);

        Intent intent = getIntent();
        String fragment = intent.getStringExtra(EXTRA_URL);
        // A missing extra becomes "", so the URL loaded is the origin alone.
        fragment = fragment == null ? "" : fragment;
        loadUrl(routingRepository.getWebViewOrigin() + fragment);

        if (intent.hasExtra(PUSH_EXTRA_TYPE)) {
            String pushType = intent.getStringExtra(PUSH_EXTRA_TYPE);
            // For pushType "news" the payload is { "Click": {"Type": "news"} }, and the same
            // string goes to both stat calls.
            statRepository.metricaEvent("push", String.format( "{ \"Click\": {\"Type\": \"%s\"} }", pushType));
            statRepository.amplitudeEvent("push", String.format( "{ \"Click\": {\"Type\": \"%s\"} }", pushType));
        }


        pushRepository.tryToSubscribe();
        consumeSuspendedPurchases();

        showLoader();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_APP_UPDATE:
                if (resultCode == RESULT_OK) {
                    showToast("Приложение обновлено");
                }
                break;
            case REQUEST_CODE_SETTINGS:
                if (resultCode == RESULT_OK) {
                    // The activity finishes and a new MainActivity is started 500 ms later through
                    // a main-looper handler, so the screen restarts after settings return OK.
                    finish();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        startActivity(new Intent(App.getContext(), MainActivity.class));
                    }, 500);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        activityInBackground = true;
        // mWebViewBridge was set by initWebView during onCreate, so it is non-null here.
        mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('on_pause');");
    }

    @Override
    protected void onResume() {
        super.onResume();

        activityInBackground = false;

        // The key is a literal rather than a Storage constant. If it was never stored, the debug
        // button stays hidden.
        boolean showAdDebug = persistStorage.getBoolean("show_ad_debug_button", false);
        mBtnAdvDebug.setVisibility(showAdDebug ? View.VISIBLE : View.GONE);

        mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('on_resume');");
    }

    @Override
    public void onBackPressed() {

        // Если 3 раза нажали в теч 1 секунды
        long nowTime = System.currentTimeMillis();

        // Засекаем время
        if ((nowTime - mLastBackTime) > 1000) {

            // The first press after a gap of more than 1000 ms, including the very first press
            // since mLastBackTime starts at 0, starts a new burst with the counter at 1 and falls
            // through to the page's go_back.
            mLastBackTime = nowTime;
            mLastBackCounter = 1;
        } else {
            // The time is refreshed on every press, so each press is measured from the previous
            // one, not from the start of the burst. For example, presses at 0, 800 and 1600 ms
            // count 1, 2 and 3.
            mLastBackTime = nowTime;
            mLastBackCounter = mLastBackCounter + 1;

            // The second press only shows the hint and returns, so the page never receives go_back
            // for it.
            if (mLastBackCounter == 2) {
                showToast("Press back to exit");
                return;
            } else
                if (mLastBackCounter == 3) {

                    finish();
                    return;
                }
            }

            runOnUiThread(() -> {
            mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('go_back');");
            });
        }

    @Override
    public void handleNoWayBack() {
        // do nothing
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Берем список покупок и проверяем все, то что не потрачено - потребляем.
     */
    private void consumeSuspendedPurchases() {
        // The billing connection is closed on both paths: after suspended purchases are consumed,
        // or right away when initialization fails.
        billingManager.initConnection(this, new FsBillingInitCallback() {
            @Override
            public void initSuccessful() {
                billingManager.consumeSuspendedPurchases(new FsBillingConsumeSuspendedCallback() {
                    @Override
                    public void onComplete() {
                        billingManager.closeConnection();
                    }
                });
            }

            @Override
            public void initError(int code, String msg) {
                // Close connection
                billingManager.closeConnection();
            }
        });
    }

    /**
     * body is spliced in as raw script text, so it must be a valid JS expression such as a JSON
     * object. For example, {"id":1} yields invokeMethod('receive_push', {"id":1});. The call is
     * posted to the UI thread, so callers may use any thread.
     */
    public void receiveRemoteNitification(String body) {
        runOnUiThread(() -> {

            mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('receive_push', " + body + ");");
        });
    }

    @OnClick(R.id.btnAdvDebug)
    public void onShowAdvDebug() {
        startActivity(new Intent(MainActivity.this, AdDebugActivity.class));
    }

    @Override
    public void showNetworkError(String at) {
        // Не показываем окошко загрузки и показываем окошко с ошибкой
        hideLoader();
        rlNetworkError.setVisibility(View.VISIBLE);

        // Kept for onRetry. It is not cleared after a retry, so repeated retries reload the same
        // URL.
        retryUrl = at;
    }

    @Override
    public void showLoader() {


            // Replaces the base ad loader with this layout's overlay, which hideLoader hides
            // again.
            rlLoader.setVisibility(View.VISIBLE);
        }

    @Override
    public void hideLoader() {
        rlLoader.setVisibility(View.GONE);
        }

    @OnClick(R.id.rlRetryButton)
    void onRetry() {

        rlNetworkError.setVisibility(View.GONE);

        String at = retryUrl;
        // TextUtils.isEmpty already returns true for null. An empty or missing retry URL falls
        // back to the origin.
        if (at == null || TextUtils.isEmpty(at)) {
            at = routingRepository.getWebViewOrigin();
        }

        // Reloading through loadUrl re-attaches the access token header when the user is
        // authorized.
        loadUrl(at);
        showLoader();
    }

}
