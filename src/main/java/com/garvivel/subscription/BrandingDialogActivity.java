/*
 * Shows a branding popup whose title, message and logo come from saved settings rather than from
 * the layout. onCreate inflates the dialog layout and reads a JSON string stored under
 * branding.json; when that JSON contains popups.setup, its title and message are rendered as HTML
 * into the platform title and text1 views. Separately, it shows a logo from a stored file path.
 * Parse errors are logged and leave the layout's default text in place, and the close button only
 * finishes the activity.
 */
package com.garvivel.subscription;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;

public class BrandingDialogActivity extends AppCompatActivity {


    /**
     * Takes a View so it matches the click-handler method shape; closing needs nothing from it.
     */
    @SuppressWarnings("UnusedParameters")
    public void onClosePressed(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.branding_dialog);

        SettingsPreferences preferences = new SettingsPreferences(this);
        try {
            // A null default makes a missing key and an empty stored string look the same to the
            // isEmpty check below, so no parse is attempted for either.
            String json = preferences.getString("branding.json", null);
            if (!TextUtils.isEmpty(json)) {
                EmptyBody tree = new EmptyBody(json);
                // Each level is checked with has before getObject, so JSON without popups, or
                // without setup, simply leaves the layout text unchanged.
                if (tree.has("popups")) {
                    EmptyBody messages = tree.getObject("popups");
                    if (messages.has("setup")) {
                        EmptyBody dlg = messages.getObject("setup");
                        ((TextView) findViewById(android.R.id.title)).setText(Html.fromHtml(dlg.getString("title")));
                        ((TextView) findViewById(android.R.id.text1)).setText(Html.fromHtml(dlg.getString("message")));
                    }
                }
            }

        } catch (FormatException e) {
            // A parse failure is logged, not rethrown, so the dialog still opens and the logo step
            // below still runs.
            KidsUtils.LOG.error("Error parsing branding JSON", e);
        }


        // Set logo
        String logoPath = preferences.getString("branding.operator.logo.path", null);
        // The logo does not depend on the JSON. It is shown whenever a path is stored, even if
        // branding.json was absent or unreadable, and only then is the image view made visible.
        if (logoPath != null) {
            ImageView image = (ImageView) findViewById(android.R.id.icon1);
            image.setImageURI(Uri.parse("file://" + logoPath));
            image.setVisibility(View.VISIBLE);
        }
    }
}
