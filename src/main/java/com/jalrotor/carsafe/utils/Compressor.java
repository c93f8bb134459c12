/*
 * Makes a smaller copy of a photo file: compressToFile reads only the image bounds, picks a
 * power-of-two sample size, decodes, scales to fit the box, rotates by the EXIF orientation, then
 * writes the bitmap. The box is compared against the upright size, so a portrait shot stored
 * sideways is fitted as portrait. Format and destination folder are set through the chained
 * setters before the call; the folder defaults to images under the cache directory.
 */
package com.jalrotor.carsafe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before upload: the image is scaled down to fit 612 x 816 (keeping its aspect
 * ratio, turned upright by its EXIF orientation) and written in the chosen format to the
 * destination folder, under the source file's name.
 */
public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    /**
     * Bitmap.compress ignores the quality value for PNG.
     */
    private static final int QUALITY = 80;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(String sourcePath) throws IOException {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            throw new IOException("No image at " + sourcePath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; non-positive sizes mean the file could not be read as an image.
        BitmapFactory.decodeFile(sourcePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + sourcePath);
        }

        int orientation = readOrientation(sourcePath);
        // For 90 or 270 degrees the stored width and height swap, so the limits are checked
        // against the upright size.
        boolean turned = orientation == 90 || orientation == 270;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;

        // Decode at the largest power-of-two reduction that still covers the target size.
        int sample = 1;
        // The loop stops as soon as either side would fall below its limit. Example: upright 3024
        // x 4032 halves to 1512 x 2016, so sample 2; 756 x 1008 still fits, so sample 4; 378 is
        // below 612, so decoding uses sample 4 and gives 756 x 1008.
        while (width / (sample * 2) >= MAX_WIDTH && height / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(sourcePath, options);
        if (decoded == null) {
            throw new IOException("Cannot decode " + sourcePath);
        }

        // The factor uses the upright sides of the decoded bitmap and is capped at 1, so small
        // images are never enlarged; continuing the example, min(612/756, 816/1008) ≈ 0.8095 gives
        // 612 x 816. Math.max keeps every side at least one pixel.
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / (turned ? decoded.getHeight() : decoded.getWidth()),
                (float) MAX_HEIGHT / (turned ? decoded.getWidth() : decoded.getHeight())));
        Bitmap result = scale < 1f ? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true) : decoded;
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            // Rotation comes after scaling, so the matrix works on the smaller bitmap.
            matrix.postRotate(orientation);
            Bitmap upright = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // createBitmap may return its source unchanged; the scaled intermediate is freed here
            // only when it is neither the decoded bitmap, freed in finally, nor the rotated
            // result.
            if (result != decoded && result != upright) {
                result.recycle();
            }
            result = upright;
        }

        File dir = new File(destinationDirectoryPath);
        // A mkdirs failure only matters if the folder is still missing.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + destinationDirectoryPath);
        }
        File target = new File(dir, targetName(source.getName()));
        // An existing file with the same name in the folder is overwritten.
        FileOutputStream out = new FileOutputStream(target);
        try {
            if (!result.compress(compressFormat, QUALITY, out)) {
                throw new IOException("Cannot write " + target);
            }
            out.flush();
        } finally {
            out.close();
            // The final bitmap and the decoded one are freed separately, and only when they
            // differ, so decoded is not recycled twice; this runs even when writing fails.
            if (result != decoded) {
                result.recycle();
            }
            decoded.recycle();
        }
        return target;
    }

    /** The source name with the extension of the chosen format. */
    private String targetName(String sourceName) {
        String base = sourceName;
        int dot = base.lastIndexOf('.');
        // The extension is replaced, e.g. IMG_1.png written as JPEG becomes IMG_1.jpg; a name
        // whose only dot is its first character, such as .nomedia, is kept whole.
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        String extension;
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            extension = ".png";
        } else if (compressFormat == Bitmap.CompressFormat.JPEG) {
            extension = ".jpg";
        } else {
            extension = ".webp";
        }
        return base + extension;
    }

    /** Rotation in degrees given by the file's EXIF data, 0 when there is none. */
    private static int readOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations, a missing tag and unreadable EXIF data all give 0, so such
            // images are written without rotation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
