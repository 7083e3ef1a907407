// Shim: com.google.a.a.e, the obfuscated name of libphonenumber's NumberParseException.
package com.google.a.a;

import com.google.i18n.phonenumbers.NumberParseException;

public class e extends NumberParseException {
    e(NumberParseException cause) {
        super(cause.getErrorType(), cause.getMessage());
        initCause(cause);
    }
}
