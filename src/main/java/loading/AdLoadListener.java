package loading;

/**
 * Result of one SCAR ad load. Failures are also reported through the ad's error reporter.
 */
public interface AdLoadListener {
    void onAdLoaded();

    /**
     * Empty by default, so a listener that only needs success implements one method.
     */
    default void onAdFailedToLoad(int errorCode, String message) {
    }
}
