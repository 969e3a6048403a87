package app.callback;

/**
 * Listener of the billing manager: onBillingReady when the billing connection is set up and the
 * product details were requested, onPurchaseUpdated after a purchase was consumed or
 * acknowledged (or failed).
 */
public interface CompletionCallback {
    /**
     * Called after setup and the product queries were sent.
     */
    void onBillingReady();

    void onPurchaseUpdated();
}
