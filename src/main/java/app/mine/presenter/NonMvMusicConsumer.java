/*
 * A subscriber that filters an emitted song list and delivers the result to the parent presenter's
 * view as collected music.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;
import contract.MusicView;
import app.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends only non-MV, non-local songs to showCollMusic. A null list throws in the loop.
 */
public final class NonMvMusicConsumer extends Disposable<List<MusicEntity>> {
    public final MusicListPresenter parent;

    public NonMvMusicConsumer(MusicListPresenter presenter, BaseView baseView) {
        super(baseView);
        this.parent = presenter;
    }

    @Override
    public final void onNext(List<MusicEntity> list) {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        //过滤下mv
        for (MusicEntity musicEntity : list) {
            // An entry is kept only when is_mv is 0 and it is not local. For example, [online
            // song, MV, local song] becomes [online song], with order kept. parent.view must
            // implement MusicView for the later cast.
            if (musicEntity.getIs_mv() == 0 && !musicEntity.getIsLocalMusic()) {
                arrayList.add(musicEntity);
            }
        }
        ((MusicView) parent.view).showCollMusic(arrayList);
    }
}
