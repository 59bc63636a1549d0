// Stand-in for the maker's billing library (com.fsbilling), which cannot be had: a callback.
package com.fsbilling.callback;

import com.android.billingclient.api.Purchase;

public interface FsBillingBuyCallback {
    void onPurchaseSuccessful(Purchase purchase, String responseBody);

    void onPurchaseError(int errorCode, String dbgMsg);
}
