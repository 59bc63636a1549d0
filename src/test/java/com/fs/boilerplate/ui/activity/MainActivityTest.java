/*
 * Tests MainActivity's start, page loading and retry, the JavaScript events it sends to the page,
 * and the fields it shares with BaseWebViewActivity. Assertions read the WebView's last URL and
 * extra headers through its Robolectric shadow, and the scripts sent to it through js. The first
 * test depends on credentials passed to one activity through set_credentials being seen by a
 * second activity built later. The third test relies on a fixed order of back presses.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.fs.boilerplate.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 4: the start, page loading, and what the page hears. */
public class MainActivityTest extends AppTest {
    @Test
    public void startLoadsOriginWithLoaderTokenAndPushPath() throws Exception {
        // With no credentials yet, the first start sends no token header, shows the loader and
        // hides the ad debug button.
        MainActivity first = start();
        assertEquals(ORIGIN, lastUrl(first));
        assertNull(shadowOf(first.webView).getLastAdditionalHttpHeaders().get("X-OApi-Access-Token"));
        assertEquals(View.VISIBLE, first.rlLoader.getVisibility());
        assertEquals(View.GONE, first.mBtnAdvDebug.getVisibility());

        invoke(first, "set_credentials", CREDENTIALS);
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_URL, "/chat/5")
                .putExtra(MainActivity.PUSH_EXTRA_TYPE, "message");
        // The push intent's path "/chat/5" is appended to ORIGIN, and the token "tok" from
        // CREDENTIALS is now sent as X-OApi-Access-Token.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromPush).setup().get();

        assertEquals(ORIGIN + "/chat/5", lastUrl(main));
        assertEquals("tok", shadowOf(main.webView).getLastAdditionalHttpHeaders().get("X-OApi-Access-Token"));
        // A start carrying PUSH_EXTRA_TYPE must also log a "push" event with a Click property.
        amplitudeEvent("push click", e -> e.optString("event_type").equals("push")
                && e.optJSONObject("event_properties").has("Click"));
    }

    @Test
    public void pageErrorShowsRetryWhichReloadsTheFailedUrl() {
        MainActivity main = start();
        WebViewClient client = shadowOf(main.webView).getWebViewClient();

        // A finished page hides the loader, so the error screen below is seen on its own.
        client.onPageFinished(main.webView, ORIGIN);
        assertEquals(View.GONE, main.rlLoader.getVisibility());

        // The failed URL is ORIGIN + "/feed", not the origin, so the retry must reload exactly
        // that URL while showing the loader again.
        client.onReceivedError(main.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", ORIGIN + "/feed");
        assertEquals(View.VISIBLE, main.rlNetworkError.getVisibility());

        click(main.findViewById(R.id.tvRetryBtn));
        assertEquals(View.GONE, main.rlNetworkError.getVisibility());
        assertEquals(View.VISIBLE, main.rlLoader.getVisibility());
        assertEquals(ORIGIN + "/feed", lastUrl(main));
    }

    @Test
    public void pageHearsPauseResumeBackAndKeyboard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(js(main).contains("invokeMethod('on_resume')"));
        controller.pause();
        assertTrue(js(main).contains("invokeMethod('on_pause')"));
        controller.resume();

        // Shrinking the content to half the root height fakes an open keyboard: with a root of 801
        // px the content becomes 400 and the reported height is 801 - 400 = 401.
        View content = main.findViewById(android.R.id.content);
        int height = content.getRootView().getHeight();
        content.layout(0, 0, content.getWidth(), height / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(js(main).contains("'keyboard_toggle', { visible: true, height: " + (height - height / 2) + " }"));
        // Restoring the full height must report the keyboard hidden with height 0.
        content.layout(0, 0, content.getWidth(), height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(js(main).contains("'keyboard_toggle', { visible: false, height: 0 }"));

        // Three presses in a row: the first is passed to the page as go_back, the second shows the
        // exit toast, and the third finishes the activity.
        main.onBackPressed();
        assertTrue(js(main).contains("invokeMethod('go_back')"));
        main.onBackPressed();
        assertEquals("Press back to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void baseAndOwnFieldsShareTheSingletons() {
        MainActivity main = start();
        BaseWebViewActivity base = main;
        assertSame(base.authRepository, main.authRepository);
        assertSame(base.routingRepository, main.routingRepository);
        assertSame(base.adRepository, main.adRepository);
        assertSame(base.authStorage, main.authStorage);
        assertSame(base.persistStorage, main.persistStorage);
        assertTrue(main.authStorage != main.persistStorage);
    }
}
