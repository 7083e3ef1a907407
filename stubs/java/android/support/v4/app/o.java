// Shim: android.support.v4.app.o, the obfuscated name of support Fragment. Based on the real
// DialogFragment so that n can extend it; the dialog stays off unless the fragment is an n.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o extends DialogFragment {
    public static o a(Context context, String name) { return (o) instantiate(context, name); }

    public void a(Intent intent) { startActivity(intent); }
    public void a(Intent intent, int requestCode) { startActivityForResult(intent, requestCode); }
    public String a(int resId) { return getString(resId); }
    public String a(int resId, Object... args) { return getString(resId, args); }
    public void e(boolean retain) { setRetainInstance(retain); }
    public void f(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public void g(Bundle args) { setArguments(args); }
    public int i() { return getId(); }
    public Bundle j() { return getArguments(); }
    public o k() { return (o) getTargetFragment(); }
    public Context l() { return getContext(); }
    public r m() { return (r) getActivity(); }
    public Resources n() { return getResources(); }
    public o q() { return (o) getParentFragment(); }
    public boolean t() { return isAdded(); }
    public View v() { return getView(); }

    // Each real callback hands on to its letter callback, whose default runs the real one.
    @Override public void onAttach(Activity activity) { a(activity); }
    public void a(Activity activity) { super.onAttach(activity); }

    @Override public void onCreate(Bundle state) {
        a(state);
        if (!(this instanceof n)) {
            setShowsDialog(false);
        }
    }
    public void a(Bundle state) { super.onCreate(state); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { return super.onCreateView(inflater, container, state); }

    @Override public void onViewCreated(View view, Bundle state) { a(view, state); }
    public void a(View view, Bundle state) { super.onViewCreated(view, state); }

    @Override public void onActivityCreated(Bundle state) { d(state); }
    public void d(Bundle state) { super.onActivityCreated(state); }

    @Override public void onStart() { e(); }
    public void e() { super.onStart(); }

    @Override public void onResume() { w(); }
    public void w() { super.onResume(); }

    @Override public void onPause() { x(); }
    public void x() { super.onPause(); }

    @Override public void onSaveInstanceState(Bundle out) { e(out); }
    public void e(Bundle out) { super.onSaveInstanceState(out); }

    @Override public void onDestroy() { y(); }
    public void y() { super.onDestroy(); }

    @Override public void onDetach() { d(); }
    public void d() { super.onDetach(); }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { a(requestCode, resultCode, data); }
    public void a(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); }
}
