package com.bradario.catsevo;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;

/**
 * One pool per class for the pooled actors. ReflectionPool reaches their private no-argument
 * constructors; the actors reset themselves in their own init methods. dispose drops every pool,
 * so objects freed after it are left to the garbage collector.
 */
public class DarkPools {
    private static final ObjectMap<Class<?>, Pool<?>> pools = new ObjectMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> type) {
        Pool<T> pool = (Pool<T>) pools.get(type);
        if (pool == null) {
            pool = new ReflectionPool<>(type);
            pools.put(type, pool);
        }
        return pool.obtain();
    }

    @SuppressWarnings("unchecked")
    public static void free(Object object) {
        Pool<Object> pool = (Pool<Object>) pools.get(object.getClass());
        if (pool != null) pool.free(object);
    }

    public static void dispose() {
        pools.clear();
    }
}
