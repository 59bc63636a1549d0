/*
 * Runs one FCMReceiver through a fixed sequence of pushes against one MainActivity, counting
 * notifications through the shadow NotificationManager, whose list keeps growing across steps. Not
 * logged in, a push is dropped and logged with Ignore. Logged in with the app in front, show=0 is
 * dropped and show=1 is shown. After the activity pauses and stops, show=0 is shown too. Then a
 * bare data message is shown as well. Each step's count builds on the one before it, so the order
 * cannot change.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fs.boilerplate.service.FCMReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Job 6: a push becomes a notification only for a logged-in user away from the app, or when marked show=1. */
public class PushTest extends AppTest {
    @Test
    public void pushShownWhenAwayOrMarkedAndDroppedOtherwise() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FCMReceiver receiver = Robolectric.buildService(FCMReceiver.class).create().get();

        // No credentials are set yet, so even show=1 yields no notification.
        receiver.onMessageReceived(push("1", "chat/5"));
        assertEquals(0, notifications().size());
        amplitudeEvent("not logged", e -> e.optJSONObject("event_properties").has("Ignore"));

        invoke(controller.get(), "set_credentials", CREDENTIALS);
        receiver.onMessageReceived(push("0", "chat/5"));
        assertEquals(0, notifications().size());

        // Only this show=1 push is shown while the activity is in front, giving a count of 1.
        receiver.onMessageReceived(push("1", "chat/6"));
        assertEquals(1, notifications().size());

        controller.pause().stop();
        // Two notifications posted in the same millisecond would share an id and the second would
        // replace the first, leaving the count at 1; both the looper clock and the real clock move
        // on 5 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)); // the notification id is the time in ms
        Thread.sleep(5);
        receiver.onMessageReceived(push("0", "chat/7"));
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        Intent open = null;
        for (Notification notification : shown) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            // The push carried "chat/7", but the opening intent holds "/chat/7", so the match is
            // on the path with a leading slash.
            if ("/chat/7".equals(intent.getStringExtra(MainActivity.EXTRA_URL))) {
                open = intent;
            }
        }
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("message", open.getStringExtra(MainActivity.PUSH_EXTRA_TYPE));

        // A data message without a title or text is still shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // This message has only a type, with no title, text, url or show, and is still counted as
        // shown because the activity is stopped.
        receiver.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").addData("type", "bonus").build());
        assertEquals(3, notifications().size());
    }

    /**
     * The title carries HTML markup; show is "1" to force display or "0" to leave the choice to
     * the app's state.
     */
    private static RemoteMessage push(String show, String url) {
        return new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("type", "message").addData("title", "New <b>message</b>").addData("text", "Hi")
                .addData("url", url).addData("show", show).build();
    }

    /**
     * Returns every notification posted so far in the test, not just the latest, so callers
     * compare running totals.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
