package com.garvivel.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A series travels to the episodes screen as an Intent extra (J3). */
@RunWith(RobolectricTestRunner.class)
public class SeriesParcelTest {

    @Test
    public void seriesSurvivesAnIntentExtra() {
        Series series = new Series();
        series.serverId = 7;
        series.title = "Bears";
        series.imageUrl = "http://127.0.0.1/i.png";
        series.episodeCount = 12;
        series.favorite = 1;
        series.premium = true;

        Intent intent = new Intent().putExtra("series", series);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(Series.class.getClassLoader());
        Series back = copy.getParcelableExtra("series");

        assertEquals(7, back.serverId);
        assertEquals("Bears", back.title);
        assertEquals(12, back.episodeCount);
        assertEquals(1, back.favorite);
        assertTrue(back.premium);
    }
}
