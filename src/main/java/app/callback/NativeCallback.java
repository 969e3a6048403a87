package app.callback;

/**
 * Single boolean result of an ad load step (true = loaded / handled). Network listeners report
 * through onLoadResult, which is the same result.
 */
public interface NativeCallback {
    /**
     * For callers that need no result, such as reusing an already cached banner.
     */
    NativeCallback IGNORED = success -> {
    };

    /**
     * true means loaded or handled.
     */
    void onResult(boolean success);

    default void onLoadResult(boolean success) {
        // Forwards unchanged, so onResult is the only method to implement.
        onResult(success);
    }
}
