package contract;

import app.base.BaseView;

/**
 * The play and lock screens: lyric lookup and the current song's state.
 */
public interface PlayView extends BaseView {

    void showLyric(String lyric);

    void onFetchResult(Boolean result);

    void onFileDownloaded(String path);

    void onFavoriteState(Boolean favorite);

    void onLikeState(Boolean liked);
}
