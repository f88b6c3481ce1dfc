/*
 * Checks that ImageSourceContext keeps the very objects its constructor gets; the header parser
 * list, bitmap pool, array pool and content resolver are all compared by identity.
 */
package app.decode;

import static org.junit.Assert.assertSame;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSourceContextTest {

    @Test
    public void holdsWhatDecodersAreHandedWithoutCopyingTheParsers() {
        ArrayList<ImageHeaderParser> parsers = new ArrayList<>();
        BitmapPool bitmapPool = new BitmapPoolAdapter();
        ArrayPool arrayPool = new LruArrayPool();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ImageSourceContext context = new ImageSourceContext(parsers, bitmapPool, arrayPool, resolver);
        // assertSame on the list shows that the parser list is kept as handed and not copied, so
        // later changes to it are seen through context.parsers.
        assertSame(parsers, context.parsers);
        // The bitmap pool given as the second argument is exposed as cachePool.
        assertSame(bitmapPool, context.cachePool);
        assertSame(arrayPool, context.arrayPool);
        assertSame(resolver, context.contentResolver);
    }
}
