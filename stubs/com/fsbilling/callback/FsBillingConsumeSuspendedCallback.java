// Stand-in for the maker's billing library (com.fsbilling), which cannot be had: a callback.
package com.fsbilling.callback;

public interface FsBillingConsumeSuspendedCallback {
    void onComplete();
}
