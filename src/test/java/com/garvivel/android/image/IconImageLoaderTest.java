/*
 * Checks the three sources IconImageLoader uses, in turn. The first display fetches from a local
 * BackendServer. The second runs after the server has stopped and must return the identical Bitmap
 * from memory. A fresh loader created after clearCache still gets the image, which can only come
 * from the disk cache because the server is down.
 */
package com.garvivel.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.garvivel.standin.BackendServer;
import com.garvivel.tv.SetupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An image is fetched once, then served from the memory and the disk caches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class IconImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Shows the url in a new view and waits for the loader's worker to bind it. */
    private Bitmap display(IconImageLoader loader, String url) throws InterruptedException {
        ImageView view = new ImageView(context);
        loader.display(url, 0, view);
        // The loader first shows an AsyncDrawable placeholder. Waiting until it is replaced means
        // the worker has bound the final bitmap.
        SetupTesting.await(() -> !(view.getDrawable() instanceof AsyncDrawable));
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void fetchedOnceThenFromMemoryAndDisk() throws Exception {
        BackendServer backend = new BackendServer(0).start();
        String url = backend.baseUrl() + "img/series/3.png";
        IconImageLoader loader = new IconImageLoader(context);
        Bitmap fetched = display(loader, url);
        // 320 wide and, below, 200 high are the size of the served image, so each source returns
        // the same picture.
        assertEquals(320, fetched.getWidth());
        // With the server stopped, every later image must come from a cache.
        backend.stop();

        // assertSame, not assertEquals: only the memory cache can return the very same object.
        assertSame(fetched, display(loader, url));
        loader.clearCache();
        assertEquals(200, display(new IconImageLoader(context), url).getHeight());
    }
}
