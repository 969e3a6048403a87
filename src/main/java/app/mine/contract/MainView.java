package app.mine.contract;

import app.base.BaseView;

/**
 * The main screen: the sleep timer label, the cache size left after clearing it, the sync popup,
 * and logging the user out (after the account is cancelled or the session expired).
 */
public interface MainView extends BaseView {

    void setTimeText(long time);

    void setCacheText(String imageCacheSize);

    void dismissSyncPopup();

    void onUserLogout();

    /**
     * Unlike onUserLogout, which follows a cancelled account, this follows an expired session.
     */
    void onSessionExpired();

    void onCustomStart();
}
