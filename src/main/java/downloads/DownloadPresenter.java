package downloads;

import views.DownloadView;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import rx.RxHelper;
import rx.ThreadTransformer;

/**
 * Presenter of the download screen: reads the songs of the download list from the local
 * database, either those whose download finished or those still downloading.
 */
public final class DownloadPresenter extends BasePresenter<DownloadView, MusicRepository> {

    public DownloadPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /** Loads the finished downloads (off the main thread) into the view. */
    public final void loadDownloadedMusic() {
        // The query runs in the emitter when the stream is subscribed, not here. It emits one
        // list, then completes.
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(repository.getMusicByDownloadState(true));
            emitter.onComplete();
        });
        RxHelper.init();
        // view is dereferenced here, so this may only be called while a view is attached.
        call.compose(ThreadTransformer.INSTANCE).compose(view.bindLifecycle()).subscribe(new DownloadObserver(this, view));
    }

    /** Deletes a finished download: its record in the download list and its file. */
    public final void deleteMusic(MusicEntity music) {
        // Only a successful removal reaches the view. A failed one gives no callback.
        if (repository.removeDownload(music)) {
            view.onDeleteSuccess();
        }
    }

    /** Emits the downloads that have not finished yet. */
    public final void queryDownloadingMusic(ObservableEmitter<List<MusicEntity>> emitter) {
        // Runs on whatever thread calls it. It emits one list, then completes.
        emitter.onNext(repository.getMusicByDownloadState(false));
        emitter.onComplete();
    }
}
