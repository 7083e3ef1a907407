// Shim: android.support.v4.app.n, the obfuscated name of support DialogFragment (o is based on it).
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class n extends o {
    public void a() { dismiss(); }
    public void a(y manager, String tag) { show(manager.manager, tag); }
    public void a(int style, int theme) { setStyle(style, theme); }
    public Dialog b() { return getDialog(); }

    @Override public Dialog onCreateDialog(Bundle state) { return c(state); }
    public Dialog c(Bundle state) { return super.onCreateDialog(state); }
}
