/*
 * Observer that, when the send request emits, shows a success toast and calls the view's
 * onSendSuccess; the emitted string is ignored.
 */
package app.mine.presenter;

import com.bts.song.lyric.free.music.download.R;

import app.playback.Disposable;
import app.base.BaseView;

public final class SendSuccessObserver extends Disposable<String> {
    public final PlaylistPresenter presenter;

    @Override
    public final void onNext(String str) {
        BaseView view = this.presenter.view;
        // If there is no view, both steps are skipped without any error.
        if (view != null) {
            view.showToast(view.getContext().getString(R.string.send_success));
            this.presenter.view.onSendSuccess();
        }
    }

    public SendSuccessObserver(PlaylistPresenter playlistPresenter, BaseView view) {
        super(view, true);
        this.presenter = playlistPresenter;
    }
}
