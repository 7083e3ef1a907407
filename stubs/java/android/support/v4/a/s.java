// Shim: android.support.v4.a.s, the obfuscated name of support content.Loader. Based on the real
// AsyncTaskLoader so that a (AsyncTaskLoader) can extend it; real callbacks reach the letter ones.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class s<D> extends AsyncTaskLoader<D> {
    public s(Context context) { super(context); }

    public boolean o() { return isStarted(); }
    public boolean q() { return isReset(); }
    public void t() { forceLoad(); }
    public boolean y() { return takeContentChanged(); }

    @Override public void deliverResult(D data) { b(data); }
    public void b(D data) { super.deliverResult(data); }

    @Override protected void onStartLoading() { i(); }
    protected void i() { super.onStartLoading(); }

    @Override protected void onStopLoading() { j(); }
    protected void j() { super.onStopLoading(); }

    @Override protected void onReset() { k(); }
    protected void k() { super.onReset(); }
}
