/*
 * Mutable holder for one ComponentProvider, set and read through its public field.
 */
package app.di;

public final class ComponentHolder {
    public ComponentProvider component;
}
