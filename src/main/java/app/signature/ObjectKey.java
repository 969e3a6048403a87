/*
 * Wraps a non-null object as a Glide Key: equality and hashing delegate to the wrapped object, and
 * the disk cache digest is fed its string form encoded in Key.CHARSET.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // A null argument throws NullPointerException with this message, so later equals, hashCode
        // and digest calls have a value to use.
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key depends only on toString, so the object's string form must tell entries
        // apart.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
