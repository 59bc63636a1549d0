/*
 * Tests the settings screen opened from the page. The first test opens SettingsActivity from the
 * intent MainActivity started for a result, edits the origins and saves, then checks the stored
 * values. It then replays that result into MainActivity and builds the restarted activity from the
 * intent it launched, expecting the new web origin. The second test follows the link to the ad
 * debug screen. It checks that ticking its checkbox shows MainActivity's debug button once
 * MainActivity pauses and resumes.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 7: the settings screen, its save, and MainActivity's restart. */
public class SettingsTest extends AppTest {
    @Test
    public void saveStoresOriginsLogsInAgainAndRestartsMain() {
        MainActivity main = start();
        invoke(main, "set_credentials", CREDENTIALS);
        invoke(main, "settings", "{}");
        // The same intent is passed back at the end with RESULT_OK, so MainActivity sees the
        // result for the request it made.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        // With no saved origin the field is empty and shows the current ORIGIN only as a hint.
        assertEquals("", settings.etWebViewOrigin.getText().toString());
        assertEquals(ORIGIN, settings.etWebViewOrigin.getHint().toString());
        assertEquals(2, settings.llApiHints.getChildCount());
        assertEquals("AppVersion: 1.0.58-detective", settings.tvAppVersion.getText().toString());

        // The JS debug flag is written to persistStorage as soon as the box is clicked, before any
        // save.
        settings.chbJsDebug.performClick();
        assertTrue(settings.persistStorage.getBoolean("js_debug_enabled", false));
        // Clicking the first hint copies its origin into the field, and both fields are then
        // overwritten before saving.
        settings.llWebViewHints.getChildAt(0).performClick();
        assertEquals("https://origin.example", settings.etWebViewOrigin.getText().toString());
        settings.etWebViewOrigin.setText("https://dev.example");
        settings.etApiOrigin.setText("https://api.dev.example");
        click(settings.findViewById(R.id.btnSave));
        // Work posted with a delay after save must run before the result and stored values are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertEquals("https://api.dev.example", settings.routingManager.getApiOrigin());
        // Building a pushSubscribe request shows the API client now points at the new host, while
        // the token "tok" is still held after the save.
        assertEquals("api.dev.example", settings.appApiManager.getApi().pushSubscribe("7", "t").request().url().host());
        assertEquals("tok", settings.authManager.getAccessToken());

        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("https://dev.example", lastUrl(again));
    }

    @Test
    public void adDebugScreenOpensAndItsSwitchShowsMainsDebugButton() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opening the ad debug screen also finishes settings.
        click(settings.findViewById(R.id.btnOpenAdvDebug));
        assertEquals(AdDebugActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        AdDebugActivity debug = Robolectric.buildActivity(AdDebugActivity.class).setup().get();
        ((CheckBox) debug.findViewById(com.fs.advertising.R.id.chbDebugButton)).performClick();
        // The button's visibility is checked only after a pause and resume, which is when
        // MainActivity picks up the flag set on the debug screen.
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().mBtnAdvDebug.getVisibility());
        click(controller.get().mBtnAdvDebug);
        assertEquals(AdDebugActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
