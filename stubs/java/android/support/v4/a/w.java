// Shim: android.support.v4.a.w, the obfuscated name of LocalBroadcastManager; wraps the real one.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class w {
    private final LocalBroadcastManager manager;

    private w(LocalBroadcastManager manager) { this.manager = manager; }

    public static w a(Context context) { return new w(LocalBroadcastManager.getInstance(context)); }
    public boolean a(Intent intent) { return manager.sendBroadcast(intent); }
    public void a(BroadcastReceiver receiver, IntentFilter filter) { manager.registerReceiver(receiver, filter); }
    public void a(BroadcastReceiver receiver) { manager.unregisterReceiver(receiver); }
}
