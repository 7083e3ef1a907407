/*
 * Drives the debug activity and checks, through SettingsPreferences, the bitmap disk cache and the
 * VOD content provider, that each toggle, field and reset button changes the state it is meant to.
 * The single test shares one activity and one settings object, so its steps depend on their order.
 * Toggles come first, then the fields committed on pause, then the image cache, then the
 * free-episode reset. The VOD data wipe comes last because it empties the rows the reset step
 * reads.
 */
package com.garvivel.tv.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvivel.android.diskcache.BitmapDiskCache;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.tv.R;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.SeriesTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** The debug screen: each switch and reset writes what it says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DebugActivityTest {

    /**
     * Finds a view by its visible text rather than by id and clicks the first match; the string is
     * resolved through the activity so it matches what the screen shows. If no view carries the
     * text, found stays empty and get(0) throws IndexOutOfBoundsException, failing the test.
     */
    private static void click(DebugActivity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Counts the rows a query returns; try-with-resources closes the cursor even if getCount
     * throws, and a null cursor would throw NullPointerException here.
     */
    private static int count(ContentResolver resolver, Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void switchesTypeCountryAndResets() {
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class).setup();
        DebugActivity activity = controller.get();
        SettingsPreferences settings = new SettingsPreferences(activity);

        // Each click toggles a CheckedTextView. The reads below use defaults opposite to the
        // expected values (false for the two expected on, true for vod.available expected off), so
        // a key that was never written also fails.
        activity.findViewById(R.id.vod_play).performClick();
        activity.findViewById(R.id.vod_garvivel).performClick();
        activity.findViewById(R.id.vod_available).performClick();
        assertTrue(((CheckedTextView) activity.findViewById(R.id.vod_play)).isChecked());
        assertTrue(settings.getBoolean("subs.vod", false));
        assertTrue(settings.getBoolean("vod.garvivel.provisioning", false));
        assertFalse(settings.getBoolean("vod.available", true));

        ((Spinner) activity.findViewById(R.id.subscription_type)).setSelection(LicenseType.PREMIUM.ordinal());
        ((EditText) activity.findViewById(R.id.country)).setText("be");
        // Pausing is what commits the spinner and the text field. The checks expect the lowercase
        // "be" upper-cased and written to both debug.country and global.country. The selection is
        // set by LicenseType.PREMIUM's ordinal, so the test assumes the spinner entries follow the
        // enum's declaration order.
        controller.pause();
        assertEquals(LicenseType.PREMIUM, settings.getLicenseType());
        assertEquals("BE", settings.getString("debug.country", null));
        assertEquals("BE", settings.getString("global.country", null));
        // Resumed so the button clicks below act on a running activity.
        controller.resume();

        // A real 2x2 PNG gives the cache a decodable entry. The cache is closed before the clear
        // button and reopened after it, so getBitmap starts from a fresh instance that reads only
        // what remains on disk.
        BitmapDiskCache cache = new BitmapDiskCache(activity);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        cache.put("icon", png.toByteArray());
        cache.close();
        click(activity, R.string.debug_clear_image_cache);
        cache = new BitmapDiskCache(activity);
        assertNull(cache.getBitmap("icon"));

        ContentResolver resolver = activity.getContentResolver();
        ContentValues series = new ContentValues();
        // Series 1 and episode 10 are linked by seriesId, with the episode flagged as a gift.
        // free.episode names the same server id and a nonzero notification time is stored, so the
        // reset has a flag, a preference and a timestamp to clear.
        series.put("serverId", 1);
        assertNotNull(resolver.insert(SeriesTable.CONTENT_URI, series));
        ContentValues episode = new ContentValues();
        episode.put("serverId", 10);
        episode.put("seriesId", 1);
        episode.put("gift", true);
        resolver.insert(EpisodeTable.CONTENT_URI, episode);
        settings.putString("free.episode", "10");
        settings.putLong("gift.notification.time", 1L);
        click(activity, R.string.debug_reset_free_episode);
        // The reset clears the gift flag but keeps the row: zero rows match gift = 1 while one row
        // remains in total.
        assertEquals(0, count(resolver, EpisodeTable.CONTENT_URI, "gift = 1"));
        assertEquals(1, count(resolver, EpisodeTable.CONTENT_URI, null));
        assertFalse(settings.contains("free.episode"));
        assertFalse(settings.contains("gift.notification.time"));

        // Clearing VOD data empties both tables, including the episode the reset left in place.
        click(activity, R.string.debug_clear_vod_data);
        assertEquals(0, count(resolver, SeriesTable.CONTENT_URI, null));
        assertEquals(0, count(resolver, EpisodeTable.CONTENT_URI, null));
    }
}
