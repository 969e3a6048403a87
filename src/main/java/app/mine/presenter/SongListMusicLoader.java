package app.mine.presenter;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import app.ads3.BillingManager;
import app.ads3.VoidCallback;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.Objects;

/**
 * Shared callback: the meaning of both fields depends on which interface is invoked.
 */
public final class SongListMusicLoader implements ObservableOnSubscribe, ProductDetailsResponseListener {
    public final Object presenter;
    public final Object list;

    public SongListMusicLoader(Object presenter, Object list) {
        this.presenter = presenter;
        this.list = list;
    }

    /**
     * Billing use: presenter is the BillingManager and list a VoidCallback, possibly null. The
     * in-app product details are stored only when the response code is 0; the callback runs either way.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        BillingManager helper = (BillingManager) this.presenter;
        VoidCallback callback = (VoidCallback) this.list;
        Objects.requireNonNull(helper);
        if (result.getResponseCode() == 0) {
            helper.inAppDetails = details;
        }
        if (callback != null) {
            List<ProductDetails> detailsList = helper.inAppDetails;
            if (detailsList != null) {
                detailsList.size();
            }
            callback.run();
        }
    }

    /**
     * Rx use: presenter is a SongListPresenter and list a SongListEntity. Emits that list's music,
     * looked up by get_id, then completes.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SongListPresenter songListPresenter = (SongListPresenter) this.presenter;
        SongListEntity songList = (SongListEntity) this.list;
        List<MusicEntity> musics = ((MusicRepository) songListPresenter.repository).getSongListMusic(songList.get_id());

        emitter.onNext(musics);

        emitter.onComplete();
    }

}
