/*
 * Plain data holder for one ad unit as delivered by a unit fetch. Its provider id and type pick
 * the provider class, and it also carries placement, block and template ids, extra key-value
 * params and child units. getProviderName turns the id and type into a readable label.
 */
package com.fs.advertising;

import java.util.ArrayList;

public class FsAdUnit {
    private String mType;
    private String mPlacementId;
    private String mProviderId;
    private String mBlockId;
    private String mNativeTemplateId;
    private ArrayList<FsAdUnitParam> mExtraParams = new ArrayList<>();
    private ArrayList<FsAdUnit> mChildren = new ArrayList<>();

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public void setProviderId(String providerId) {
        mProviderId = providerId;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    public String getNativeTemplateId() {
        return mNativeTemplateId;
    }

    public void setNativeTemplateId(String nativeTemplateId) {
        mNativeTemplateId = nativeTemplateId;
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change this unit.
     */
    public ArrayList<FsAdUnit> getChildren() {
        return mChildren;
    }

    /**
     * Maps the known provider ids and types to names and joins them with a space; an unknown id is
     * shown as it is and an unknown type as Unknown. For example, "20" and "native" give "Admob
     * Native", while "99" and "video" give "99 Unknown". Both fields must be set, since a switch
     * on a null String throws NullPointerException.
     */
    public String getProviderName() {
        String provider;
        switch (mProviderId) {
            case "1":
                provider = "Yandex";
                break;
            case "2":
                provider = "MyTarget";
                break;
            case "20":
                provider = "Admob";
                break;
            case "23":
                provider = "Facebook";
                break;
            case "24":
                provider = "MoPub";
                break;
            case "17":
                provider = "Double";
                break;
            default:
                provider = mProviderId;
                break;
        }

        String type;
        switch (mType) {
            case "native":
                type = "Native";
                break;
            case "interstitial":
                type = "Interstitial";
                break;
            case "rewarded":
                type = "Rewarded";
                break;
            case "banner":
                type = "Banner";
                break;
            default:
                type = "Unknown";
                break;
        }

        return provider + " " + type;
    }

    /**
     * Key-value pair for a unit's extra params; both parts can be changed after construction.
     */
    public static class FsAdUnitParam {
        private String mKey;
        private String mValue;

        public FsAdUnitParam(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }
}
