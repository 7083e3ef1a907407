/*
 * Premium offer dialog for TV with two paths. Signed-in users (an auth token exists) see the
 * subscribe view and start billing through SubscriptionManager. Other users see a trial offer,
 * whose button checks the password (request 200) unless it was checked recently, then opens setup
 * (request 201). The setup result either confirms a provisioned VOD subscription and closes the
 * dialog, or switches to the trial-end view with the subscribe button. All other activity results
 * go to SubscriptionManager first.
 */
package com.garvivel.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvivel.android.ui.UiUtils;
import com.garvivel.kids.PasswordActivity;
import com.garvivel.kids.SetupActivity;
import com.garvivel.subscription.PremiumDialogActivity;
import com.garvivel.subscription.SubscriptionInfo;
import com.garvivel.subscription.SubscriptionManager;
import com.garvivel.tv.analytics.AnalyticsEvents;

public class TvPremiumDialogActivity extends PremiumDialogActivity {
    private TextView messageText;
    private View tryButton;
    private TextView tryMessage;
    private View subscribeButton;
    private SubscriptionManager subscriptionHelper;

    private void showWebSubscribe() {
        AnalyticsEvents.logAuthOk(this);
        // Request code 201; its result is handled in onActivityResult.
        startActivityForResult(SetupActivity.getSetupIntent(this), 201);
    }

    @Override
    protected void subscribe() {
        AnalyticsEvents.logSubscribe(this);
        // subscriptionHelper is created at the end of onCreate, so this relies on onCreate having
        // run.
        subscriptionHelper.startBillingSetup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    // A correct password marks the user as subscribed and moves on to setup.
                    onSubscribed();
                    showWebSubscribe();
                }
                break;

            case 201:
                if (resultCode == RESULT_OK) {
                    // When setup provisioned VOD, a toast shows the days left (an end date 3 days
                    // after today's midnight shows 3), and the dialog closes with RESULT_OK.
                    if (settings.getBoolean("vod.garvivel.provisioning", false)) {
                        final long endDate = settings.getLong("subscription.end.date", 0L);
                        final String message = getString(R.string.setup_end_message, SubscriptionInfo.daysUntil(endDate));
                        final Toast toast = UiUtils.makeToast(this, getString(R.string.setup_end_title), message);
                        toast.show();

                        setResult(RESULT_OK);
                        finish();

                    } else {
                        // Without VOD provisioning, the dialog turns into the trial-end view,
                        // where only the title and the subscribe button stay visible.
                        this.messageView.setText(R.string.premium_dialog_title_trial_end);
                        this.messageText.setVisibility(View.GONE);
                        this.tryButton.setVisibility(View.GONE);
                        this.tryMessage.setVisibility(View.GONE);
                        this.subscribeButton.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                // Codes other than 200 and 201 go to the billing helper first, and reach the base
                // class only if the helper did not handle them.
                if (!subscriptionHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageText = (TextView) findViewById(android.R.id.text2);
        tryButton = findViewById(R.id.button_try);
        tryMessage = (TextView) findViewById(R.id.message_try);
        subscribeButton = findViewById(R.id.subscribe);
        final ImageView image = (ImageView) findViewById(R.id.image);
        // Only an exact upper-case "FR" selects the French images.
        final boolean fr = "FR".equals(settings.getString("global.country", null));

        if (settings.getAuthToken() != null) {
            tryButton.setVisibility(View.GONE);
            tryMessage.setVisibility(View.GONE);
            image.setImageResource(fr ? R.drawable.perso_fr_abo : R.drawable.perso_en_abo);

            // Case 3 is the value TrialEndReceiver sends; it shows the trial-end title without the
            // extra message.
            if (getIntent().getIntExtra("dialog.case", 0) == 3) {
                this.messageView.setText(R.string.premium_dialog_title_trial_end);
                messageText.setVisibility(View.GONE);

            } else {
                messageText.setText(R.string.premium_dialog_message2_premium);
            }
        } else {
            messageText.setText(R.string.premium_dialog_message2_trial);
            // The trial message is formatted with the price id for the user's plan and country,
            // taken from premiumState.
            tryMessage.setText(getString(R.string.premium_dialog_message_try, premiumState.getPriceId()));
            subscribeButton.setVisibility(View.GONE);
            image.setImageResource(fr ? R.drawable.perso_fr : R.drawable.perso_en);
        }


        PremiumResultListener listener = new PremiumResultListener(this);
        subscriptionHelper = new SubscriptionManager(this, listener, premiumState);
    }

    public void onTryPressed(View v) {
        // A recent password check skips the password prompt.
        if (isRecentlyChecked()) {
            showWebSubscribe();

        } else {
            AnalyticsEvents.logStart(this);
            startActivityForResult(PasswordActivity.createIntent(this, R.string.auth_title, 0), 200);
        }
    }
}
