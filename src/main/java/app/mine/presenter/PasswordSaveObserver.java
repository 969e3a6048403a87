/*
 * When the password-change stream emits, stores the new password locally and then shows the view a
 * success toast and calls onPasswordEdited.
 */
package app.mine.presenter;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;

import app.playback.Disposable;
import app.playback.LoginUtils;
import app.base.BaseView;

public final class PasswordSaveObserver extends Disposable<String> {
    public final String password;
    public final PlaylistPresenter presenter;

    @Override
    public final void onNext(String str) {
        // The password saved is the one given to the constructor; the emitted string is not used.
        LoginUtils.put(BaseApp.getInstance(), "USER_PASSWORD", this.password);
        BaseView view = this.presenter.view;
        // Without a view the password is still stored, and only the feedback is skipped.
        if (view != null) {
            view.showToast(view.getContext().getString(R.string.edit_success));
            this.presenter.view.onPasswordEdited();
        }
    }

    public PasswordSaveObserver(PlaylistPresenter playlistPresenter, BaseView view, String str) {
        super(view, true);
        this.presenter = playlistPresenter;
        this.password = str;
    }
}
