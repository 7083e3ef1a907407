/*
 * Settings screen for TV built on SettingsBaseActivity. It supplies the settings menu fragment,
 * sets its title, marks the auth session valid when started with the authenticated extra, and
 * opens social links from buttons.
 */
package com.garvivel.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garvivel.android.ui.layout.MasterFragment;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.settings.SettingsBaseActivity;

public class TvSettingsActivity extends SettingsBaseActivity {
    @Override
    protected MasterFragment createMasterFragment() {
        return createSettingsMenu();
    }

    /**
     * Kept separate from createMasterFragment so subclasses can supply a different menu fragment.
     */
    protected SettingsMenuFragment createSettingsMenu() {
        return new SettingsMenuFragment();
    }

    @Override
    public void onAuthSucceeded(int request) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees the title.
        titleResId = R.string.menu_settings;
        super.onCreate(savedInstanceState);
        KidsUtils.forwardDialog(this, 0, 0, true, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A caller that has already authenticated passes authenticated=true, and the auth dialog's
        // session is then marked valid.
        if (getIntent().getBooleanExtra("authenticated", false)) {
            authDialog.setSessionValid(true);
        }
    }

    public void viewFacebook(View view) {
        // If no app can handle the VIEW intent, the error is logged and nothing else happens;
        // viewTwitter does the same.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_facebook))));
        } catch (ActivityNotFoundException anfe) {
            GarvivelTV.log.info("Could not find any browser!", anfe);
        }
    }

    public void viewTwitter(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_twitter))));
        } catch (ActivityNotFoundException anfe) {
            GarvivelTV.log.info("Could not find any browser!", anfe);
        }
    }
}
