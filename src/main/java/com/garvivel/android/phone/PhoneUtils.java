/*
 * Wraps libphonenumber to normalise and format phone numbers, using the default locale's country
 * as the region when none is given. Also reads device telephony details from TelephonyManager. The
 * format helpers chain: formatNumberE164 calls formatNumberLocal, which calls parseAndFormat,
 * which parses the number and formats it through formatPhoneNumber. Device lookups return null
 * when permission is denied or the value is unusable.
 */
package com.garvivel.android.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.garvivel.android.CoreLogger;
import com.garvivel.util.StringUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public final class PhoneUtils {
    private static final Pattern allZeroPattern;
    static final PhoneNumberUtil phoneUtil;

    static {
        phoneUtil = PhoneNumberUtil.getInstance();
        allZeroPattern = Pattern.compile("^0*$");
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String res = null;
        try {
            res = tm.getLine1Number();
            if (!StringUtils.isEmpty(res)) {
                // A number that fails to parse becomes null here, because parseAndFormat returns
                // null on NumberParseException.
                res = formatNumberE164(res);
            }
        } catch (SecurityException e) {
            CoreLogger.log.debug("get phone number error", e);
            res = null;
        }
        return res;
    }

    public static String formatPhoneNumber(PhoneNumber phoneNumber, String defaultRegion, PhoneNumberFormat format) {
        // Without a format, the number is written as it would be dialled from defaultRegion, for
        // example with that region's international prefix for a foreign number.
        return format != null ? phoneUtil.format(phoneNumber, format) : phoneUtil.formatOutOfCountryCallingNumber(phoneNumber, defaultRegion);
    }

    public static String formatNumberE164(String number) {
        return formatNumberLocal(number, PhoneNumberFormat.E164);
    }

    public static String formatNumberLocal(String number, PhoneNumberFormat format) {
        // getCountry can be an empty string; libphonenumber then parses only numbers given with a
        // leading plus sign.
        return parseAndFormat(number, Locale.getDefault().getCountry(), format);
    }

    /**
     * Returns null for null or empty input, and when a NumberParseException is thrown; that
     * exception is logged.
     */
    public static String parseAndFormat(String number, String region, PhoneNumberFormat format) {
        String res = null;
        if (!StringUtils.isEmpty(number)) {
            try {
                PhoneNumber phoneNumber = phoneUtil.parse(number, region);
                phoneNumber.getNationalNumber();
                res = formatPhoneNumber(phoneNumber, region, format);
            } catch (NumberParseException ex) {
                CoreLogger.log.warn("invalid phone number: '{}'", number, ex);
            }
        }
        return res;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String deviceId = tm != null ? tm.getDeviceId() : null;
        if (isInvalidIdentifier(deviceId)) {
            // Falls back to the hardware serial when the telephony ID is missing or rejected.
            deviceId = Build.SERIAL;
        }
        if (isInvalidIdentifier(deviceId)) {
            return null;
        }
        return deviceId;
    }

    private static boolean isInvalidIdentifier(String deviceId) {
        // Rejects blanks, "unknown" in any case, strings made only of zeros (the anchored pattern
        // must match the whole string) and ones starting with an ascending digit run, e.g.
        // "000000000000000" or "0123456789ABCDEF".
        return StringUtils.isEmpty(deviceId) || "unknown".equalsIgnoreCase(deviceId) || allZeroPattern.matcher(deviceId).find() || deviceId.startsWith("0123456789") || deviceId.startsWith("1234567890");
    }

    public static String getSimSerial(Context context) {
        String res = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        try {
            String serialNumber = tm != null ? tm.getSimSerialNumber() : null;
            if (!StringUtils.isEmpty(serialNumber)) {
                // pad to 20 characters
                while (serialNumber.length() < 20) {
                    // A 19-character serial gets one trailing F; one of 20 or more characters is
                    // left as is.
                    serialNumber = serialNumber + "F";
                }
                res = serialNumber;
            }
        } catch (SecurityException e) {
            CoreLogger.log.debug("get sim serial number", e);
        }
        return res;
    }

    public static boolean hasTelephony(Context context) {
        boolean z = true;
        // Three checks in turn, any one of which is enough: the declared telephony feature, a SIM
        // state other than SIM_STATE_UNKNOWN (0), and network info for type 0, which is
        // TYPE_MOBILE.
        if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null && telephonyManager.getSimState() > 0) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null || connectivityManager.getNetworkInfo(0) == null) {
            z = false;
        }
        return z;
    }
}
