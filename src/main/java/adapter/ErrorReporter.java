package adapter;

/**
 * Receives the errors of the SCAR ad objects.
 */
public interface ErrorReporter<T> {
    /**
     * Called once for each error.
     */
    void handleError(T error);
}
