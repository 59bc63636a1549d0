// Stand-in for the maker's billing library (com.fsbilling), which cannot be had: a callback.
package com.fsbilling.callback;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface FsBillingFetchProductsCallback {
    void onFetchProductsSuccess(List<? extends SkuDetails> skuDetails);

    void onFetchProductsError(int errorCode, String dbgMsg);
}
