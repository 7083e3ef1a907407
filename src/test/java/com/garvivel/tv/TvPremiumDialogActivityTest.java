/*
 * Covers the premium dialog's paths against a running backend. Each path passes the parental gate
 * first, then checks the intent or activity started next and feeds its result back into the
 * dialog. "Try" runs the setup wizard and either closes with the days left or turns into the
 * trial-end offer. "Subscribe" goes through the billing activity, and the licence button is
 * refused by the server. The "more" link loads a subscribe page whose close link returns the
 * email, which marks the account as provisioned.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.ViewIds;
import com.garvivel.kids.setup.WebActivity;
import com.garvivel.subscription.PremiumDialogActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The premium dialog's trial offer, trial end, subscription, licence and web page. */
@RunWith(RobolectricTestRunner.class)
public class TvPremiumDialogActivityTest {
    /**
     * One account email used for registration, sign-in and the email returned by the web page.
     */
    private static final String EMAIL = "parent@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(context);

    /**
     * Backend that holds registered accounts, their trial start dates and the pages the web screen
     * loads.
     */
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    @Before
    public void setCountry() {
        // A stored country is set before each dialog opens. The try message below expects the
        // price formatted as "0,99 €" in that setting.
        settings.putString("global.country", "FR");
    }

    @After
    public void forgetPurchases() {
        // Billing purchases persist between tests unless cleared here, so each test starts with
        // none.
        InAppBillingService.clearPurchases();
    }

    /**
     * Builds the activity through its full start-up, so its views are ready when it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** "Try" on a new device of an account registered elsewhere trialDays ago: gate, then setup. */
    private TvPremiumDialogActivity tryAfter(int trialDays) throws Exception {
        SetupTesting.register(backend.server, EMAIL);
        // Moves the server-side trial start back by trialDays whole days, so the setup sees that
        // much of the trial already used.
        backend.server.setTrialStart(EMAIL, System.currentTimeMillis() - trialDays * SetupTesting.DAY);
        TvPremiumDialogActivity dialog = open(TvPremiumDialogActivity.class, KidsUtils.createPremiumDialogIntent(context));
        // Before trying, only the try offer is visible; the subscribe block is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.subscribe).getVisibility());
        assertEquals(context.getString(R.string.premium_dialog_message_try, "0,99 €"), text(dialog, R.id.message_try));
        dialog.findViewById(R.id.button_try).performClick();
        // The click goes through the passcode gate first, and the returned request is what the
        // gate let through.
        ShadowActivity.IntentForResult setup = SetupTesting.passGate(dialog);
        assertEquals("com.garvivel.action.SETUP", setup.intent.getAction());
        // The wizard runs on a copy of the intent, so the original stays intact for matching the
        // result delivered next.
        SetupTesting.runSetup(new Intent(setup.intent), EMAIL);
        // Delivers the wizard's success back to the dialog, which then decides between closing and
        // offering the subscription.
        shadowOf(dialog).receiveResult(setup.intent, Activity.RESULT_OK, null);
        return dialog;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tryStartsTheTrialAndToastsTheDaysLeft() throws Exception {
        TvPremiumDialogActivity dialog = tryAfter(10);
        // 10 days used out of the 30-day trial leaves 20, which is the number in the toast.
        assertEquals(context.getString(R.string.setup_end_message, 20), SetupTesting.toastMessage());
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void trialOverAtSetupOffersTheSubscription() throws Exception {
        // 31 days is past the 30-day trial, so setup succeeds but the dialog stays open and
        // switches to the trial-end offer.
        TvPremiumDialogActivity dialog = tryAfter(31);
        assertFalse(dialog.isFinishing());
        assertEquals(context.getString(R.string.premium_dialog_title_trial_end), text(dialog, android.R.id.text1));
        assertEquals(View.GONE, dialog.findViewById(R.id.button_try).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.subscribe).getVisibility());
    }

    /** Case 3, as TrialEndReceiver opens the dialog (TvMainActivityTest: TRIAL_END to the receiver). */
    @Test
    public void trialEndCaseOffersTheSubscription() throws Exception {
        SetupTesting.signIn(backend.server, EMAIL);
        TvPremiumDialogActivity dialog = open(TvPremiumDialogActivity.class,
                KidsUtils.createPremiumDialogIntent(context).putExtra("dialog.case", 3));
        assertEquals(context.getString(R.string.premium_dialog_title_trial_end), text(dialog, android.R.id.text1));
        // In the trial-end form the secondary text is hidden.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.text2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_try).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void subscribeGoesThroughBillingAndEndsUnpaid() throws Exception {
        SetupTesting.signIn(backend.server, EMAIL);
        TvPremiumDialogActivity dialog = open(TvPremiumDialogActivity.class, KidsUtils.createPremiumDialogIntent(context));
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowActivity.IntentForResult buy = SetupTesting.passGate(dialog);
        // The request code the dialog uses for the purchase flow.
        assertEquals(10000, buy.requestCode);
        // The billing activity is run on the forwarded intent, and its result code and data are
        // handed back to the dialog as the system would.
        Activity store = open(InAppBillingService.BuyActivity.class, buy.intent);
        shadowOf(dialog).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // Gives the dialog 200 ms of main-looper time to handle the purchase result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertFalse(dialog.isFinishing());
        // After the purchase the subscription flag is still false, and the dialog stays open.
        assertFalse(settings.getBoolean("subs.vod", false));
    }

    @Test
    public void licenceUseIsRefused() throws Exception {
        SetupTesting.signIn(backend.server, EMAIL);
        settings.putBoolean("license.available", true);
        // The base dialog is opened with an empty intent. With a licence marked available, its
        // first button takes the licence path.
        PremiumDialogActivity dialog = open(PremiumDialogActivity.class, new Intent());
        dialog.findViewById(android.R.id.button1).performClick();
        SetupTesting.passGate(dialog);
        // Polls until a shown dialog that is not the progress spinner appears, meaning the
        // server's answer has arrived.
        SetupTesting.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Invalid device license",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(dialog.isFinishing());
        // The refusal leaves provisioning unset.
        assertFalse(settings.getBoolean("premium.garvivel.provisioning", false));
    }

    @Test
    public void moreOpensTheSubscribePageWhoseCloseLinkReturnsTheEmail() throws Exception {
        SetupTesting.signIn(backend.server, EMAIL);
        TvPremiumDialogActivity dialog = open(TvPremiumDialogActivity.class, KidsUtils.createPremiumDialogIntent(context));
        ((ViewGroup) dialog.findViewById(R.id.subscribe)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult page = SetupTesting.passGate(dialog);
        assertEquals(WebActivity.class.getName(), page.intent.getComponent().getClassName());

        WebActivity web = open(WebActivity.class, page.intent);
        WebView view = web.findViewById(ViewIds.webView);
        // The page is read from the URL the WebView last loaded, so the test sees the same HTML
        // the backend served.
        String url = shadowOf(view).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first href in the page is taken as the close link.
        Matcher close = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, close.find());
        // HTML attributes encode & as &amp;, so it is decoded before the URL goes to the WebView
        // client. A true return means the client handled the link itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, close.group(1).replace("&amp;", "&")));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(EMAIL, shadowOf(web).getResultIntent().getStringExtra("email"));

        // Handing the page's email result back to the dialog marks the account as provisioned and
        // closes the dialog.
        shadowOf(dialog).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertTrue(settings.getBoolean("premium.garvivel.provisioning", false));
        assertTrue(dialog.isFinishing());
    }
}
