// Stand-in for the myTarget SDK, used because the real SDK cannot load ads here.
package com.my.target.nativeads.banners;

/**
 * The content of a loaded native ad: texts and images.
 */
public class NativePromoBanner {
    private final String title;
    private final String description;
    private final String ctaText;
    private final String advertisingLabel;
    private final String ageRestrictions;
    private final ImageData icon;
    private final ImageData image;

    public NativePromoBanner(String title, String description, String ctaText, String advertisingLabel,
                             String ageRestrictions, ImageData icon, ImageData image) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.advertisingLabel = advertisingLabel;
        this.ageRestrictions = ageRestrictions;
        this.icon = icon;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    public String getAgeRestrictions() {
        return ageRestrictions;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
