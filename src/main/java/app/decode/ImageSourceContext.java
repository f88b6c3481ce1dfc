/*
 * Holds the bitmap pool, array pool, content resolver and image header parsers that image decoding
 * code reads, as public final fields set once by the constructor.
 */
package app.decode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import app.common.DecoderPool;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.ArrayList;
import java.util.List;

public final class ImageSourceContext {
    public final BitmapPool cachePool;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    static {
        new DecoderPool(2);
    }

    /**
     * The parser list is stored as the very object passed in, so later changes to that list show
     * through parsers.
     */
    public ImageSourceContext(ArrayList arrayList, BitmapPool bitmapPool, ArrayPool arrayPool, ContentResolver contentResolver) {
        this.cachePool = bitmapPool;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = arrayList;
    }
}
