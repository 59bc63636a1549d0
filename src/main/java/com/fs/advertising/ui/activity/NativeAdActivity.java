package com.fs.advertising.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.R;
import com.fs.advertising.repository.FsAdRepository;

import javax.inject.Inject;

/**
 * Shows a loaded native ad full screen. Closing the screen ends the place's cycle as CLOSED, so
 * the place can load again.
 */
public class NativeAdActivity extends AppCompatActivity {
    private static final String EXTRA_PLACE_ID = "place_id";
    private static final String EXTRA_DATA = "data";
    private static final long OVERLAY_TIMER_MILLIS = 5000;

    /**
     * A provider cannot travel in an Intent; the one being presented waits here for the screen.
     */
    private static FsAdProvider sProvider;

    @Inject
    FsAdRepository adRepository;

    private FsAdPlace mPlace;

    public static void present(AppCompatActivity activity, FsAdPlace place, FsAdProvider provider, Bundle data) {
        sProvider = provider;
        activity.startActivity(new Intent(activity, NativeAdActivity.class)
                .putExtra(EXTRA_PLACE_ID, place.getId())
                .putExtra(EXTRA_DATA, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FsAdRepository.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_ad);

        mPlace = adRepository.getAd().getPlace(getIntent().getIntExtra(EXTRA_PLACE_ID, 0));
        Bundle data = getIntent().getBundleExtra(EXTRA_DATA);
        FsAdProvider provider = sProvider;
        sProvider = null;
        if (provider == null) {
            finish();
            return;
        }
        provider.present((ViewGroup) findViewById(R.id.flAdContainer), data);

        View close = findViewById(R.id.btnClose);
        close.setOnClickListener(v -> finish());
        // With the overlay timer the ad stays on screen a while before it can be closed
        if (data != null && data.getBoolean("show_overlay_timer")) {
            close.setVisibility(View.GONE);
            close.postDelayed(() -> close.setVisibility(View.VISIBLE), OVERLAY_TIMER_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && mPlace != null) {
            mPlace.setStatus(FsAdPlace.PlaceStatus.CLOSED, mPlace.getCurrentUnit(), false);
        }
        super.onDestroy();
    }
}
