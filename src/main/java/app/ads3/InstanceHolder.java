/*
 * Holds a single static, publicly assignable InstanceHolder reference.
 */
package app.ads3;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
