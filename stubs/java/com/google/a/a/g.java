// Shim: com.google.a.a.g, the obfuscated name of libphonenumber's PhoneNumberUtil; wraps the real one.
package com.google.a.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class g {
    private final PhoneNumberUtil util;

    private g(PhoneNumberUtil util) { this.util = util; }

    public static g a() { return new g(PhoneNumberUtil.getInstance()); }

    public s a(String number, String defaultRegion) throws e {
        try {
            return new s(util.parse(number, defaultRegion));
        } catch (NumberParseException x) {
            throw new e(x);
        }
    }

    public String a(s number, j format) { return util.format(number.number, format.format); }
    public String b(s number, String regionCallingFrom) { return util.formatOutOfCountryCallingNumber(number.number, regionCallingFrom); }
}
