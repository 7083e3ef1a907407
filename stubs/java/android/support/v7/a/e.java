// Shim: android.support.v7.a.e, the obfuscated name of ActionBarActivity, which appcompat 28 no
// longer has; like it, an AppCompatActivity.
package android.support.v7.a;

public class e extends ah {
}
