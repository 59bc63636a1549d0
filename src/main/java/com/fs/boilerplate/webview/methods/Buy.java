/*
 * Handles a purchase request from the page. It points the billing library at the API origin's
 * /billing/ path, opens a billing connection, and in the init success callback builds a Meta
 * payload and hands off to buyProduct. buyProduct fetches product details, launches the purchase
 * flow for the first result, reports revenue to YandexMetrica, replies to the page with a success
 * or failure string, and consumes one-time products. Everything after initConnection is
 * asynchronous, so the outer try only covers errors raised before that point.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.fsbilling.ContentType;
import com.fsbilling.FsBillingLib;
import com.fsbilling.callback.FsBillingBuyCallback;
import com.fsbilling.callback.FsBillingConsumeCallback;
import com.fsbilling.callback.FsBillingFetchProductsCallback;
import com.fsbilling.callback.FsBillingInitCallback;
import com.fsbilling.pojo.Meta;
import com.google.gson.Gson;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class Buy extends FsWebViewMethod {
    /**
     * These fields are filled by the app component inside the constructor, so a Buy can only be
     * created once App.getAppComponent() is available.
     */
    @Inject
    FsBillingLib mBillingManager;
    @Inject
    Context context;
    @Inject
    RoutingRepository mRoutingManager;
    @Inject
    AuthRepository authRepository;
    @Inject
    AdvIdRepository advIdRepository;

    public Buy() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        try {
            // Without "products" the request is dropped and no reply is sent. A missing
            // "billing_params", "source" or "type" instead throws and reaches the catch block,
            // which shows a toast and replies with failure.
            if (!params.has("products")) {
                return;
            }

            JSONObject billing_params = params.getJSONObject("billing_params");
            String source = params.getString("source");

            JSONArray jsonArray = params.getJSONArray("products");
            final List<String> skuProducts = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                skuProducts.add(jsonArray.getString(i));
            }

            // Any type other than exactly "subs", including a different letter case, is treated as
            // a one-time in-app product.
            final ContentType skuType = "subs".equals(params.getString("type"))
                    ? ContentType.SUBS : ContentType.INAPP;

            final String billingUrl = mRoutingManager.getApiOrigin() + "/billing/";

            mBillingManager.setEndpointUrl(billingUrl);

            mBillingManager.initConnection((AppCompatActivity) activity, new FsBillingInitCallback() {
                @Override
                public void initSuccessful() {

                    String adv_id = advIdRepository.getAdvId();
                    String user_id = authRepository.getUserId();
                    String jsonParams = billing_params.toString();

                    // Serialized with Gson, this payload is passed to the purchase as developer
                    // metadata and reused as the revenue payload.
                    final Meta meta = new Meta("", adv_id, user_id, source, jsonParams);

                    buyProduct(skuProducts, skuType, (AppCompatActivity) activity, new Gson().toJson(meta), callback);
                }

                @Override
                public void initError(int errorCode, String devReason) {

                }
            });
        } catch (Throwable e) {
            Log.d("Error", e.getLocalizedMessage());
            Toast.makeText(App.getContext(), "Ошибка", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.call("{ success: false }");
            }
        }
    }

    private void buyProduct(final List<String> skuProducts, final ContentType type, final AppCompatActivity activity,
                            final String devMeta, final Callback callback) {
        mBillingManager.fetchProducts(skuProducts, type, new FsBillingFetchProductsCallback() {
            @Override
            public void onFetchProductsSuccess(List<? extends SkuDetails> skuDetails) {
                // Only the first returned detail is bought, even when several product ids were
                // requested.
                final SkuDetails skuDetail = skuDetails.get(0);

                mBillingManager.buy(activity, skuDetail, devMeta, new FsBillingBuyCallback() {
                    @Override
                    public void onPurchaseSuccessful(Purchase purchase, String responseBody) {
                        if (callback != null) {
                            // A non-empty server response must be a JSON object, and "success":
                            // true is added to it: {"order":"a1"} becomes
                            // {"order":"a1","success":true}. If parsing fails, the stack trace is
                            // printed and the page gets no reply, although revenue was already
                            // reported.
                            if (responseBody != null && responseBody.length() > 0) {
                                try {
                                    trackRevenue(skuDetail, purchase, devMeta);
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    callback.call(jsonObject.put("success", true).toString());
                                } catch(Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                trackRevenue(skuDetail, purchase, devMeta);
                                callback.call("{ success : true }");
                            }
                        }

                        // Only in-app products are consumed, which lets them be bought again;
                        // subscriptions are left alone. The consume result is ignored and cannot
                        // change the reply already sent.
                        if (type.equals(ContentType.INAPP)) {
                            mBillingManager.consume(purchase, null, new FsBillingConsumeCallback() {
                                @Override
                                public void onConsumeSuccess() {
                                }

                                @Override
                                public void onConsumeError(int responseCode, String dbgMsg) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onPurchaseError(int errorCode, String dbgMsg) {
                        Log.d("Error", "Billing error " + errorCode);
                        // Code -1 is logged and answered with failure but shows no toast. Any
                        // other code is also shown to the user.
                        if (errorCode != -1) {
                            Toast.makeText(App.getContext(), "Ошибка " + errorCode, Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.call("{ success: false }");
                        }
                    }
                });
            }

            @Override
            public void onFetchProductsError(int errorCode, String dbgMsg) {
                Log.d("Error", "Billing error " + errorCode);
                if (errorCode != -1) {
                    Toast.makeText(App.getContext(), "Ошибка " + errorCode, Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.call("{ success: false }");
                }
            }
        });
    }

    /**
     * Reports one unit at the listed price: 1990000 micros with currency code USD gives 1.99 USD.
     * The receipt carries the raw purchase JSON and signature, and the payload is the Meta JSON.
     * An unknown currency code makes Currency.getInstance throw.
     */
    private void trackRevenue(final SkuDetails skuDetails, final Purchase purchase, final String dev_params) {
        final long priceMicros = skuDetails.getPriceAmountMicros();
        final Currency currency = Currency.getInstance(skuDetails.getPriceCurrencyCode());

        final Revenue.Receipt yandexReceipt = Revenue.Receipt.newBuilder()
                .withData(purchase.getOriginalJson())
                .withSignature(purchase.getSignature())
                .build();

        final Revenue revenue = Revenue.newBuilderWithMicros(priceMicros, currency)
                .withProductID(skuDetails.getSku())
                .withQuantity(1)
                .withPayload(dev_params)
                .withReceipt(yandexReceipt)
                .build();

        YandexMetrica.reportRevenue(revenue);
    }
}
