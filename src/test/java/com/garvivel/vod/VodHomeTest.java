/*
 * Starts the TV main activity against the backend and checks the home screen three ways. In the
 * wide landscape layout it checks the series tiles, the episode row and the tile divider. In the
 * default layout, a tapped series opens its episodes and is ranked up when the activity stops.
 * Finally it checks the error view shown while the backend is down, and its retry button.
 */
package com.garvivel.vod;

import static com.garvivel.tv.SetupTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvivel.tv.SetupTesting;
import com.garvivel.tv.TvMainActivity;
import com.garvivel.vod.data.provider.SeriesColumn;
import com.garvivel.vod.data.provider.SeriesTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The series, fetched from the stand-in backend, stored and shown on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class VodHomeTest {
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    /**
     * Counts stored series; the finally block closes the cursor even if getCount throws.
     */
    private static int storedSeries() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(SeriesTable.CONTENT_URI, SeriesTable.PROJECTION, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void tvHomeShowsTheSeriesAndTheEpisodesOfTheOnePicked() throws Exception {
        // The qualifier gives a 960x540 dp landscape screen, where the activity is expected to
        // show the recycler tiles. visible() attaches the window so tiles are laid out, which
        // findViewHolderForAdapterPosition below needs.
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().visible().get();

        // the top series (new, first rank: 3 episodes) is shown under its header
        await(() -> activity.seriesAdapter.getItemCount() == 4 && activity.episodesAdapter.getItemCount() == 4);
        assertEquals(4, storedSeries());
        assertEquals(View.VISIBLE, activity.seriesList.getVisibility());

        // the second tile: the other new series, 2 episodes
        activity.seriesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> activity.episodesAdapter.getItemCount() == 3);
        assertEquals("Le Jardin de Lulu", activity.seriesAdapter.getSelectedSeries().title);

        // the divider fills the gap reserved before each tile
        RecyclerView.ItemDecoration decoration = activity.seriesList.getItemDecorationAt(0);
        // onDraw is called by hand with a blank canvas and a new State so the divider gets its
        // bounds. The private "divider" field is then read by reflection, and its right edge must
        // equal the last child's left edge minus its left margin.
        decoration.onDraw(new Canvas(), activity.seriesList, new RecyclerView.State());
        View last = activity.seriesList.getChildAt(activity.seriesList.getChildCount() - 1);
        Rect bar = ReflectionHelpers.<Drawable>getField(decoration, "divider").getBounds();
        assertEquals(last.getLeft() - ((RecyclerView.LayoutParams) last.getLayoutParams()).leftMargin, bar.right);
    }

    @Test
    public void tappedSeriesOpensItsEpisodesAndIsRankedUpOnStop() throws Exception {
        // Without the qualifier the default configuration applies, where the test reads
        // listAdapter and listView instead of the tile lists.
        ActivityController<TvMainActivity> controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity activity = controller.get();
        await(() -> activity.listAdapter.getCount() == 4);

        activity.listAdapter.getView(2, null, activity.listView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The favourite value of 1 checked below is expected to be written by the time stop()
        // returns.
        controller.pause().stop();

        // the series travels in the intent as the system carries it: through a Parcel
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The class loader must be set before the extra is read, or the unparcelled Series class
        // cannot be resolved.
        delivered.setExtrasClassLoader(Series.class.getClassLoader());
        // Row 2 is expected to be series 2 with three episodes; its title, id and episode count
        // must survive the Parcel round trip.
        Series series = delivered.getParcelableExtra("series");
        assertEquals(VodEpisodesActivity.class.getName(), delivered.getComponent().getClassName());
        assertEquals("The Cloud Tailors", series.title);
        assertEquals(2, series.serverId);
        assertEquals(3, series.episodeCount);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SeriesTable.CONTENT_URI,
                SeriesTable.PROJECTION, SeriesColumn.SERVER_ID.getName() + "=?", new String[]{"2"}, null);
        c.moveToFirst();
        assertEquals(1, c.getInt(SeriesColumn.FAVORITE.ordinal()));
        c.close();
    }

    @Test
    public void seriesRequestErrorShowsTheErrorViewAndRetryLoadsTheList() throws Exception {
        // The rule's server is stopped before the activity starts, so the first series request
        // fails. A new backend is assigned to the rule before the retry, so later requests reach
        // it.
        backend.server.stop();
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();

        await(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mainView.getVisibility());

        backend.server = SetupTesting.startBackend();
        // button1 in the error view is the retry.
        activity.errorView.findViewById(android.R.id.button1).performClick();

        await(() -> activity.listAdapter.getCount() == 4);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }
}
