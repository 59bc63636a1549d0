/*
 * Exercises the web-view bridge methods through AppTest's helpers: each test starts MainActivity,
 * invokes methods as the page would, and reads the last evaluated JavaScript, the callback result
 * or a side effect on views, storage, cookies, intents, dialogs, toasts, window flags or the
 * vibrator. Callback results are raw JavaScript literals, so strings arrive quoted, as in
 * "\"tok\"", and lists are parsed with JSONArray.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import com.fsbilling.FsBillingLib;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the bridge and its methods (ads are in AdBridgeTest). */
public class BridgeTest extends AppTest {
    @Test
    public void bridgeIgnoresUnknownNamesReadsBadJsonAsEmptyAndCallsBackOnlyWithAnId() throws Exception {
        // An unknown method name must leave the last JavaScript unchanged, and a params string
        // that is not JSON still lets get_api_origin answer.
        MainActivity main = start();
        String before = js(main);
        invoke(main, "no_such_method", "{}");
        assertEquals(before, js(main));
        // Wrapping the callback result in brackets lets JSONArray parse a lone quoted string
        // literal.
        assertEquals(ORIGIN, new JSONArray("[" + callback(main, "get_api_origin", "not json") + "]").getString(0));
        before = js(main);

        ((com.fs.boilerplate.webview.FsWebViewBridge) shadowOf(main.webView).getJavascriptInterface("webviewBridgeNative"))
                .invokeMethod("get_access_token", "{}", 0);
        // A call with callback id 0 gets no callback, so the last JavaScript is still the one read
        // before it.
        assertEquals(before, js(main));
    }

    @Test
    public void loaderAndCredentials() {
        MainActivity main = start();
        invoke(main, "hide_loader", "{}");
        assertEquals(View.GONE, main.rlLoader.getVisibility());
        invoke(main, "show_loader", "{}");
        assertEquals(View.VISIBLE, main.rlLoader.getVisibility());
        // no_way_back must not finish the activity.
        invoke(main, "no_way_back", "{}");
        assertTrue(!main.isFinishing());

        // Before login the token callback is the literal null; set_credentials stores the user id
        // and token and sets an access_token cookie for the app origin, and logout clears the
        // token again.
        assertEquals("null", callback(main, "get_access_token", "{}"));
        invoke(main, "set_credentials", CREDENTIALS);
        assertEquals("\"tok\"", callback(main, "get_access_token", "{}"));
        assertEquals("7", main.authRepository.getUserId());
        assertTrue(CookieManager.getInstance().getCookie(ORIGIN).contains("access_token=tok"));
        invoke(main, "logout", "{}");
        assertEquals("null", callback(main, "get_access_token", "{}"));
    }

    @Test
    public void statistics() throws Exception {
        MainActivity main = start();
        // AppTest's middleware catches the Amplitude event, and the matcher checks its type and
        // its properties.
        invoke(main, "track_amplitude_event", "{name: 'Shop', data: {Open: 1}}");
        amplitudeEvent("event", e -> e.optString("event_type").equals("Shop")
                && e.optJSONObject("event_properties").toString().equals("{\"Open\":1}"));
        invoke(main, "set_amplitude_user_property", "{name: 'level', value: 3}");
        // A user property arrives as a $set operation inside user_properties.
        amplitudeEvent("user property", e -> String.valueOf(e.optJSONObject("user_properties")).equals("{\"$set\":{\"level\":3}}"));

        // AppMetrica throws on any report before App activates it
        invoke(main, "track_metrica_event", "{name: 'Shop', data: {Open: 1}}");
        // Each value goes with a name: 'male' with gender, 30 with age, and both 'gold' and true
        // with plan; no result is asserted for these calls.
        for (String value : new String[] {"'male'", "30", "'gold'", "true"}) {
            String name = value.equals("'male'") ? "gender" : value.equals("30") ? "age" : "plan";
            invoke(main, "set_metrica_user_property", "{name: '" + name + "', value: " + value + "}");
        }
    }

    @Test
    public void pricesComeFromTheCatalogAndPurchasesAreUnpaidUnlessSetPaid() throws Exception {
        MainActivity main = start();
        // Prices come from the billing catalog, where coins_100 is priced "99" in RUB.
        JSONArray prices = new JSONArray(callback(main, "get_prices", "{products: ['coins_100', 'coins_500'], type: 'inapp'}"));
        assertEquals(2, prices.length());
        JSONObject first = prices.getJSONObject(0);
        assertEquals("coins_100", first.getString("id"));
        assertEquals("99", first.getString("value"));
        assertEquals("RUB", first.getString("currency"));

        String buy = "{products: ['coins_100'], type: 'inapp', source: 'shop', billing_params: {}}";
        // Without setPaid the purchase answers success false and shows an error toast; after
        // setPaid(true) it succeeds, and finally resets the static flag so other tests see unpaid
        // purchases.
        assertEquals("{ success: false }", callback(main, "buy", buy));
        assertEquals("Ошибка 1", ShadowToast.getTextOfLatestToast());
        FsBillingLib.setPaid(true);
        try {
            assertEquals("{ success : true }", callback(main, "buy", buy));
        } finally {
            FsBillingLib.setPaid(false);
        }
    }

    @Test
    public void screensAndStore() {
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);
        invoke(main, "settings", "{}");
        // Settings must open for a result under REQUEST_CODE_SETTINGS.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE_SETTINGS, settings.requestCode);

        String store = "market://details?id=com.fs.boilerplate";
        invoke(main, "show_app_in_store", "{}");
        // The store intent must carry this package's market URI.
        assertEquals(store, shadow.getNextStartedActivityForResult().intent.getDataString());

        // ask_force_update shows a dialog whose positive button opens the store under
        // REQUEST_CODE_APP_UPDATE; returning RESULT_OK for that request must show the update
        // toast.
        invoke(main, "ask_force_update", "{}");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult update = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, update.intent.getAction());
        assertEquals(store, update.intent.getDataString());
        assertEquals(MainActivity.REQUEST_CODE_APP_UPDATE, update.requestCode);
        shadow.receiveResult(update.intent, Activity.RESULT_OK, null);
        assertEquals("Приложение обновлено", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void windowAndVibration() {
        MainActivity main = start();
        View decor = main.getWindow().getDecorView();
        invoke(main, "hide_ui", "{}");
        // Only the fullscreen and hide-navigation bits are compared, so other flags do not matter,
        // and show_ui must clear both.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        invoke(main, "show_ui", "{}");
        assertEquals(0, decor.getSystemUiVisibility() & hidden);

        // The adjust bits are masked out, because softInputMode also holds the state bits.
        invoke(main, "set_soft_input_mode", "{mode: " + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN + "}");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                main.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);

        // Robolectric's vibrator shadow records the last requested duration, here 300 ms.
        invoke(main, "vibrate", "{time: 300}");
        assertEquals(300, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
