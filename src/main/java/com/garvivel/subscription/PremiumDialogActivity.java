/*
 * Shows the upgrade dialog, choosing its title and buttons from the dialog.case extra and the
 * stored subscription state. onCreate builds SubscriptionInfo from settings. Only when the app is
 * not yet enabled does it pick a title per case, override that title for plan levels 1 and 2, and
 * apply a branded logo; the price line is filled in either way. Buttons route into the
 * SubscriptionActivity flow, which calls onLicenseResult back here, and that closes the dialog,
 * while getSource tags that flow's analytics events with dialog.
 */
package com.garvivel.subscription;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;

public class PremiumDialogActivity extends SubscriptionActivity {

    /**
     * Kept as protected fields, not locals, so subclasses can reach the views after onCreate has
     * looked them up.
     */
    protected TextView titleView;
    protected TextView messageView;

    /**
     * Turns the dialog into a license offer: the first argument gets the license-available title,
     * the platform button1 becomes the use-license button, and the second argument is hidden.
     * Callers choose which views play those two roles, so the hidden view differs between cases.
     */
    private void showLicenseAvailable(TextView titleView, TextView messageView) {
        titleView.setText(StringIds.premium_dialog_license_available);
        ((TextView) findViewById(android.R.id.button1)).setText(StringIds.premium_dialog_button_use_license);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog once the result has been applied
     *
     * @param wasPending if true, the provisioning status is fetched again
     */
    @Override
    protected void onLicenseResult(boolean wasPending) {
        // The super call runs first, so a pending provisioning fetch and its settings flag are
        // started before the activity finishes.
        super.onLicenseResult(wasPending);
        finish();
    }

    @Override
    protected String getSource() {
        // Passed by the subscribe flow to the analytics tracker, so events from this dialog can be
        // told apart from other screens.
        return "dialog";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.premium_dialog);

        // These are the base class fields. They must be set here before any button can call
        // subscribe or isRecentlyChecked, which use them without null checks.
        settings = new SettingsPreferences(this);
        premiumState = new SubscriptionInfo(this, settings);
        // A missing extra defaults to case 1; a value outside 1 to 4 matches no case and leaves
        // the layout's title unchanged.
        int dialogCase = getIntent().getIntExtra("dialog.case", 1);

        titleView = (TextView) findViewById(android.R.id.title);
        messageView = (TextView) findViewById(android.R.id.text1);
        TextView priceText = (TextView) findViewById(ViewIds.price);

        // Check if the app is premium. If not, show proper dialog.
        if (!premiumState.isAppEnabled()) {
            switch (dialogCase) {
                case 1:
                    titleView.setText(StringIds.premium_dialog_title_feature);
                    // Cases 1 and 2 offer the license only when one is available; case 3 never
                    // offers it, and case 4 always does.
                    if (premiumState.isLicenseAvailable()) showLicenseAvailable(messageView, priceText);
                    break;
                case 2:
                    titleView.setText(StringIds.premium_dialog_title_settings);
                    if (premiumState.isLicenseAvailable()) showLicenseAvailable(messageView, priceText);
                    break;
                case 3:
                    titleView.setText(StringIds.premium_dialog_title_trial_end);
                    break;
                case 4:
                    showLicenseAvailable(titleView, priceText);
                    messageView.setVisibility(View.GONE);
                    // Records that the license offer was shown; UseLicenseTask sets this back to
                    // false after a license is applied.
                    settings.putBoolean("license.available.shown", true);
                    break;
            }

            int plan = premiumState.getPlanLevel();

            // Plan levels 1 and 2 replace only the case 1 title with the VOD variant. For example,
            // dialogCase 1 with plan 2 ends on premium_dialog_title_feature_vod, while dialogCase
            // 2 with plan 2 keeps the settings title.
            switch (plan) {
                case 1:
                case 2:
                    if (dialogCase == 1)
                        titleView.setText(StringIds.premium_dialog_title_feature_vod);
                    break;
            }

            // Set branding
            if (premiumState.isBranded()) {
                String logoPath = settings.getString("premium.logo.path", null);
                if (logoPath != null) {
                    ((ImageView) findViewById(android.R.id.icon)).setImageURI(Uri.parse("file://" + logoPath));
                }
            }
        }


        // Set price
        String price = premiumState.getPriceId();
        // The price is filled in even when the app is already enabled, and only when non-empty, so
        // a null or empty price leaves the layout's own text.
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(getString(StringIds.premium_dialog_subscription_price, price));
        }


    }

    @SuppressWarnings("UnusedParameters")
    public void onLaterPressed(View v) {
        finish();
    }
}
