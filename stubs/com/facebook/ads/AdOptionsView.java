// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small "AdChoices" label shown beside a native ad.
 */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextColor(Color.parseColor("#616161"));
        label.setTextSize(10);
        addView(label);
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        this(context, (AttributeSet) null);
    }
}
