/*
 * A subscriber for the weekly list. It builds a new list of the songs that are neither MVs nor
 * local, keeping their order, and hands it to the parent view cast to MusicView.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;
import contract.MusicView;
import app.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤下mv
 */
public final class NonMvMusicReceiver extends Disposable<List<MusicEntity>> {
    public final MusicListPresenter parent;

    public NonMvMusicReceiver(MusicListPresenter presenter, BaseView baseView) {
        super(baseView);
        this.parent = presenter;
    }

    @Override
    public final void onNext(List<MusicEntity> list) {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        //过滤下mv
        for (MusicEntity musicEntity : list) {
            // This is the same non-MV, non-local filter as the other music subscribers. Only the
            // callback, showWeekMusic, differs.
            if (musicEntity.getIs_mv() == 0 && !musicEntity.getIsLocalMusic()) {
                // An input where everything is filtered out, for example three local songs, yields
                // an empty list that is still passed on.
                arrayList.add(musicEntity);
            }
        }
        ((MusicView) parent.view).showWeekMusic(arrayList);
    }
}
