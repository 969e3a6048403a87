/*
 * Holds one shared Unsupported factory for reuse.
 */
package app.serial;

public final class Serializers {
  public static final SerializerFactory.Unsupported UNSUPPORTED = new SerializerFactory.Unsupported();
}
