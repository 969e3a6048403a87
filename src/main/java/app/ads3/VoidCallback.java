/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package app.ads3;

public interface VoidCallback {
    void run();
}
