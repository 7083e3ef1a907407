// Shim: android.support.v4.app.y, the obfuscated name of FragmentManager; wraps the real one.
package android.support.v4.app;

import android.os.Bundle;

public class y {
    final FragmentManager manager;

    y(FragmentManager manager) { this.manager = manager; }

    public ak a() { return new ak(manager.beginTransaction()); }
    public boolean b() { return manager.executePendingTransactions(); }
    public o a(int id) { return (o) manager.findFragmentById(id); }
    public o a(String tag) { return (o) manager.findFragmentByTag(tag); }
    public o a(Bundle bundle, String key) { return (o) manager.getFragment(bundle, key); }
    public void a(Bundle bundle, String key, o fragment) { manager.putFragment(bundle, key, fragment); }
}
