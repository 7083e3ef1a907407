// Stand-in for Google Play services' Status (not served here): a code and a message.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getStatusMessage() { return message; }
    public int getStatusCode() { return code; }
}
