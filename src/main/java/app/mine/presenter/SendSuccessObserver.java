package app.mine.presenter;

import com.applovin.impl.qt;
import com.bts.song.lyric.free.music.download.R;

import common.Disposable;
import mvp.BaseView;
import ui.BaseActivity;

public final class SendSuccessObserver extends Disposable<String> {
    public final PlaylistPresenter presenter;

    @Override
    public final void onNext(String str) {
        BaseView view = this.presenter.view;
        if (view != null) {
            qt.f((BaseActivity) view, R.string.send_success);
            this.presenter.view.onSendSuccess();
        }
    }

    public SendSuccessObserver(PlaylistPresenter playlistPresenter, BaseView view) {
        super(view, true);
        this.presenter = playlistPresenter;
    }
}
