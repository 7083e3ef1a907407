/*
 * Stores the app's account, passcode, licence, screen-time and lock settings in the default shared
 * preferences. Strings, ints and booleans go through PreferenceStore; longs and removals go to the
 * preferences directly. The class also implements SharedPreferences by passing reads, editors and
 * listeners to the same preferences object. Typed accessors convert stored values: the licence
 * type to an enum, the time settings from their config text, and the quota state to a DayKey.
 * Static helpers turn catalogue age and gender text into numbers.
 */
package com.garvivel.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garvivel.android.CoreLogger;
import com.garvivel.android.support.PreferenceStore;
import com.garvivel.json.FormatException;
import com.garvivel.quota.DayKey;
import com.garvivel.quota.TimeSettings;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings, in its default shared preferences. Unlike PreferenceStore, every put is
 * written at once. Values with a named accessor keep one key whatever name they are used under.
 */
public class SettingsPreferences extends PreferenceStore implements SharedPreferences {
    private static final String EMAIL = "account.email";
    private static final String PASSCODE = "passcode";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String LICENSE_TYPE = "subscription.type";
    private static final String TIME_SETTINGS = "time.settings";
    private static final String QUOTA_SECONDS = "quota.seconds";
    private static final String QUOTA_DAY = "quota.day";
    private static final String LOCKED = "locked";

    private final SharedPreferences prefs;

    public SettingsPreferences(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * PreferenceStore is given the same preferences object that the direct calls in this class
     * use.
     */
    private SettingsPreferences(SharedPreferences prefs) {
        super(prefs);
        this.prefs = prefs;
    }

    // SharedPreferences; getString, getInt, getBoolean and contains come from PreferenceStore

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public Editor edit() {
        // Changes made through this editor skip the put methods here and take effect only when the
        // caller commits or applies them.
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // writes, applied at once

    @Override
    public void putString(String key, String value) {
        super.putString(key, value);
        // Each put is followed by its own flush; setQuotaState groups two puts under one flush
        // instead.
        flush();
    }

    @Override
    public void putInt(String key, int value) {
        super.putInt(key, value);
        flush();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        super.putBoolean(key, value);
        flush();
    }

    public void putLong(String key, long value) {
        // Writes straight to the preferences with apply, bypassing PreferenceStore and its flush.
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Goes to putLong, while the int overload below goes through putInt and its flush.
     */
    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void remove(String key) {
        // Like putLong, applied directly rather than through PreferenceStore.
        prefs.edit().remove(key).apply();
    }

    // account

    /** Where a forgotten passcode is sent. */
    public String getEmail() {
        return getString(EMAIL, null);
    }

    /** The e-mail the parent signed up with; null without an account. */
    public String getAccount() {
        return getEmail();
    }

    public String getAuthToken() {
        return getString(AUTH_TOKEN, null);
    }

    public void setAuthToken(String token) {
        putString(AUTH_TOKEN, token);
    }

    // parental passcode, also sent as the account's code

    public String getPasscode() {
        return getString(PASSCODE, null);
    }

    public void setPasscode(String passcode) {
        putString(PASSCODE, passcode);
    }

    public void setPassword(String password) {
        setPasscode(password);
    }

    public String getCode() {
        return getPasscode();
    }

    public boolean isPasswordSet() {
        // A null or empty stored passcode both count as not set.
        return !TextUtils.isEmpty(getPasscode());
    }

    // licence

    /** DEFAULT when no type or an unknown one is stored. */
    public LicenseType getLicenseType() {
        String type = getString(LICENSE_TYPE, null);
        if (type != null) {
            try {
                // Matches the enum name in any case, so "trial" becomes TRIAL; Locale.US keeps the
                // upper-casing the same whatever the device locale.
                return LicenseType.valueOf(type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                // An unknown name is logged and falls through to DEFAULT instead of throwing.
                CoreLogger.log.warn("unknown license type {}", type);
            }
        }
        return LicenseType.DEFAULT;
    }

    public void setLicenseType(String type) {
        putString(LICENSE_TYPE, type);
    }

    public void setSubscriptionType(String type) {
        setLicenseType(type);
    }

    public boolean isFreeTrial() {
        return getLicenseType() == LicenseType.TRIAL;
    }

    public boolean isPremium() {
        // Either of the two flags makes the user premium; both default to false.
        return getBoolean("global.premium", false) || getBoolean("premium.garvivel.provisioning", false);
    }

    public boolean hasSubscription() {
        return getBoolean("subs.vod", false);
    }

    // screen time

    /** The stored settings, or new default ones when none are stored or they cannot be read. */
    public TimeSettings getTimeSettings() {
        String config = getString(TIME_SETTINGS, null);
        if (config != null) {
            try {
                // Text that does not parse is logged and replaced by defaults, but it stays stored
                // until the next set.
                return new TimeSettings(config);
            } catch (FormatException e) {
                CoreLogger.log.warn("unreadable time settings", e);
            }
        }
        return new TimeSettings();
    }

    public void setTimeSettings(TimeSettings settings) {
        try {
            // On a FormatException nothing is written, so the previously stored settings remain.
            putString(TIME_SETTINGS, settings.toConfig().toString());
        } catch (FormatException e) {
            CoreLogger.log.warn("time settings not saved", e);
        }
    }

    /** Seconds used (DayKey.usedSeconds) on the day of year (DayKey.dayOfYear); ZERO when none. */
    public DayKey getQuotaState() {
        // Both keys default to 0, so with nothing stored the state is 0 seconds on day 0.
        return new DayKey(getInt(QUOTA_SECONDS, 0), getInt(QUOTA_DAY, 0));
    }

    public void setQuotaState(DayKey state) {
        // super.putInt skips the flush in this class's putInt, so both values are written together
        // by the single flush below.
        super.putInt(QUOTA_SECONDS, state.usedSeconds);
        super.putInt(QUOTA_DAY, state.dayOfYear);
        flush();
    }

    // device lock: off while a parent is authenticated, back on afterwards and after setup

    public void setLocked(boolean locked) {
        putBoolean(LOCKED, locked);
    }

    public void setMonitoringEnabled(boolean enabled) {
        setLocked(enabled);
    }

    // lock state and account e-mail

    /** Whether the device is locked; the setup wizard then gives way to the home screen. */
    public boolean isLocked() {
        return getBoolean(LOCKED, false);
    }

    public void setEmail(String email) {
        putString(EMAIL, email);
    }

    // series catalogue values

    /** The leading number of an age such as "3" or "6+"; 0 when there is none. */
    public static int parseAge(String age) {
        int result = 0;
        // Stops at the first non-digit: "6+" gives 6, "12 ans" gives 12, and "+3" or null give 0.
        for (int i = 0; age != null && i < age.length() && Character.isDigit(age.charAt(i)); i++) {
            result = result * 10 + (age.charAt(i) - '0');
        }
        return result;
    }

    /** 1 for boys, 2 for girls, 0 for any other value (for all). */
    public static int parseGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return 0;
        }
        // Only the first letter counts, in either case: "Boys" gives 1 and "Girls" gives 2.
        switch (Character.toLowerCase(gender.charAt(0))) {
            case 'b':
            case 'm':
                return 1;
            case 'g':
            case 'f':
                return 2;
            default:
                return 0;
        }
    }
}
