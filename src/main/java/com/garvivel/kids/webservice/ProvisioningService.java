/*
 * Fetches the device's license status and mirrors it into settings. fetchStatus assembles the
 * status request with auth, device and SIM details and sends it, first fetching a push id on a
 * separate thread when none is stored. A successful response runs applyLicense, which writes
 * premium, license, country and popup settings and may broadcast a premium change, and then
 * schedules the next check a day later. A final API error clears the premium and video flags.
 */
package com.garvivel.kids.webservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvivel.android.phone.PhoneUtils;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.gcm.GcmUtil;
import com.garvivel.kids.resources.Strings;
import com.garvivel.net.ApiError;
import com.garvivel.net.HttpMethod;

public class ProvisioningService extends BackgroundRequestService {

    public static void fetchStatus(Context context) {
        // The HTTP method comes from a string resource and must match the name of an HttpMethod
        // constant.
        HttpMethod method = HttpMethod.valueOf(context.getString(Strings.status_method));
        ServiceRequest req = new ServiceRequest(Strings.service_provisioning_status, method);

        WebServiceHelper.addAuthParams(context, req);

        req.addParam("os_version", String.valueOf(Build.VERSION.SDK_INT));
        String msisdn = PhoneUtils.getPhoneNumber(context);
        req.addParam("msisdn", msisdn == null ? "" : msisdn);
        // Without telephony the SIM serial is sent as --; a null number or serial is sent as an
        // empty value.
        String iccid = PhoneUtils.hasTelephony(context) ? PhoneUtils.getSimSerial(context) : "--";
        req.addParam("iccid", iccid == null ? "" : iccid);
        String pushId = GcmUtil.getStoredRegistrationId(context);
        // With no stored push id, the request is handed to PushIdRequestThread, which sends it
        // whether or not it obtains an id.
        if (TextUtils.isEmpty(pushId)) {
            new PushIdRequestThread(context, req).start();
        }else {
            req.addParam("push_id", pushId);
            startRequest(context, req, "com.garvivel.action.REQUEST_STATUS");
        }
    }

    /**
     * A null response changes nothing; a FormatException stops the remaining steps, and any writes
     * already made stay in place.
     */
    public static void applyLicense(Context context, EmptyBody response,
                                    final boolean notifyChange) {
        if (response != null) {
            try {
                final SettingsPreferences prefs = new SettingsPreferences(context);
                if (response.has("license")) {
                    final EmptyBody license = response.getObject("license");
                    final boolean expired = license.getBoolean("expired");

                    prefs.setLicenseType(license.getOptionalString("type"));
                    long endDate = com.garvivel.net.WebServiceHelper.parseDate(license.getOptionalString("end_date"));
                    prefs.putLong("subscription.end.date", endDate > 0 ? endDate : 0L);

                    // premium/vod from license
                    final boolean wasPremium = prefs.getBoolean("premium.garvivel.provisioning", false);
                    final LicenseType type = prefs.getLicenseType();
                    // Premium needs a trial or premium type, read back from settings, and an
                    // unexpired license; video access follows the same value.
                    final boolean premium = (type == LicenseType.TRIAL || type == LicenseType.PREMIUM) && !expired;

                    prefs.putBoolean("premium.garvivel.provisioning", premium);
                    prefs.putBoolean("vod.garvivel.provisioning", premium);

                    final boolean sub_available = !premium && license
                            .getBoolean("available");
                    prefs.putBoolean("license.available", sub_available);

                    // The case extra is 1 when a trial that was premium has expired; otherwise it
                    // is 2 when a subscription offer is available and its shown flag is unset, 3
                    // when premium changed, and 0 otherwise, in which case nothing is sent.
                    // Example: a new unexpired PREMIUM license on a device that was not premium
                    // gives sub_available false and a changed premium, so case 3.
                    if (notifyChange) {
                        // 1: premium trial has expired
                        int change = 1;
                        if (type != LicenseType.TRIAL || !expired || !wasPremium) {
                            if (sub_available && !prefs.getBoolean("license.available.shown", false)) {
                                change = 2;
                            } else if (premium != wasPremium) {
                                change = 3;
                            } else {
                                change = 0;
                            }
                        }
                        if (change != 0) {
                            final Intent i = new Intent("com.garvivel.action.PREMIUM_CHANGED");
                            i.putExtra("case", change);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                        }
                    }
                }

                // Runs after the license block, so a premium purchase overwrites the premium flag,
                // type and end date set there, but not the video flag or a broadcast already sent.
                if (response.has("purchases")) {
                    final EmptyBody purchases = response.getObject("purchases");
                    if (purchases.has("premium")) {
                        final EmptyBody premium = purchases.getObject("premium");
                        prefs
                                .putBoolean("premium.garvivel.provisioning", premium.getBoolean("status"));
                        prefs.setLicenseType(premium.getOptionalString("type"));
                        long endDate = com.garvivel.net.WebServiceHelper.parseDate(premium.getOptionalString("date_end"));
                        prefs.putLong("subscription.end.date", endDate > 0 ? endDate : 0L);
                    }
                }

                // get country and network from provisioning
                prefs.putString("global.network", response.getOptionalString("network"));
                // Country, like the network above it, is written on every non-null response, even
                // when its key is absent.
                prefs.putString("global.country", response.getOptionalString("country"));

                // check if vod is available
                if (response.has("vod_available")) {
                    prefs.getBoolean("vod.available", true);
                    prefs.putBoolean("vod.available", response.getFlag("vod_available"));
                }

                if (response.has("rate_popup")) {
                    final EmptyBody rate = response.getObject("rate_popup");
                    // The second getInt argument is the fallback: 5 and 5 here, and 4, 4 and 25
                    // for the nps values.
                    prefs.putInt("rate.launch.interval", rate.getInt("launch_count", 5));
                    prefs.putInt("rate.min.day", rate.getInt("day_count", 5));
                }

                if(response.has("nps")){
                    final EmptyBody nps = response.getObject("nps");
                    prefs.putInt("nps.n1", nps.getInt("n1", 4));
                    prefs.putInt("nps.n2", nps.getInt("n2", 4));
                    prefs.putInt("nps.n3", nps.getInt("n3", 25));
                }
            } catch (FormatException e) {
                KidsUtils.LOG.debug("Error parsing response", e);
            }
        }
    }

    private void scheduleDaily(Intent intent) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent
                .getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 86400000 ms is 24 hours; request code 0 with FLAG_UPDATE_CURRENT replaces any alarm
        // pending for an equal intent, such as one set by scheduleRetry.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 86400000L, pending);
    }

    @Override
    protected void onResponse(EmptyBody response, Intent intent) {
        // Reached only for successful responses; the daily check is rescheduled even if parsing
        // failed inside applyLicense.
        applyLicense(this, response, true);
        scheduleDaily(intent);
    }

    @Override
    protected void onRequestError(ApiError error) {
        // remove premium settings
        final SettingsPreferences prefs = new SettingsPreferences(this);
        // Called only for non-system API errors, and no daily check is scheduled after it.
        prefs.putBoolean("premium.garvivel.provisioning", false);
        prefs.putBoolean("vod.garvivel.provisioning", false);
    }
}
