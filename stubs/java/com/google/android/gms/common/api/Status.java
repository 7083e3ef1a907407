// Stand-in for Google Play services' Status (not served here): c() the message, f() the code.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String c() { return message; }
    public int f() { return code; }
}
