/*
 * Turns a recommendation response into a playlist for the player view. It converts each song into
 * a MusicEntity and always calls showPlaylist, passing null on any failure or an empty result.
 */
package app.player.ui;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import app.playback.Disposable;

import app.ads4.AppConfig;

import app.model.MusicResult;
import app.model.SongItem;

public final class RecommendObserver extends Disposable<MusicResult> {
    public final RecommendPresenter presenter;

    /**
     * No view is given to the base class, so the player view is reached through the presenter
     * instead.
     */
    public RecommendObserver(RecommendPresenter recommendPresenter) {
        super(null);
        this.presenter = recommendPresenter;
    }


    /**
     * The base handling runs first, then the event records the throwable's text.
     */
    @Override
    public final void onError(Throwable t) {
        super.onError(t);
        AppConfig.trackEvent("y推荐", "失败3=" + t.toString());
        presenter.playUrlPresenter.view.showPlaylist(presenter.music, null);
    }

    @Override
    public final void onNext(MusicResult t) {
        // A null response, a null list and an empty list are all treated as failures.
        if (t == null
                || t.songs == null
                || t.songs.isEmpty()
        ) {
            AppConfig.trackEvent("y推荐", "失败2");
            presenter.playUrlPresenter.view.showPlaylist(presenter.music, null);
            return;
        }
        AppConfig.trackEvent("y推荐", "成功");
        presenter.playUrlPresenter.view.showPlaylist(presenter.music, buildList(t.songs));

    }

    /**
     * Copies five fields per song into a new entity, keeping list order. An empty input yields an
     * empty list.
     */
    public ArrayList<MusicEntity> buildList(List<SongItem> entityList) {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        for (SongItem item : entityList) {
            MusicEntity entity = new MusicEntity();
            // The item carries no artist id, artist type or video flag.
            entity.setId(item.videoId);
            entity.setTitle(item.title);
            entity.setAuthor(item.artist);
            entity.setTime(item.duration);
            entity.setPic(item.thumbnail);
            arrayList.add(entity);
        }
        return arrayList;
    }
}
