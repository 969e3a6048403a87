package presenter;

import com.bts.song.lyric.free.music.download.R;

import app.base.BaseView;
import app.mine.presenter.PlaylistPresenter;
import app.playback.Disposable;
import mvp.LoginView;

/**
 * Observer of the forgot-password request: on success it tells the user and opens the login form,
 * where the new password is used.
 */
public final class ServiceCallback extends Disposable<String> {
    public final PlaylistPresenter presenter;

    public ServiceCallback(PlaylistPresenter presenter, BaseView view) {
        super(view, true);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String result) {
        // The view is read when the answer arrives. If it is null, the toast and the navigation
        // are both skipped.
        BaseView view = presenter.view;
        if (view != null) {
            view.showToast(view.getContext().getString(R.string.edit_success));
            // The toast is shown for any view; only a LoginView is moved on to the login form.
            if (view instanceof LoginView) {
                ((LoginView) view).goToLogin();
            }
        }
    }
}
