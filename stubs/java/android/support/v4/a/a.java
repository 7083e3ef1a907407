// Shim: android.support.v4.a.a, the obfuscated name of support content.AsyncTaskLoader (see s).
package android.support.v4.a;

import android.content.Context;

public abstract class a<D> extends s<D> {
    public a(Context context) { super(context); }

    public boolean s() { return cancelLoad(); }

    @Override public void onCanceled(D data) { a(data); }
    public void a(D data) { super.onCanceled(data); }
}
