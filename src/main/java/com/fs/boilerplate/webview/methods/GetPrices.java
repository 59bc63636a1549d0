/*
 * Answers the page with store prices for the requested product ids. It sets the billing endpoint
 * from the API origin, opens a billing connection and, once the connection is ready, fetches
 * details and returns a JSON array of id, price, value and currency entries. The connection is
 * closed after the fetch succeeds or fails, and also when reading params throws. A request without
 * "products" and an init failure both leave the page without a reply.
 */
package com.fs.boilerplate.webview.methods;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.fsbilling.ContentType;
import com.fsbilling.FsBillingLib;
import com.fsbilling.callback.FsBillingFetchProductsCallback;
import com.fsbilling.callback.FsBillingInitCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPrices extends FsWebViewMethod {
    @Inject
    FsBillingLib mBillingManager;
    @Inject
    RoutingRepository mRoutingManager;

    public GetPrices() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if (!params.has("products")) {
            return;
        }

        final String billingUrl = mRoutingManager.getApiOrigin() + "/billing/";
        mBillingManager.setEndpointUrl(billingUrl);

        mBillingManager.initConnection((AppCompatActivity) activity, new FsBillingInitCallback() {
            @Override
            public void initSuccessful() {
                getProducts(params, callback);
            }

            @Override
            public void initError(int errorCode, String devReason) {
                Log.d("Error", "code: " + errorCode + "; devReason:" + devReason);
            }
        });
    }

    private void getProducts(JSONObject params, Callback callback) {
        try {
            JSONArray jsonArray = params.getJSONArray("products");

            final List<String> skuProducts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++)
                skuProducts.add(jsonArray.getString(i));

            // Any type other than "subs" is looked up as an in-app product.
            final ContentType skuType = "subs".equals(params.getString("type"))
                    ? ContentType.SUBS : ContentType.INAPP;

            mBillingManager.fetchProducts(skuProducts, skuType, new FsBillingFetchProductsCallback() {
                @Override
                public void onFetchProductsSuccess(List<? extends SkuDetails> skuDetails) {
                    List<Map<String,String>> prices = new ArrayList<>();
                    // Walks the requested ids rather than the returned details. Output therefore
                    // follows request order, ids the store did not return are left out, and an id
                    // listed twice appears twice. break stops at the first matching detail.
                    for (final String product: skuProducts) {
                        for (final SkuDetails skuDetail: skuDetails) {
                            if (skuDetail.getSku().equals(product)) {
                                Map<String,String> item = new HashMap<>();
                                item.put("id", product);
                                item.put("price", skuDetail.getPrice());
                                // value is the original price in whole units, cut down by integer
                                // division: 4990000 micros gives "4". price is the store's
                                // formatted string from getPrice, so the two fields come from
                                // different getters.
                                item.put("value", String.valueOf(skuDetail.getOriginalPriceAmountMicros() / 1000000));
                                item.put("currency", skuDetail.getPriceCurrencyCode());
                                prices.add(item);

                                break;
                            }
                        }
                    }

                    // Yields, for example,
                    // [{"id":"p1","price":"$4.99","value":"4","currency":"USD"}]. Key order inside
                    // each object is not fixed because HashMap is used.
                    String json = new Gson().toJson(prices);
                    if (callback != null) {
                        callback.call(json);
                    }
                    mBillingManager.closeConnection();
                }

                @Override
                public void onFetchProductsError(int errorCode, String dbgMsg) {
                    Log.d("Error", "code: " + errorCode + "; devReason:" + dbgMsg);
                    mBillingManager.closeConnection();
                }
            });
        } catch(Throwable e) {
            Log.d("Error", e.getLocalizedMessage());
            mBillingManager.closeConnection();
        }
    }
}
