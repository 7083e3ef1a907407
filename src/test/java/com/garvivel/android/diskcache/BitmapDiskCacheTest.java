/*
 * Robolectric test of BitmapDiskCache. It stores small PNGs and reads them back as decoded
 * bitmaps. It checks that a new cache on the same context sees earlier entries after close. It
 * then fills the cache until least-recently-used eviction must happen, and it checks that clear
 * empties the cache but leaves it usable.
 */
package com.garvivel.android.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** Images are kept on disk between runs, within 10 MB, least recently used out first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BitmapDiskCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] png(int color) {
        // A 4 by 3 bitmap filled with one colour and compressed losslessly, so every pixel read
        // back must equal color.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void storesReadsAndEvictsTheLeastRecentlyUsed() {
        BitmapDiskCache cache = new BitmapDiskCache(context);
        cache.put("red", png(Color.RED));
        cache.put("blue", png(Color.BLUE));
        Bitmap red = cache.getBitmap("red");
        // The width and the colour of pixel (2, 1) show that the stored bytes were decoded back
        // into the same image.
        assertEquals(4, red.getWidth());
        assertEquals(Color.RED, red.getPixel(2, 1));
        assertNull(cache.getBitmap("green"));

        // a new cache on the same folder finds the entries again
        cache.close();
        cache = new BitmapDiskCache(context);
        assertNotNull(cache.getBitmap("blue"));

        // ten 1 MB images still fit; red is read last, so blue goes first when the eleventh comes
        byte[] big = new byte[1000 * 1000];
        for (int i = 0; i < 10; i++) {
            cache.put("big" + i, big);
        }
        // Reading red here marks it as used more recently than blue.
        assertNotNull(cache.getBitmap("red"));
        cache.put("big10", big);
        assertNull(cache.getBitmap("blue"));
        assertNotNull(cache.getBitmap("red"));

        // After clear the cache still accepts new entries, as the last two lines check.
        cache.clear();
        assertNull(cache.getBitmap("red"));
        cache.put("blue", png(Color.BLUE));
        assertEquals(Color.BLUE, cache.getBitmap("blue").getPixel(0, 0));
    }
}
