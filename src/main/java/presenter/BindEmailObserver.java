package presenter;

import com.library.musicplay.BaseApp;
import com.selratec.song.entity.UserEntity;

import app.base.BaseView;
import app.mine.presenter.PlaylistPresenter;
import app.playback.Disposable;
import app.playback.LoginUtils;
import mvp.LoginView;

/**
 * Observer of the bind-email request. The bound account is now an email login: its password is
 * kept for the silent re-login, and the returned user is handed to the screen like a login.
 */
public final class BindEmailObserver extends Disposable<UserEntity> {
    public final PlaylistPresenter presenter;
    public final String password;

    public BindEmailObserver(PlaylistPresenter presenter, BaseView view, String password) {
        super(view, true);
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void onNext(UserEntity user) {
        LoginUtils.put(BaseApp.getInstance(), "USER_PASSWORD", password);
        if (presenter.view instanceof LoginView) {
            ((LoginView) presenter.view).onLoginSuccess(user);
        }
    }
}
