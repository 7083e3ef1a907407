/*
 * Abstract setup wizard: subclasses supply the wizard name and panels, and this class saves the
 * collected contact email and optional security code when the wizard finishes. Finishing also
 * marks the settings locked, and onResume diverts any resumed instance with locked settings to the
 * home screen, so a later visit to the wizard does not show it. Leaving through onExit returns
 * RESULT_CANCELED.
 */
package com.garvivel.kids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.wizardui.PanelFactory;
import com.garvivel.android.wizardui.WizardActivity;
import com.garvivel.android.wizardui.WizardFragment;

public abstract class SetupActivity extends WizardActivity<WizardFragment> {

    protected SetupActivity(String wizardName, PanelFactory<WizardFragment> panelFactory) {
        super(wizardName, panelFactory);
    }

    @SafeVarargs
    protected SetupActivity(String wizardName, Class<? extends WizardFragment>... panels) {
        super(wizardName, panels);
    }

    /**
     * setPackage limits resolution of this implicit action to activities in this app's package.
     */
    public static Intent getSetupIntent(Context context) {
        return new Intent("com.garvivel.action.SETUP").setPackage(context.getPackageName());
    }

    @Override
    protected void onFinish(Bundle bundle) {
        // Stores the email, the security code when the wizard asked for one, and a true flag.
        SettingsPreferences settings = new SettingsPreferences(this);
        settings.setEmail(bundle.getString("setup.contact.email"));
        if (bundle.containsKey("setup.security-code")) {
            settings.setPasscode(bundle.getString("setup.security-code"));
        }
        settings.setLocked(true);
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		KidsUtils.forwardSetup(this);
        // Portrait is forced only on normal-size screens; other sizes keep their rotation.
        KidsUtils.lockOrientation(this, Configuration.SCREENLAYOUT_SIZE_NORMAL, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // When settings.isLocked() is true, the wizard is dropped in favour of the home screen.
        if (new SettingsPreferences(this).isLocked())
        {
            // The home intent starts in a new task that is cleared first, and finish then removes
            // the wizard so it is not left behind.
            Intent home = new Intent(
                    Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
        }
    }

    @Override
    protected void onExit() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
