/*
 * Debug screen that shows the two stored switches as checkboxes and the ad log as text. It injects
 * itself from the repository's static component, so the repository must exist before the screen
 * opens. The log text is a snapshot taken at creation; lines logged later show only when the
 * screen is created again.
 */
package com.fs.advertising.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.R;
import com.fs.advertising.repository.FsAdRepository;

import javax.inject.Inject;

/**
 * The ad log and the ad library's stored switches.
 */
public class AdDebugActivity extends AppCompatActivity {
    @Inject
    FsAdRepository mAdManager;
    @Inject
    FsAdStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FsAdRepository.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_debug);

        CheckBox chbUnitsCache = findViewById(R.id.chbUnitsCache);
        // Each box is checked before its listener is attached, so showing the stored value does
        // not write it back.
        chbUnitsCache.setChecked(storage.getIsUnitsCacheEnabled());
        chbUnitsCache.setOnCheckedChangeListener((button, checked) -> storage.setIsUnitsCacheEnabled(checked));

        CheckBox chbDebugButton = findViewById(R.id.chbDebugButton);
        chbDebugButton.setChecked(storage.getIsDebugButtonEnabled());
        chbDebugButton.setOnCheckedChangeListener((button, checked) -> storage.setIsDebugButtonEnabled(checked));

        ((TextView) findViewById(R.id.tvLog)).setText(TextUtils.join("\n", mAdManager.getAd().getLog()));
    }
}
