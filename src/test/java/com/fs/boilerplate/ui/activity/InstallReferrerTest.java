/*
 * Builds a fake Play Store inside Robolectric's package manager (package, service, intent filter
 * for the bind action, and a binder stub answering with a referrer string), then asks
 * StatRepository to track the install referrer. The query string's utm_source and utm_medium each
 * become their own Amplitude event that sets one user property. A second track call must not bind
 * the service again. That is measured by the count of bound service connections before and after
 * it.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fs.boilerplate.repository.StatRepository;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the install referrer, from a Play Store set up here, is tracked once. */
public class InstallReferrerTest extends AppTest {
    @Test
    public void referrerParametersBecomeAmplitudeUserPropertiesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Package, class and action names match the store's referrer service, so the bind request
        // resolves to this component.
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Binding to this component returns the stub, whose answer holds
        // "utm_source=ads&utm_medium=cpc"; split on & and =, that gives the two properties ads and
        // cpc checked below.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=ads&utm_medium=cpc");
                return answer;
            }
        });

        // App asked at its start, when no store was there; the next ask gets the referrer
        StatRepository statRepository = start().statRepository;
        statRepository.trackInstallReferrer();
        idle();
        // Each parameter is expected in a separate event whose user_properties JSON is exactly one
        // $set with one key.
        amplitudeEvent("utm_source", e -> String.valueOf(e.optJSONObject("user_properties")).equals("{\"$set\":{\"utm_source\":\"ads\"}}"));
        amplitudeEvent("utm_medium", e -> String.valueOf(e.optJSONObject("user_properties")).equals("{\"$set\":{\"utm_medium\":\"cpc\"}}"));

        // Tracked: the next call does not even connect
        int connections = shadowOf(app).getBoundServiceConnections().size();
        statRepository.trackInstallReferrer();
        assertEquals(connections, shadowOf(app).getBoundServiceConnections().size());
    }
}
