// Shim: android.support.v4.app.r, the obfuscated name of FragmentActivity. Based on the real
// AppCompatActivity so that ah and e (AppCompat activities) can extend it.
package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;

public class r extends AppCompatActivity {
    public y f() { return new y(getSupportFragmentManager()); }
}
