// Shim: android.support.v4.app.aw, the obfuscated name of NavUtils.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class aw {
    private aw() {}

    public static void a(Activity activity) { NavUtils.navigateUpFromSameTask(activity); }
    public static boolean a(Activity activity, Intent target) { return NavUtils.shouldUpRecreateTask(activity, target); }
    public static Intent b(Activity activity) { return NavUtils.getParentActivityIntent(activity); }
    public static void b(Activity activity, Intent upIntent) { NavUtils.navigateUpTo(activity, upIntent); }
}
