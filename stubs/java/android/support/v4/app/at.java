// Shim: android.support.v4.app.at, the obfuscated name of LoaderManager.LoaderCallbacks; the real
// callbacks hand on to the letter ones, so an at goes straight to the real LoaderManager.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.s;
import android.support.v4.content.Loader;

public interface at<D> extends LoaderManager.LoaderCallbacks<D> {
    s<D> a(int id, Bundle args);
    void a(s<D> loader, D data);
    void a(s<D> loader);

    @Override default Loader<D> onCreateLoader(int id, Bundle args) { return a(id, args); }
    @Override default void onLoadFinished(Loader<D> loader, D data) { a((s<D>) loader, data); }
    @Override default void onLoaderReset(Loader<D> loader) { a((s<D>) loader); }
}
