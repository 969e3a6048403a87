/*
 * Callbacks through which ad events reach the application; AdSdk keeps them in its listeners list
 * and callers invoke them in turn.
 */
package app.ads4;

public interface AdEventListener {
    void onLoaded();

    void onFailed();

    void onShown();

    void onImpression();

    void onClicked();

    void onComplete(boolean success);

    void onResult(String adId, boolean status);

    void onClosed();

    void onOpened();

    void onReward(String rewardType, int rewardAmount);

}
