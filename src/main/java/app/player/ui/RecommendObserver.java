package app.player.ui;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import common.Disposable;

import util.AppConfig;

import bean.MusicResult;
import bean.SongItem;

public final class RecommendObserver extends Disposable<MusicResult> {
    public final RecommendPresenter presenter;

    public RecommendObserver(RecommendPresenter recommendPresenter) {
        super(null);
        this.presenter = recommendPresenter;
    }


    @Override
    public final void onError(Throwable t) {
        super.onError(t);
        AppConfig.log("y推荐", "失败3=" + t.toString());
        presenter.playUrlPresenter.view.showPlaylist(presenter.music, null);
    }

    @Override
    public final void onNext(MusicResult t) {
        if (t == null
                || t.songs == null
                || t.songs.isEmpty()
        ) {
            AppConfig.log("y推荐", "失败2");
            presenter.playUrlPresenter.view.showPlaylist(presenter.music, null);
            return;
        }
        AppConfig.log("y推荐", "成功");
        presenter.playUrlPresenter.view.showPlaylist(presenter.music, buildList(t.songs));

    }

    public ArrayList<MusicEntity> buildList(List<SongItem> entityList) {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        for (SongItem item : entityList) {
            MusicEntity entity = new MusicEntity();
            entity.setId(item.id);
            entity.setTitle(item.title);
            entity.setAuthor(item.author);
            entity.setAuthorId(item.authorId);
            entity.setAuthorType(item.authorType);
            entity.setIs_mv(item.isMv);
            entity.setTime(item.time);
            entity.setPic(item.pic);
            arrayList.add(entity);
        }
        return arrayList;
    }
}
