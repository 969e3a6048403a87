package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;
import contract.MusicView;
import app.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards only entries that are neither MVs nor local songs to showMonthMusic, keeping their
 * order; an empty result is still delivered.
 */
public final class NonMvMusicSubscriber extends Disposable<List<MusicEntity>> {
    public final MusicListPresenter parent;

    public NonMvMusicSubscriber(MusicListPresenter presenter, BaseView baseView) {
        super(baseView);
        this.parent = presenter;
    }

    @Override
    public final void onNext(List<MusicEntity> list) {
        ArrayList<MusicEntity> arrayList = new ArrayList<>();
        //过滤下mv
        for (MusicEntity musicEntity : list) {
            // Both tests must pass: is_mv equal to 0 and not local. A null list throws here.
            if (musicEntity.getIs_mv() == 0 && !musicEntity.getIsLocalMusic()) {
                arrayList.add(musicEntity);
            }
        }

        ((MusicView) parent.view).showMonthMusic(arrayList);
    }
}
