// Shim: android.support.v4.app.q, the obfuscated name of Fragment.InstantiationException.
package android.support.v4.app;

public class q extends Fragment.InstantiationException {
    public q(String message, Exception cause) { super(message, cause); }
}
