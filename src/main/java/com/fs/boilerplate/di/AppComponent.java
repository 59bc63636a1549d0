package com.fs.boilerplate.di;

import com.fs.boilerplate.App;
import com.fs.boilerplate.service.FCMReceiver;
import com.fs.boilerplate.ui.activity.BaseWebViewActivity;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.fs.boilerplate.webview.methods.Buy;
import com.fs.boilerplate.webview.methods.GetAccessToken;
import com.fs.boilerplate.webview.methods.GetApiOrigin;
import com.fs.boilerplate.webview.methods.GetPrices;
import com.fs.boilerplate.webview.methods.IntentAd;
import com.fs.boilerplate.webview.methods.LoadAd;
import com.fs.boilerplate.webview.methods.Logout;
import com.fs.boilerplate.webview.methods.PresentAd;
import com.fs.boilerplate.webview.methods.SetAmplitudeUserProperty;
import com.fs.boilerplate.webview.methods.SetCredentials;
import com.fs.boilerplate.webview.methods.SetMetricaUserProperty;
import com.fs.boilerplate.webview.methods.TrackAmplitudeEvent;
import com.fs.boilerplate.webview.methods.TrackMetricaEvent;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent
{

	void inject(App app);

	void inject(FCMReceiver fcmReceiver);

	void inject(BaseWebViewActivity activity);

	void inject(MainActivity activity);

	void inject(SettingsActivity activity);

	void inject(Buy method);

	void inject(GetPrices method);

	void inject(PresentAd method);

	void inject(LoadAd method);

	void inject(IntentAd method);

	void inject(TrackMetricaEvent method);

	void inject(TrackAmplitudeEvent method);

	void inject(SetMetricaUserProperty method);

	void inject(SetAmplitudeUserProperty method);

	void inject(SetCredentials method);

	void inject(Logout method);

	void inject(GetAccessToken method);

	void inject(GetApiOrigin method);
}
