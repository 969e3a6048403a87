package downloads;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.playback.Disposable;
import views.DownloadView;

/** Hands a loaded download list to the view. */
public final class DownloadObserver extends Disposable<List<MusicEntity>> {
    public final DownloadPresenter presenter;

    public DownloadObserver(DownloadPresenter presenter, DownloadView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<MusicEntity> list) {
        // With no view attached the list is dropped; nothing else keeps it.
        if (presenter.view != null) {
            presenter.view.universalDownload(list);
        }
    }
}
