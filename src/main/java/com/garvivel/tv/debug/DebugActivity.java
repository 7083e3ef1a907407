/*
 * A debug screen that reads and edits SettingsPreferences flags, the subscription type and the
 * country, and wipes cached VOD data. onCreate loads each control from its stored value. The three
 * toggle handlers write their flag immediately, but the country and subscription type are saved
 * only in onPause, so leaving the screen is what commits them. Other handlers clear the image
 * cache, delete every series and episode row, or reset free-episode state.
 */
package com.garvivel.tv.debug;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvivel.android.diskcache.BitmapDiskCache;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.tv.R;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.SeriesTable;

public class DebugActivity extends AppCompatActivity {

    private SettingsPreferences settings;
    private EditText countryField;
    private Spinner subscriptionSpinner;

    /**
     * Toggles the clicked view first and then stores its new checked state, so the checkbox and
     * the setting stay in step; the view must implement Checkable or the cast fails.
     */
    public void changeVodAvailableStatus(View view) {
        ((Checkable) view).toggle();
        boolean checked = ((Checkable) view).isChecked();
        settings.putBoolean("vod.available", checked);
    }

    public void changeVodPlayStatus(View view) {
        ((Checkable) view).toggle();
        boolean checked = ((Checkable) view).isChecked();
        settings.putBoolean("subs.vod", checked);
    }

    public void changeVodGarvivelStatus(View view) {
        ((Checkable) view).toggle();
        boolean checked = ((Checkable) view).isChecked();
        settings.putBoolean("vod.garvivel.provisioning", checked);
    }

    public void clearImageCache(View view) {
        new BitmapDiskCache(this).clear();
    }

    /**
     * A null selection deletes every row of both tables.
     */
    public void clearVodData(View view) {
        getContentResolver().delete(SeriesTable.CONTENT_URI, null, null);
        getContentResolver().delete(EpisodeTable.CONTENT_URI, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug);

        // Defaults read below: vod.available starts true, while subs.vod and
        // vod.garvivel.provisioning start false.
        settings = new SettingsPreferences(this);

        ((CheckedTextView) findViewById(R.id.vod_play))
                .setChecked(settings.getBoolean("subs.vod", false));

        ((CheckedTextView) findViewById(R.id.vod_garvivel))
                .setChecked(settings.getBoolean("vod.garvivel.provisioning", false));

        ((CheckedTextView) findViewById(R.id.vod_available))
                .setChecked(settings.getBoolean("vod.available", true));

        // The spinner lists LicenseType names in declaration order, so a position maps back to a
        // constant by index.
        subscriptionSpinner = (Spinner) findViewById(R.id.subscription_type);
        LicenseType[] types = LicenseType.values();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < typeNames.length; i++) {
            typeNames[i] = types[i].name();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, typeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subscriptionSpinner.setAdapter(adapter);
        String currentType = settings.getString("subscription.type", null);
        // Falls back to the first type when nothing is stored or the stored name matches no
        // constant.
        int index = 0;
        for (int i = 0; i < typeNames.length; i++) {
            if (typeNames[i].equals(currentType)) {
                index = i;
                break;
            }
        }
        subscriptionSpinner.setSelection(index);

        countryField = (EditText) findViewById(R.id.country);
        countryField.setText(settings.getString("debug.country", null));


    }

    @Override
    protected void onPause() {
        super.onPause();

        String country = countryField.getText().toString().toUpperCase();
        // debug.country is always saved, even when empty, but global.country is overwritten only
        // by a non-empty value, so clearing the field leaves the last country in force.
        settings.putString("debug.country", country);
        if (!TextUtils.isEmpty(country)) {
            settings.putString("global.country", country);
        }

        // Stores the selected name string, which onCreate matches back against typeNames next
        // time.
        String type = (String) subscriptionSpinner.getSelectedItem();
        settings.putString("subscription.type", type);
    }

    /**
     * Removes the free-episode marker, sets the gift column to false on every episode row (null
     * selection), then drops the stored gift notification time.
     */
    public void resetFreeEpisode(View view) {
        settings.remove("free.episode");

        ContentValues values = new ContentValues(1);
        values.put(EpisodeColumn.GIFT.getName(), false);
        getContentResolver().update(EpisodeTable.CONTENT_URI, values, null, null);

        settings.remove("gift.notification.time");
    }
}
