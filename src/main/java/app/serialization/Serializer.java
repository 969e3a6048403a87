package app.serialization;

/**
 * A serializer for values of type T; SerializerFactory builds one from the serializers of a
 * type's arguments.
 */
public interface Serializer<T> {
}
