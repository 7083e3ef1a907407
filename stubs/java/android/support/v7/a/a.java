// Shim: android.support.v7.a.a, the obfuscated name of appcompat ActionBar; wraps the real one.
package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.view.View;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) { this.bar = bar; }

    public void a(boolean showUp) { bar.setDisplayHomeAsUpEnabled(showUp); }
    public void a(CharSequence title) { bar.setTitle(title); }
    public void a(int layoutRes) { bar.setCustomView(layoutRes); }
    public CharSequence b() { return bar.getTitle(); }
    public void b(boolean showTitle) { bar.setDisplayShowTitleEnabled(showTitle); }
    public void b(int iconRes) { bar.setIcon(iconRes); }
    public void c(boolean showCustom) { bar.setDisplayShowCustomEnabled(showCustom); }
    public void c(int titleRes) { bar.setTitle(titleRes); }
    public void d(boolean enabled) { bar.setHomeButtonEnabled(enabled); }
    public View getCustomView() { return bar.getCustomView(); }
}
