// Shim: com.google.a.a.j, the obfuscated name of PhoneNumberUtil.PhoneNumberFormat (E164 only used).
package com.google.a.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

public final class j {
    public static final j E164 = new j(PhoneNumberFormat.E164);

    final PhoneNumberFormat format;

    private j(PhoneNumberFormat format) { this.format = format; }
}
