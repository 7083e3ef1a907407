// Shim: android.support.v4.app.cy, the obfuscated name of TaskStackBuilder; wraps the real one.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;

public final class cy {
    private final TaskStackBuilder builder;

    private cy(TaskStackBuilder builder) { this.builder = builder; }

    public static cy a(Context context) { return new cy(TaskStackBuilder.create(context)); }
    public cy b(Intent intent) { builder.addNextIntentWithParentStack(intent); return this; }
    public void a() { builder.startActivities(); }
}
