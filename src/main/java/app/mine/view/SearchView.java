package app.mine.view;

import com.jalretra.youtube.entity.SearchMusicEntity;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.model.ArtistGroup;

/**
 * The search screen: live suggestions, web search results, artist/filter results and keyword
 * results from the app's own server, besides the history of HistoryView. A null result means
 * the search failed.
 */
public interface SearchView extends HistoryView {

    /**
     * As with every result method here, a null argument means the search failed, not that it found
     * nothing.
     */
    void showSuggestions(List<String> list);

    void showSearchResult(SearchMusicEntity data);

    void showSearchInfo(ArtistGroup data);

    void showLocalMusic(List<MusicEntity> data);
}
