/*
 * Shrinks an image file before upload and returns the path that should be uploaded. Files over 300
 * KB are first read for their size only, then decoded at a power-of-two reduced size, turned
 * upright from their EXIF orientation, and re-encoded as JPEG at falling quality until the result
 * fits 700 KB. The result is written to a uniquely named file in the app cache, and that file's
 * path is returned. Any other outcome returns the source path unchanged: an empty or missing path,
 * a small file, data that won't decode, a result not smaller than the source, or any thrown error.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class MomentImageCompressor {

    private static final String TAG = "MomentImageCompressor";
    /**
     * Uses a less-than-or-equal comparison, so a file of exactly 300 KB is also returned
     * untouched.
     */
    private static final long SKIP_COMPRESS_SIZE_BYTES = 300L * 1024L;
    /**
     * This is a goal, not a guarantee: if even the lowest quality exceeds it, the lowest-quality
     * bytes are still used.
     */
    private static final long TARGET_SIZE_BYTES = 700L * 1024L;
    /**
     * Decode bound passed to calculateInSampleSize, which allows up to twice this value, so a
     * decoded side can reach 3840 pixels.
     */
    private static final int MAX_DECODE_WIDTH = 1920;
    private static final int MAX_DECODE_HEIGHT = 1920;
    /**
     * With a step of 5 down to 60, qualities 85, 80, 75, 70, 65 and 60 are tried, at most six
     * encodes.
     */
    private static final int START_QUALITY = 85;
    private static final int MIN_QUALITY = 60;
    private static final int QUALITY_STEP = 5;

    private MomentImageCompressor() {
    }

    /**
     * Same behaviour as compressForUpload.
     */
    public static String compressForMomentUpload(Context context, String sourcePath) {
        return compressForUpload(context, sourcePath);
    }

    /**
     * The returned file sits in the cache directory, and nothing in this class deletes it later.
     * Callers must compare the returned path with the input to tell whether a new file was made.
     */
    public static String compressForUpload(Context context, String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return sourcePath;
        }
        File sourceFile = new File(sourcePath);
        // Directories, missing files and files at or below the skip size never get decoded.
        if (!sourceFile.exists() || !sourceFile.isFile() || sourceFile.length() <= SKIP_COMPRESS_SIZE_BYTES) {
            return sourcePath;
        }

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating pixels; a
            // non-positive size means the file is not a decodable image.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, boundsOptions);
            if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
                return sourcePath;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(
                    boundsOptions.outWidth,
                    boundsOptions.outHeight,
                    MAX_DECODE_WIDTH,
                    MAX_DECODE_HEIGHT
            );
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, which JPEG output
            // cannot keep anyway.
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(sourcePath, decodeOptions);
            if (bitmap == null) {
                return sourcePath;
            }
            // The re-encoded JPEG carries no EXIF, so the stored orientation is applied to the pixels.
            bitmap = applyExifOrientation(sourcePath, bitmap);

            byte[] compressedBytes = compressBitmapToTarget(bitmap, TARGET_SIZE_BYTES);
            if (compressedBytes == null || compressedBytes.length == 0) {
                return sourcePath;
            }
            // An already well-compressed JPEG can grow when re-encoded, and in that case the
            // original is kept.
            if (compressedBytes.length >= sourceFile.length()) {
                return sourcePath;
            }

            File outputDir = new File(context.getCacheDir(), "moment_image_compress");
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                return sourcePath;
            }
            // A random UUID name keeps concurrent calls from overwriting each other's output.
            File outputFile = new File(outputDir, "moment_" + UUID.randomUUID() + ".jpg");
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                outputStream.write(compressedBytes);
                outputStream.flush();
            }
            return outputFile.getAbsolutePath();
        } catch (Throwable t) {
            Log.w(TAG, "compress image failed, fallback to source", t);
            return sourcePath;
        } finally {
            // Recycling is safe even on success because the JPEG bytes were already copied out of
            // the bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Maps each of the eight EXIF orientations to a matrix; normal or unknown values return the
     * bitmap unchanged. An IOException from reading EXIF reaches the caller's catch, so the upload
     * falls back to the source file.
     */
    private static Bitmap applyExifOrientation(String path, Bitmap bitmap) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Transpose is a 90-degree rotation followed by a horizontal mirror; transverse
                // below does the same with -90.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // The input bitmap is recycled only when createBitmap returned a different object, so the
        // caller never holds a recycled bitmap.
        Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (oriented != bitmap) {
            bitmap.recycle();
        }
        return oriented;
    }

    /**
     * Doubles the sample size until both sides fit within twice the requested size. For example,
     * 4000x3000 against 1920 gives 2 (2000x1500), and 8000x6000 gives 4. Any non-positive argument
     * returns 1.
     */
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (width / inSampleSize > reqWidth * 2 || height / inSampleSize > reqHeight * 2) {
            inSampleSize *= 2;
        }
        return Math.max(1, inSampleSize);
    }

    // 从起始质量逐步降低，直到不超过目标大小或到达最低质量。
    private static byte[] compressBitmapToTarget(Bitmap bitmap, long targetSizeBytes) throws IOException {
        int quality = START_QUALITY;
        byte[] result = null;
        while (quality >= MIN_QUALITY) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            result = outputStream.toByteArray();
            outputStream.close();
            if (result.length <= targetSizeBytes) {
                return result;
            }
            quality -= QUALITY_STEP;
        }
        return result;
    }
}
