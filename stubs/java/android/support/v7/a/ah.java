// Shim: android.support.v7.a.ah, the obfuscated name of AppCompatActivity (r is based on the real one).
package android.support.v7.a;

import android.support.v4.app.r;
import android.support.v7.app.ActionBar;

public class ah extends r {
    public a h() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new a(bar);
    }
}
