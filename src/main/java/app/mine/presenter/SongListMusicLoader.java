package app.mine.presenter;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import app.billing.BillingCallback;
import app.billing.BillingHelper;
import app.network.MusicRepository;
import app.rx.Emitter;
import app.rx.ObservableSource;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.Objects;

/**
 * Shared callback: the meaning of both fields depends on which interface is invoked.
 */
public final class SongListMusicLoader implements ObservableSource, com.android.billingclient.api.j_2, DefaultTrackSelector.TrackInfo.Factory {
    public final Object presenter;
    public final Object list;

    public SongListMusicLoader(Object presenter, Object list) {
        this.presenter = presenter;
        this.list = list;
    }

    /**
     * Billing use: presenter is a BillingHelper and list a BillingCallback, possibly null. Details
     * are stored only when result.a is 0; the callback runs either way.
     */
    @Override
    public final void a(com.android.billingclient.api.f_2 result, List details) {
        BillingHelper helper = (BillingHelper) this.presenter;
        BillingCallback callback = (BillingCallback) this.list;
        Objects.requireNonNull(helper);
        if (result.a == 0) {
            helper.detailsList = details;
        }
        if (callback != null) {
            List<com.android.billingclient.api.i_2> detailsList = helper.detailsList;
            if (detailsList != null) {
                detailsList.size();
            }
            callback.onResult();
        }
    }

    /**
     * Rx use: presenter is a SongListPresenter and list a SongListEntity. Emits that list's music,
     * looked up by get_id, then completes.
     */
    @Override
    public final void subscribe(Emitter emitter) {
        SongListPresenter songListPresenter = (SongListPresenter) this.presenter;
        SongListEntity songList = (SongListEntity) this.list;
        List<MusicEntity> musics = ((MusicRepository) songListPresenter.repository).getSongListMusic(songList.get_id());

        ((ObservableCreate.CreateEmitter) emitter).onNext(musics);

        ((ObservableCreate.CreateEmitter) emitter).onComplete();
    }

    /**
     * Track selection use: presenter holds DefaultTrackSelector.Parameters and list a String.
     */
    @Override
    public final List create(int i, TrackGroup group, int[] support) {
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) presenter, (String) list, i, group, support);
    }
}
