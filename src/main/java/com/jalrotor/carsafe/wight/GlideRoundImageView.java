/*
 * Rounds the corners of images Glide loads. Each transform first center-crops the bitmap to the
 * requested output size, then rounds its corners with the pixel radius fixed in the constructor.
 * equals, hashCode and updateDiskCacheKey depend only on the class id and the radius. Glide's
 * memory and disk caches therefore treat instances with the same radius as one transformation and
 * keep differently rounded results apart.
 */
package com.jalrotor.carsafe.wight;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to the view's size and rounds its corners. The radius
 * is given in dp.
 */
public class GlideRoundImageView extends BitmapTransformation {

    private static final String ID = "com.jalrotor.carsafe.wight.GlideRoundImageView";
    /**
     * The id's bytes are computed once here and fed into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public GlideRoundImageView(Context context, int dp) {
        // Converts dp to pixels with the screen density, rounded and never below 1: 8 dp at
        // density 2.75 gives 22 px, while 0 dp still gives 1.
        radius = Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the corners are cut at the edges of the final output size, not
        // of the source image.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundImageView && ((GlideRoundImageView) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius as four big-endian bytes, so instances with different radii produce different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
