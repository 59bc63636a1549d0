/*
 * Stand-in for the maker's billing library (com.fsbilling), which cannot be had, over a store that
 * is not here: no billing service. Connections succeed at once; products are real SkuDetails made
 * from products.json beside this file; a purchase answers unpaid (onPurchaseError) unless
 * setPaid(true) was called, which only tests do. Callbacks come on the main looper, as the
 * store's do.
 */
package com.fsbilling;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fsbilling.callback.FsBillingBuyCallback;
import com.fsbilling.callback.FsBillingConsumeCallback;
import com.fsbilling.callback.FsBillingConsumeSuspendedCallback;
import com.fsbilling.callback.FsBillingFetchProductsCallback;
import com.fsbilling.callback.FsBillingInitCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class FsBillingLib {
    private static boolean sPaid;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mEndpointUrl;

    public FsBillingLib(Context context) {
    }

    /**
     * For tests only: whether a purchase is paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void setEndpointUrl(String endpointUrl) {
        mEndpointUrl = endpointUrl;
    }

    public void initConnection(Activity activity, FsBillingInitCallback callback) {
        mMainHandler.post(callback::initSuccessful);
    }

    public void fetchProducts(List<String> skus, ContentType type, FsBillingFetchProductsCallback callback) {
        mMainHandler.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            try (InputStream in = FsBillingLib.class.getResourceAsStream("products.json")) {
                JSONArray products = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (type.getSkuType().equals(product.getString("type")) && skus.contains(product.getString("productId"))) {
                        found.add(new SkuDetails(product.toString()));
                    }
                }
            } catch (Exception e) {
                callback.onFetchProductsError(BillingClient.BillingResponseCode.ERROR, String.valueOf(e.getMessage()));
                return;
            }
            if (found.isEmpty()) {
                callback.onFetchProductsError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No such products");
            } else {
                callback.onFetchProductsSuccess(found);
            }
        });
    }

    public void buy(Activity activity, SkuDetails skuDetails, String developerMeta, FsBillingBuyCallback callback) {
        mMainHandler.post(() -> {
            if (!sPaid) {
                callback.onPurchaseError(BillingClient.BillingResponseCode.USER_CANCELED, "Not paid");
                return;
            }
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-00000")
                        .put("packageName", activity.getPackageName())
                        .put("productId", skuDetails.getSku())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", "token-" + skuDetails.getSku())
                        .put("developerPayload", developerMeta)
                        .put("acknowledged", false);
                callback.onPurchaseSuccessful(new Purchase(json.toString(), "signature"), null);
            } catch (Exception e) {
                callback.onPurchaseError(BillingClient.BillingResponseCode.ERROR, String.valueOf(e.getMessage()));
            }
        });
    }

    public void consume(Purchase purchase, String developerPayload, FsBillingConsumeCallback callback) {
        mMainHandler.post(callback::onConsumeSuccess);
    }

    public void consumeSuspendedPurchases(FsBillingConsumeSuspendedCallback callback) {
        mMainHandler.post(callback::onComplete);
    }

    public void closeConnection() {
    }
}
