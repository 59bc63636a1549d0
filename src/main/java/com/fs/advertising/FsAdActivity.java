package com.fs.advertising;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.advertising.ui.activity.NativeAdActivity;

/**
 * An activity that ads can be presented from: native ads open NativeAdActivity, and a loader can
 * cover the screen while an ad is on its way.
 */
public abstract class FsAdActivity extends AppCompatActivity {
    private View mAdLoader;

    public void presentNativeAd(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, Bundle data) {
        NativeAdActivity.present(this, place, provider, data);
    }

    public void showAdLoader() {
        if (mAdLoader == null) {
            mAdLoader = new ProgressBar(this);
            addContentView(mAdLoader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mAdLoader.setVisibility(View.VISIBLE);
    }

    public void hideAdLoader() {
        if (mAdLoader != null) {
            mAdLoader.setVisibility(View.GONE);
        }
    }
}
