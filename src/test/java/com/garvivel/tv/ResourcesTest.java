/*
 * Pins resource ids and checks the branding popup. The first test compares literal numbers and the
 * constants in the app's own id tables against the generated R class, so any renumbering fails
 * here. The second test stores branding JSON and a logo path in settings and reads what
 * BrandingDialogActivity shows.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.resources.LayoutIds;
import com.garvivel.kids.resources.MiscIds;
import com.garvivel.subscription.BrandingDialogActivity;
import com.garvivel.vod.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Ids the code holds as numbers (MenuItemRunnable, the id tables) are the generated ones. */
    @Test
    public void numericIdsArePinned() {
        // Compared with literals, so any change in the generated numbering makes these assertions
        // fail.
        assertEquals(2131165270, R.string.menu_settings);
        assertEquals(2131165269, R.string.menu_about);
        assertEquals(2131165399, R.string.menu_debug);
        assertEquals(2131689590, R.id.action0);
        // These compare the id tables' constants with R rather than with literals.
        assertEquals(IdResources.logo, R.id.logo);
        assertEquals(LayoutIds.settings_main, R.layout.settings_main);
        assertEquals(MiscIds.tracker_config, R.xml.tracker_config);
        assertEquals(com.garvivel.android.res.ViewIds.master, R.id.master);
    }

    /** The branding popup shows the operator's title, message and logo. */
    @Test
    public void brandingPopupShowsStoredBranding() {
        SettingsPreferences settings = new SettingsPreferences(RuntimeEnvironment.getApplication());
        // Only the setup popup's title and message are given, and the title contains HTML markup.
        settings.putString("branding.json",
                "{\"popups\":{\"setup\":{\"title\":\"Hello <b>kids</b>\",\"message\":\"From your operator\"}}}");
        settings.putString("branding.operator.logo.path", "/data/logo.png");

        BrandingDialogActivity activity = Robolectric.buildActivity(BrandingDialogActivity.class).setup().get();

        // The <b> tags are absent from the shown text, so the title is rendered as HTML rather
        // than shown raw.
        assertEquals("Hello kids", ((TextView) activity.findViewById(android.R.id.title)).getText().toString());
        assertEquals("From your operator", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        // The icon is made visible once a logo path is stored.
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.icon1).getVisibility());
    }
}
