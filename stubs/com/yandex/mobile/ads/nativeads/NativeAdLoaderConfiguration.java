// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

/**
 * What a NativeAdLoader loads. The stand-in keeps only the block id; image settings are accepted
 * and ignored.
 */
public class NativeAdLoaderConfiguration {
    private final String blockId;

    NativeAdLoaderConfiguration(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return blockId;
    }

    public static class Builder {
        private final String blockId;

        public Builder(String blockId, boolean loadImagesAutomatically) {
            this.blockId = blockId;
        }

        public Builder setImageSizes(String... imageSizes) {
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
