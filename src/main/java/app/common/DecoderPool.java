package app.common;

import androidx.core.util.Pools;

/**
 * A pool of at most maxPoolSize decoders.
 */
public final class DecoderPool<T> extends Pools.SynchronizedPool<T> {
    public DecoderPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
