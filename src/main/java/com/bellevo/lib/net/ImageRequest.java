/*
 * Turns response bytes into a Bitmap, shrinking it by a power of two so that it fits within
 * maxWidth and maxHeight. Decoding takes two passes: the first reads only the image bounds, and
 * the second decodes in RGB_565 with the sample size computed from those bounds. Any exception
 * during decoding becomes an error Response. It also declares the ImageCache interface that
 * LruBitmapCache implements.
 */
package com.bellevo.lib.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageRequest extends Request<Bitmap> {
    public ImageRequest(String url, int maxWidth, int maxHeight, RequestListener<Bitmap> requestListener) {
        // Uses method 0, which is GET; the three-argument constructor leaves both limits at 0.
        this(0, url, requestListener);
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    public ImageRequest(int method, String url,  RequestListener<Bitmap> requestListener) {
        super(method, url, requestListener);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (null != requestListener) {
            requestListener.onResponse(response);
        }
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.getData();

        try {
            BitmapFactory.Options bitmapOptions = configOptions(data);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
            return Response.success(bitmap);
        } catch (Exception e) {
            return Response.error(new NetException(e));
        }
    }

    private BitmapFactory.Options configOptions(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = computeInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * Doubles the factor while both halved sides, divided by it, still exceed their limits. For
     * example, an 800x600 image with a 100x100 limit gives halves of 400 and 300: the factor goes
     * from 1 to 2 to 4, stops because 300/4 = 75, and the image decodes at 200x150.
     */
    private int computeInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
                int inSampleSize = 1;
                final int width = options.outWidth;
                final int height = options.outHeight;
                if (width > maxWidth || height > maxHeight) {
                    final int halfWidth = width / 2;
                    final int halfHeight = height / 2;
                    while ((halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth) {
                        inSampleSize *= 2;
                    }
                }

        return inSampleSize;
    }

    private int maxWidth;
    private int maxHeight;


    public interface ImageCache {
        Bitmap getBitmap(String url);
        void putBitmap(String url, Bitmap bitmap);
    }
}
