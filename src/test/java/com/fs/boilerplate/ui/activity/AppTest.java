package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.fs.boilerplate.webview.FsWebViewBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The app as Robolectric starts it from the manifest (App, then MainActivity), with helpers for the
 * page's side of the bridge. Tests sit in this package to reach the activities' injected fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String ORIGIN = "https://app-origin.example";
    static final String CREDENTIALS = "{user_id: '7', access_token: 'tok', refresh_token: 'ref'}";

    // Amplitude's events, kept here and not sent
    static final List<JSONObject> amplitude = new CopyOnWriteArrayList<>();
    private static boolean listening;

    @Before
    public void keepAmplitudeEvents() throws Exception {
        // ButterKnife's click debounce is a static flag that a looper reset between tests can leave off
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        amplitude.clear();
        if (!listening) {
            listening = true;
            Amplitude.getInstance().addEventMiddleware((payload, next) -> amplitude.add(payload.event));
        }
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A click, then the looper turn that lets the next debounced click through. */
    static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge the way the page does; the result is the last JS the web view ran. */
    static String invoke(MainActivity activity, String method, String params) {
        FsWebViewBridge bridge = (FsWebViewBridge) shadowOf(activity.webView).getJavascriptInterface("webviewBridgeNative");
        bridge.invokeMethod(method, params, 1);
        return js(activity);
    }

    /** The result handed to window.webviewBridgeJs.callback(1, result). */
    static String callback(MainActivity activity, String method, String params) {
        String js = invoke(activity, method, params);
        String prefix = "window.webviewBridgeJs.callback(1, ";
        return js != null && js.startsWith(prefix) ? js.substring(prefix.length(), js.length() - 1) : null;
    }

    static String js(MainActivity activity) {
        idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    static String lastUrl(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Idles the main looper until the condition holds, for up to 10 s (network and worker threads). */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    static JSONObject amplitudeEvent(String what, Predicate<JSONObject> match) {
        JSONObject[] found = new JSONObject[1];
        await(what, () -> {
            for (JSONObject event : amplitude) {
                if (match.test(event)) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
