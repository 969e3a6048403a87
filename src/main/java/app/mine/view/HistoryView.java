package app.mine.view;

import com.library.musicplay.greendao.HistoryEntity;

import java.util.List;

import app.base.BaseView;

/**
 * A view that shows the search history and the hot search words.
 */
public interface HistoryView extends BaseView {

    void showHistory(List<HistoryEntity> list);

    /**
     * The hot search words arrive as plain strings, not as history entities.
     */
    void showHotList(List<String> data);
}
