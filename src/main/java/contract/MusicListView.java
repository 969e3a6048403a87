package contract;

import app.base.BaseView;

/**
 * The reorder-songs screen.
 */
public interface MusicListView extends BaseView {

    void refresh();
}
