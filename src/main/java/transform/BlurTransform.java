package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the picture (for the blurred backgrounds behind a cover). The
 * bitmap is scaled down by the sampling factor and blurred with three box-blur passes of the given
 * radius, which approximates a Gaussian blur.
 */
public class BlurTransform extends BitmapTransformation {

    public static final String ID = "transform.BlurTransform";

    public final int radius;

    public final int sampling;

    public BlurTransform(int radius) {
        // Sampling 4 blurs a quarter-size copy: 400 by 300 becomes 100 by 75, sixteen times fewer
        // pixels.
        this(radius, 4);
    }

    public BlurTransform(int radius, int sampling) {
        // Both are at least 1, so the size division never divides by zero and the window is at
        // least 3 pixels wide.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // At least 1 pixel each way, even when the source is smaller than the sampling factor.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // Pixels are written back into result, so it must be mutable and must not be the input
        // bitmap; otherwise a mutable ARGB_8888 copy is used.
        Bitmap result = scaled.isMutable() && scaled != toTransform ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows into buffer, then columns back into pixels, so pixels holds the
        // result after every pass.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    public static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int window = 0;
            // The first window has 2 * radius + 1 samples, with positions before the start
            // repeating the first pixel: radius 2 gives 5.
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                window++;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is averaged on its own with truncating division, then packed back
                // into ARGB.
                dst[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // Slide the window by one: drop its first sample and add the next; clamped
                // positions repeat the edge pixel, so the window size stays fixed.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius && ((BlurTransform) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is ID followed by the radius and sampling digits: radius 10, sampling
        // 4 gives ID + "104".
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
