package adnetwork;

/**
 * Result of one native/MREC load in a waterfall. onLoadStart is called when a network request is
 * really sent; onResult(true) when an ad was added to the unit's pool, onResult(false) when the
 * unit failed and the chain moves on. The network listeners report through onLoadResult, which is
 * the same result.
 */
public interface AdLoadCallback {
    void onResult(boolean loaded);

    void onLoadStart();

    /**
     * Lets network listeners report without knowing which name the caller implements.
     */
    default void onLoadResult(boolean loaded) {
        onResult(loaded);
    }
}
