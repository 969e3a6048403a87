package contract;

import app.base.BaseView;

/** View of the song / song-list action sheet. */
public interface MusicDealView extends BaseView {

    /** The song or song list was deleted. */
    void onDeleteSuccess();

    void onActionSuccess();

    /** collected: the song is in the collected list now; showToast: a user action changed it. */
    void showCollectState(boolean collected, boolean showToast);

    /** downloaded: the song is in the download list already. */
    void showDownloadState(boolean downloaded);
}
