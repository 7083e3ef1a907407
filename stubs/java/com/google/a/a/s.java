// Shim: com.google.a.a.s, the obfuscated name of libphonenumber's Phonenumber.PhoneNumber; wraps it.
package com.google.a.a;

import com.google.i18n.phonenumbers.Phonenumber;

public final class s {
    final Phonenumber.PhoneNumber number;

    s(Phonenumber.PhoneNumber number) { this.number = number; }

    // (?) one of PhoneNumber's getters; the only caller drops the result
    public long e() { return number.getNationalNumber(); }
}
