/*
 * Host-side launcher run as a single Robolectric test. It builds an intent for the chosen
 * activity, decodes extras from a small text syntax and brings the activity up visible. It then
 * keeps running started services and the main looper for start.seconds. Afterwards it prints the
 * visible view tree with ids and texts and draws the decor view into a PNG under start.out. The
 * activity name and extras reach this runner through system properties that Start sets.
 */
package com.garvivel.start;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the host's part of the start. Robolectric creates the Application from the
 * manifest; this opens the launcher activity (or the one named in the system property
 * "start.activity", with "start.extras"), runs the services the app starts, lets its loaders and
 * requests finish, prints the view tree and writes a PNG of the window. Run through {@link Start}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = activityIntent(app, System.getProperty("start.activity", ""));
        // Words with no '=' or with '=' first (eq 0) are skipped, so an empty start.extras adds
        // nothing.
        for (String extra : System.getProperty("start.extras", "").trim().split("\\s+")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                putExtra(intent, extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume; visible() attaches the window so the decor view
        // gets a size to draw.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        // start.seconds is given in seconds and defaults to 5, so settle runs for 5000 ms.
        settle(app, Long.getLong("start.seconds", 5) * 1000);
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // Clamped to at least 1x1 because createBitmap rejects a zero width or height when the
        // view has no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.out", "target/start"), type.getSimpleName() + ".png");
        // Creates the output folder (default target/start) if it is missing. The PNG is named
        // after the activity's simple class name.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("start: " + type.getName() + " " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
    }

    /** The launcher activity, or the manifest's activity whose name is or ends with the given name. */
    private static Intent activityIntent(Application app, String name) throws Exception {
        PackageManager pm = app.getPackageManager();
        if (name.isEmpty()) {
            return pm.getLaunchIntentForPackage(app.getPackageName());
        }
        for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matches the full class name or the part after any dot, so a simple name is enough.
            // The first match in manifest order wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent().setClassName(app, info.name);
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    /**
     * key=value: a String extra; key=int:3, key=bool:true for the other types;
     * key=new:some.Parcelable{field=value,...} sets the public fields of a new object;
     * outer/key=... puts the extra into the Bundle extra "outer".
     */
    private static void putExtra(Intent intent, String key, String value) throws Exception {
        int slash = key.indexOf('/');
        // For outer/key=value the rest is parsed recursively into a scratch intent and merged into
        // any existing Bundle extra, so several outer/ words fill one bundle. Example: a/x=int:1
        // and a/y=z give Bundle a with x=1 and y="z". A further slash nests another bundle.
        if (slash > 0) {
            Intent inner = new Intent();
            putExtra(inner, key.substring(slash + 1), value);
            Bundle bundle = intent.hasExtra(key.substring(0, slash)) ? intent.getBundleExtra(key.substring(0, slash)) : new Bundle();
            bundle.putAll(inner.getExtras());
            intent.putExtra(key.substring(0, slash), bundle);
        } else if (value.startsWith("new:")) {
            // The Parcelable cast fails with ClassCastException when the built class is not
            // Parcelable.
            intent.putExtra(key, (Parcelable) newObject(value.substring(4)));
        } else if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static Object newObject(String spec) throws Exception {
        int brace = spec.indexOf('{');
        Class<?> type = Class.forName(brace < 0 ? spec : spec.substring(0, brace));
        // Needs a no-argument constructor reachable from here. getField below finds only public
        // fields, inherited ones included.
        Object object = type.getDeclaredConstructor().newInstance();
        if (brace > 0) {
            // Pairs split on ',' and on the first '=' only, so a value cannot contain a comma but
            // may contain '='.
            for (String pair : spec.substring(brace + 1, spec.lastIndexOf('}')).split(",")) {
                String[] kv = pair.split("=", 2);
                Field field = type.getField(kv[0]);
                Class<?> t = field.getType();
                // int, long and boolean fields are parsed, and any other field gets the string
                // with '_' turned into spaces, because arguments are split on whitespace. Example:
                // title=Hi_there sets "Hi there".
                field.set(object, t == int.class ? Integer.valueOf(kv[1]) : t == long.class ? Long.valueOf(kv[1])
                        : t == boolean.class ? Boolean.valueOf(kv[1]) : kv[1].replace('_', ' '));
            }
        }
        return object;
    }

    /** Runs started services and the main looper until the time is up. */
    private static void settle(Application app, long millis) throws Exception {
        ShadowApplication shadow = org.robolectric.Shadows.shadowOf(app);
        // A wall-clock deadline, so the loop runs for the full time even when nothing is pending.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent started;
            // Drains every queued start first, because running one service may start another.
            while ((started = shadow.getNextStartedService()) != null) {
                runService(app, started);
            }
            // Runs pending main-thread work. The 50 ms sleep gives other threads time to post
            // results before the next pass.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Application app, Intent intent) throws Exception {
        // Explicit intents name their class. Implicit ones are resolved through the manifest's
        // service entries.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        System.out.println("start: service " + name);
        // An IntentService has its intent handled synchronously and is then destroyed. Other
        // services only get onStartCommand with flags 0 and start id 1, and stay alive.
        if (IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
        } else {
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    private static void dump(View v, String indent) {
        // GONE views and their children are left out. INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " " + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
