package app.mine.view;

import app.base.BaseView;

/**
 * The create/rename song list popup.
 */
public interface PlaylistView extends BaseView {

    /**
     * Called after a song list was created or renamed.
     */
    void refreshPlaylist();
}
