package com.garvivel.vod;

import static com.garvivel.tv.SetupTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;
import com.garvivel.tv.SetupTesting;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** The downloads screen on the stand-in backend's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class VodDownloadedTest {
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);
    private final VodRepository repository = new VodRepository(app);

    @Test
    public void downloadsArePlayedFromTheirFileAndRemovedAfterTheConfirmDialog() throws Exception {
        settings.setLicenseType("FREE");
        // Fills the series table through the app's own request callback, with a main-looper
        // handler, before an episode is picked from the store.
        WebServiceHelper.executeRequest(app, Request.get(app.getString(R.string.service_vod_series)),
                new SeriesRequestCallback(app, repository, new Handler(Looper.getMainLooper())));
        Episode episode = VodTesting.storedEpisodes(1)[0];
        // Registers 100000 total, free and available blocks for the files directory so the
        // download passes its space check.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        VodTesting.download(episode);
        File file = VodRepository.getEpisodeFile(app, episode.id);

        ActivityController<VodDownloadedActivity> controller = Robolectric.buildActivity(VodDownloadedActivity.class).setup();
        VodDownloadedActivity activity = controller.get();
        AdapterView<ListAdapter> listView = activity.findViewById(android.R.id.list);
        ListAdapter list = listView.getAdapter();
        // Besides the 6 rows, the wait requires the first item's title to be present, so the row
        // view built next is not taken while the title is still missing.
        await(() -> list.getCount() == 6 && !((Episode) list.getItem(0)).isTitleMissing());
        View row = list.getView(0, null, listView);
        assertEquals("Pip and the Paper Boats", ((Episode) list.getItem(0)).key);

        // a tap plays the file
        row.performClick();
        // The started intent is resolved through the package manager, so it must match
        // VideoPlayerActivity's manifest entry, not merely name it.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("file://" + file.getPath(), play.getStringExtra("video"));
        assertEquals(VideoPlayerActivity.class.getName(), app.getPackageManager().resolveActivity(play, 0).activityInfo.name);

        // remove, confirmed after the screen is recreated: the list falls back to the gift episode
        row.findViewById(IdResources.remove).performClick();
        // The dialog is found by its "remove" tag again after recreate(), so it has to survive the
        // activity being rebuilt; button1 is its positive button.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("remove") != null);
        VodDownloadedActivity recreated = controller.recreate().get();
        DialogFragment confirm = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("remove");
        await(() -> confirm.getDialog() != null);
        confirm.getDialog().findViewById(android.R.id.button1).performClick();

        // After confirming: the file is gone and the state is 0. The recreated list is expected to
        // show the gift episode first and a row with no title second.
        assertFalse(file.exists());
        assertEquals(0, repository.getDownloadState(episode.id));
        ListAdapter shown = recreated.<AdapterView<ListAdapter>>findViewById(android.R.id.list).getAdapter();
        await(() -> shown.getCount() > 1 && "Rain on the Canal".equals(((Episode) shown.getItem(0)).title));
        assertTrue(((Episode) shown.getItem(1)).isTitleMissing());
    }
}
