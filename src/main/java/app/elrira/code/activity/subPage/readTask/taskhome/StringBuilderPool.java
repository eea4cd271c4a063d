/*
 * A lazily created, process-wide pool of reusable StringBuilders. obtain takes a pooled builder,
 * or a new one when the pool is empty. recycle clears a builder and hands it back to the pool.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.v4.util.Pools;

public class StringBuilderPool {

    public static final int DEFAULT_POOL_SIZE = 4;

    /**
     * volatile so the double-checked lock below publishes a fully built instance to other threads.
     */
    private static volatile StringBuilderPool instance;

    private Pools.SimplePool<StringBuilder> pool;

    private StringBuilderPool(int poolSize) {
        pool = new Pools.SimplePool<>(poolSize);
    }

    /**
     * poolSize only matters on the first call; later calls return the existing instance whatever
     * size they pass.
     */
    public static StringBuilderPool getInstance(int poolSize) {
        if (instance == null) {
            synchronized (StringBuilderPool.class) {
                if (instance == null) {
                    instance = new StringBuilderPool(poolSize);
                }
            }
        }
        return instance;
    }

    public static StringBuilderPool getInstance() {
        return getInstance(DEFAULT_POOL_SIZE);
    }

    public StringBuilder obtain() {
        StringBuilder stringBuilder = pool.acquire();
        return stringBuilder == null ? new StringBuilder() : stringBuilder;
    }

    public void recycle(StringBuilder object) {
        // Emptied first so the next obtain returns a blank builder; if the pool is already full,
        // release drops it.
        object.replace(0, object.length(), "");
        pool.release(object);
    }
}
