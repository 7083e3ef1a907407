// Shim: android.support.v4.app.ak, the obfuscated name of FragmentTransaction; wraps the real one.
package android.support.v4.app;

public class ak {
    private final FragmentTransaction transaction;

    ak(FragmentTransaction transaction) { this.transaction = transaction; }

    public int a() { return transaction.commit(); }
    public ak a(int transit) { transaction.setTransition(transit); return this; }
    public ak a(int enter, int exit) { transaction.setCustomAnimations(enter, exit); return this; }
    public ak a(o fragment) { transaction.remove(fragment); return this; }
    public ak a(o fragment, String tag) { transaction.add(fragment, tag); return this; }
    public ak a(int containerId, o fragment) { transaction.replace(containerId, fragment); return this; }
    public ak a(int containerId, o fragment, String tag) { transaction.add(containerId, fragment, tag); return this; }
    public ak b(int containerId, o fragment, String tag) { transaction.replace(containerId, fragment, tag); return this; }
}
