/*
 * Defines a factory that builds a Serializer from the serializers of a type's arguments, plus two
 * fixed implementations, neither of which ever returns a serializer.
 */
package app.serial;

import app.serialization.Serializer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * Creates a serializer for a type from the serializers of its type arguments.
 */
public abstract class SerializerFactory {
  /**
   * Factory whose {@link #create} always fails.
   */
  public static final class Unsupported extends SerializerFactory {
    public Unsupported() {
    }

    @Override
    public final Serializer<?> create(List<? extends Serializer<?>> typeArgumentsSerializers) {
      Intrinsics.checkNotNullParameter(typeArgumentsSerializers, "typeArgumentsSerializers");
      // Throwing null raises a NullPointerException, so this factory never produces a serializer.
      throw null;
    }
  }

  public SerializerFactory() {
  }

  public static final class Empty extends SerializerFactory {
    @Override
    public final Serializer<?> create(List<? extends Serializer<?>> typeArgumentsSerializers) {
      Intrinsics.checkNotNullParameter(typeArgumentsSerializers, "typeArgumentsSerializers");
      // Returns null for any non-null list; a null list fails the parameter check first.
      return null;
    }

    @Override
    public final boolean equals(Object o) {
      if (o instanceof Empty) {
        Objects.requireNonNull((Empty) o);
        // Two nulls are compared, so this is always true: every Empty equals every other Empty,
        // matching the shared class-based hashCode.
        if (Intrinsics.areEqual((Object) null, (Object) null)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public final int hashCode() {
      return Empty.class.hashCode();
    }
  }

  public abstract Serializer<?> create(List<? extends Serializer<?>> typeArgumentsSerializers);
}
