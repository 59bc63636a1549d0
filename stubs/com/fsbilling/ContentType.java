// Stand-in for the maker's billing library (com.fsbilling), which cannot be had: the product kinds.
package com.fsbilling;

public enum ContentType {
    INAPP("inapp"),
    SUBS("subs");

    private final String skuType;

    ContentType(String skuType) {
        this.skuType = skuType;
    }

    public String getSkuType() {
        return skuType;
    }
}
