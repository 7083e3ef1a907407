/*
 * Checks the first row of the about list, then checks that a link row opens only after the
 * parental gate answers RESULT_OK, and that a second tap opens it at once. Started intents come
 * from the activity shadow's queue, so each getNextStartedActivity call takes the next start in
 * order.
 */
package com.garvivel.kids.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.garvivel.android.about.AboutItem;
import com.garvivel.android.res.StringRes;
import com.garvivel.kids.resources.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen shows the app and opens its links only after the passcode. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTheAppAndOpensALinkBehindTheGate() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("about").getView();
        // Row 0 is the application entry: its title comes from StringRes and its subtitle is the
        // app label from the manifest.
        AboutItem app = (AboutItem) list.getAdapter().getItem(0);
        assertEquals(context.getString(StringRes.about_application), app.title);
        assertEquals(context.getString(context.getApplicationInfo().labelRes), app.subtitle);

        // app name, version name, version code, then the terms link
        shadowOf(list).performItemClick(3);
        // the gate opens, not the link
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garvivel.action.AUTH", auth.getAction());

        // Handing the AUTH intent back as its own result with RESULT_OK counts as the gate
        // passing, so the activity goes on to start the link it was holding.
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, auth);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(context.getString(Strings.link_cgu_address), link.getDataString());

        // within the passcode's window the link opens at once
        shadowOf(list).performItemClick(3);
        // No AUTH intent comes before the view this time, so the next start is the link itself.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
