/*
 * Handles Firebase Cloud Messaging: it saves each new token in persistent storage and turns data
 * messages into system notifications. onMessageReceived reads type, title, text, url and image
 * from the payload and logs a receive event to both analytics services. It then asks
 * isAllowedToPresentNotification whether to show the push, downloads the image if there is one,
 * and passes the collected NotificationData to sendNotification. sendNotification builds a
 * notification that opens MainActivity and logs a present event. The injected fields are null
 * until onCreate runs.
 */
package com.fs.boilerplate.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.inject.Inject;

public class FCMReceiver extends FirebaseMessagingService
{

	@Inject
	Context context;

	@Inject
	AuthRepository authRepository;

	@Inject
	StatRepository statRepository;

	@PersistStorage
	@Inject
	Storage persistStorage;

	@Override
	public void onCreate()
	{
		// Injection has to run before super.onCreate() and before any callback, because both
		// message callbacks read the injected storage and repositories.
		App.getAppComponent().inject(this);
		super.onCreate();
	}

	@Override
	public void onNewToken(String fcmToken)
	{
		super.onNewToken(fcmToken);
		persistStorage.put(Storage.KEY_FCM_TOKEN, fcmToken);
	}

	@Override
	public void onMessageReceived(RemoteMessage fcmMessage)
	{
		super.onMessageReceived(fcmMessage);

		NotificationData notificationData = new NotificationData();

		// A missing key leaves its field null. Title and text later become empty strings, and a
		// null type is printed as "null" inside the analytics JSON.
		notificationData.type = fcmMessage.getData().get("type");
		notificationData.title = fcmMessage.getData().get("title");
		notificationData.text = fcmMessage.getData().get("text");

		if (fcmMessage.getData().containsKey("url"))
		{
			// A leading slash is added, so "chat/5" becomes "/chat/5". Without the key, url stays
			// null.
			notificationData.url = "/" + fcmMessage.getData().get("url");
		}

		// With type "message" this logs { "Receive": {"Type": "message"} }. It runs before
		// filtering, so pushes that are later ignored are still counted as received.
		statRepository.metricaEvent("push", String.format("{ \"Receive\": {\"Type\": \"%s\"} }", notificationData.type));
		statRepository.amplitudeEvent("push", String.format("{ \"Receive\": {\"Type\": \"%s\"} }", notificationData.type));

		if (!isAllowedToPresentNotification(fcmMessage)) return;

		try
		{
			// The image is fetched synchronously on this callback's thread. Any failure (bad URL,
			// network error, undecodable data) leaves image null, and the notification is still
			// shown without a large icon.
			if (fcmMessage.getData().containsKey("image"))
			{
				String imageUrl = fcmMessage.getData().get("image");
				InputStream in = new URL(imageUrl).openConnection().getInputStream();
				notificationData.image = BitmapFactory.decodeStream(in);
				in.close();
			}
		}
		catch (Throwable t)
		{

		}

		sendNotification(notificationData);
	}

	private boolean isAllowedToPresentNotification(RemoteMessage fcmMessage)
	{
		String pushType = fcmMessage.getData().get("type");
		// A push is important only when "show" is exactly the string "1".
		boolean isImportantPush = fcmMessage.getData().containsKey("show") && fcmMessage.getData().get("show").equals("1");

		// Filter push if user is NOT logged in
		if (!authRepository.isAuthorized())
		{
			statRepository.metricaEvent("push", String.format("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"%s\"} }", pushType));
			statRepository.amplitudeEvent("push", String.format("{ \"Ignore\": {\"Not Logged\": 1, \"Type\": \"%s\"} }", pushType));
			return false;
		}

		// Filter push if application is visible, unless it is marked to be shown
		if (LifecycleHandler.isApplicationVisible() && !isImportantPush)
		{
			statRepository.metricaEvent("push", String.format("{ \"Ignore\": {\"On Air\": 1, \"Type\": \"%s\"} }", pushType));
			statRepository.amplitudeEvent("push", String.format("{ \"Ignore\": {\"On Air\": 1, \"Type\": \"%s\"} }", pushType));
			return false;
		}

		return true;
	}

	private void sendNotification(NotificationData data)
	{
		String channelId = "channel-01";

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// From Android O onward a notification needs a channel. Creating a channel that already
		// exists does not change the importance it already has.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{

			NotificationChannel channel = new NotificationChannel(channelId, "Channel 1", NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// Title and text are parsed as HTML, so tags in the payload render as styling.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
			.setContentTitle(Html.fromHtml(data.title == null ? "" : data.title))
			.setContentText(Html.fromHtml(data.text == null ? "" : data.text))
			.setSmallIcon(R.drawable.ic_notify)
			.setLargeIcon(data.image)
			.setSound(defaultSoundUri);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(MainActivity.PUSH_EXTRA_TYPE, data.type);
		intent.putExtra(MainActivity.EXTRA_URL, data.url);

		stackBuilder.addNextIntent(intent);

		int min = 1;
		int max = 9999999;
		// requestID ranges from 1 to 9,999,999: nextInt(9,999,999) yields 0 to 9,999,998, then 1
		// is added. A distinct request code keeps each PendingIntent separate, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification unless two
		// codes collide.
		int requestID = new Random().nextInt((max - min) + 1) + min;
		Notification notification = builder.build();
		notification.contentIntent = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT);
		// Assigning flags replaces any flags the builder set and leaves only auto-cancel, so
		// tapping the notification dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// The id is the current time in milliseconds cast to int. Each push therefore normally
		// gets its own notification instead of replacing the previous one.
		notificationManager.notify((int) System.currentTimeMillis(), notification);

		statRepository.metricaEvent("push", String.format("{ \"Present\": {\"Type\": \"%s\"} }", data.type));
		statRepository.amplitudeEvent("push", String.format("{ \"Present\": {\"Type\": \"%s\"} }", data.type));
	}

	/**
	 * A plain holder filled by onMessageReceived. Any of its fields may be null.
	 */
	private class NotificationData
	{

		public String type;

		public String title;

		public String text;

		public String url;

		public Bitmap image;
	}
}
