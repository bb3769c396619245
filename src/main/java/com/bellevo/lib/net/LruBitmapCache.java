package com.bellevo.lib.net;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageRequest.ImageCache {
    public LruBitmapCache() {
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Each entry costs its pixel bytes in kilobytes: row bytes times height.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    public static int getDefaultLruCacheSize() {
        // One eighth of the heap limit, counted in kilobytes as sizeOf counts. For example, a
        // 256 MB limit gives 32768.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

}
