/*
 * A Glide Key that adds no bytes to a disk cache digest, shared through the single EMPTY instance,
 * so it leaves cache keys unchanged.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}
}
