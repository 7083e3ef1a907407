/*
 * Builds a snapshot of the user's subscription offer from stored settings in one constructor pass,
 * then exposes it through getters. The constructor reads licence and provisioning flags, picks one
 * of four plans in priority order (app ready, global premium, free trial, otherwise), lets a
 * stored branding JSON override the product when its product code matches, and finally maps the
 * stored country to an index. getPriceId combines the chosen price array with that index, so both
 * must be set. daysUntil is also called on its own by TvPremiumDialogActivity.
 */
package com.garvivel.subscription;

import android.content.Context;
import android.text.TextUtils;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsCallbacks;
import com.garvivel.kids.KidsUtils;

import java.util.Calendar;

public class SubscriptionInfo {
    private boolean premium;
    private LicenseType billingMode;
    /**
     * hasEndDate and daysRemaining are filled only when provisioning is on; otherwise they keep
     * false and 0.
     */
    private boolean hasEndDate;
    private int daysRemaining;
    private int promoDays;
    private boolean appEnabled;
    private int planLevel;
    private boolean licenseAvailable;
    private boolean browserSupported;
    private boolean kidsInstalled;
    private String productId;
    private String[] priceIds;
    /**
     * Index into priceIds chosen from the stored country: 0 for the seven listed EU countries, 1
     * for GB, 2 for US, 3 for CA, and -1 when the country is unset or not listed.
     */
    private int countryIndex;
    private boolean freeTrial;
    private boolean brandedProduct;
    private String productCode;
    private String[] features;
    private EmptyBody branding;

    public SubscriptionInfo(Context context, SettingsPreferences settings) {
        // A null settings argument is allowed, and a fresh SettingsPreferences is then built from
        // the context.
        if (settings == null)
            settings = new SettingsPreferences(context);

        // The application context must implement KidsCallbacks or this cast fails. GarvivelTV's
        // isReady always returns true, so under that application the first plan branch below is
        // taken.
        appEnabled = ((KidsCallbacks) context.getApplicationContext()).isReady();
        boolean provisioning = settings.getBoolean("premium.garvivel.provisioning", false);
        billingMode = settings.getLicenseType();
        if (provisioning) {
            long endDate = settings.getLong("subscription.end.date", 0L);
            hasEndDate = endDate != 0L;
            // An end date of 0 still goes through daysUntil, which clamps the negative difference
            // to 0.
            daysRemaining = daysUntil(endDate);
        }
        promoDays = 0;
        boolean garvivelPremium = settings.getBoolean("global.premium", false);
        // Premium is true if either the global flag or provisioning is set.
        premium = garvivelPremium || provisioning;
        licenseAvailable = settings.getBoolean("license.available", false);
        browserSupported = context.getResources().getBoolean(BoolResources.browser_support);
        kidsInstalled = KidsUtils.isPhoneActivated(context);
        freeTrial = settings.isFreeTrial();
        // The branches are checked in order, so appEnabled wins over global premium, and global
        // premium wins over the free trial.
        if (appEnabled) {
            planLevel = 6;
            productId = "premium.discount.monthly";
            priceIds = SubscriptionManager.PRICES_CHEAPEST;
            features = new String[]{"subs.vod"};

        } else if (garvivelPremium) {
            // Global premium forces the billing mode to INAPP, replacing the stored licence type
            // read above.
            billingMode = LicenseType.INAPP;
            planLevel = 1;
            productId = "vod.monthly";
            priceIds = SubscriptionManager.PRICES_DEFAULT;
            productCode = "vod";
            features = new String[]{"subs.vod"};

        } else if (freeTrial) {
            if (provisioning) {
                boolean vod = settings.getBoolean("vod.garvivel.provisioning", false);
                // Within the free-trial plan the level depends on provisioning and then on the
                // separate vod flag. For example, provisioning on with vod off gives 2.
                planLevel = vod ? 3 : 2;
            } else {
                planLevel = 4;
            }
            productId = "premium.vod.4.monthly";
            priceIds = SubscriptionManager.PRICES_HIGH;
            productCode = "premium-vod";
            features = new String[]{"global.premium", "subs.vod"};

        } else {
            planLevel = 5;
            productId = "premium.monthly";
            priceIds = SubscriptionManager.PRICES_LIGHT;
            productCode = "premium";
            features = new String[]{"global.premium"};
        }

        // Branding is applied only when the stored JSON's product_code equals this plan's
        // productCode. A FormatException is logged and the plan chosen above stays in effect,
        // apart from any field already changed before the throw.
        try {
            String brandingJson = settings.getString("branding.json", null);
            if (!TextUtils.isEmpty(brandingJson)) {
                branding = new EmptyBody(brandingJson);
                final String code = branding.getString("product_code");
                // no product code is set when the app itself is enabled
                if (productCode != null && productCode.equals(code)) {
                    brandedProduct = true;
                    final String promoProductId = branding.getString("promotional_package_uid");
                    if (!TextUtils.isEmpty(promoProductId)) {
                        productId = promoProductId;
                        // A promotional product replaces productId. Only premium.vod.25.monthly
                        // gets a price array here, so any other promotional id makes getPriceId
                        // return null.
                        if ("premium.vod.25.monthly".equals(productId)) {
                            priceIds = SubscriptionManager.PRICES_MEDIUM;
                        } else {
                            priceIds = null;
                        }
                    }
                }
            }
        } catch (FormatException e) {
            KidsUtils.LOG.info("Error parsing branding JSON", e);
        }
        // None of the four default product ids match, so the 10 promo days can only come from a
        // branding override.
        if ("premium.vod.3.monthly".equals(productId) || "premium.vod.25.monthly".equals(productId)) {
            promoDays = 10;
        }

        String country = settings.getString("global.country", null);
        // Matching ignores case, so "us" also gives 2; a null or unlisted country gives -1.
        if ("FR".equalsIgnoreCase(country) ||
                "BE".equalsIgnoreCase(country) ||
                "DE".equalsIgnoreCase(country) ||
                "ES".equalsIgnoreCase(country) ||
                "IT".equalsIgnoreCase(country) ||
                "NL".equalsIgnoreCase(country) ||
                "PT".equalsIgnoreCase(country)) {
            countryIndex = 0;

        } else if ("US".equalsIgnoreCase(country)) {
            countryIndex = 2;

        } else if ("GB".equalsIgnoreCase(country)) {
            countryIndex = 1;

        } else if ("CA".equalsIgnoreCase(country)) {
            countryIndex = 3;

        } else {
            countryIndex = -1;
        }
    }

    public boolean isAppEnabled() {
        return appEnabled;
    }

    public int getPlanLevel() {
        return planLevel;
    }

    public boolean isLicenseAvailable() {
        return licenseAvailable;
    }

    public boolean isBranded() {
        return brandedProduct;
    }

    public String getProductId() {
        return productId;
    }

    public String getPriceId() {
        // Returns null when no price array applies or the country is unknown. Otherwise it returns
        // the array entry at countryIndex; for example, PRICES_HIGH with a GB user returns
        // PRICES_HIGH[1].
        return priceIds != null && countryIndex != -1 ? priceIds[countryIndex] : null;
    }

    public String getProductCode() {
        return productCode;
    }

    public String[] getFeatures() {
        return features;
    }

    /**
     * Counts whole days from the start of today, in the default time zone, to the given
     * epoch-millisecond date, truncating and never going below zero.
     */
    public static int daysUntil(long subscriptionEndDate) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // Example: an end date 2.5 days after today's midnight gives 216,000,000 / 86,400,000 = 2.
        // Any date before midnight gives a negative value that is clamped to 0. The divisor
        // 86,400,000 fits in an int.
        return Math.max(0, (int) ((subscriptionEndDate - now.getTimeInMillis()) / (24 * 3600 * 1000)));
    }
}
