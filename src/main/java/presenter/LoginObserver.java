package presenter;

import com.library.musicplay.BaseApp;
import com.selratec.song.entity.UserEntity;

import app.base.BaseView;
import app.mine.presenter.PlaylistPresenter;
import app.playback.Disposable;
import app.playback.LoginUtils;
import mvp.LoginView;

/**
 * Observer of the login request: keeps the password for the silent re-login of later launches and
 * hands the returned user to the screen.
 */
public class LoginObserver extends Disposable<UserEntity> {
    public final PlaylistPresenter presenter;
    public final String password;

    public LoginObserver(PlaylistPresenter presenter, BaseView view, String password) {
        super(view, true);
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void onNext(UserEntity user) {
        // The password is stored before the screen is checked, so it is kept even when the view is
        // no longer a LoginView. The returned user is not stored here.
        LoginUtils.put(BaseApp.getInstance(), "USER_PASSWORD", password);
        // Any other view, including null, gets no callback, but the password is already saved.
        if (presenter.view instanceof LoginView) {
            ((LoginView) presenter.view).onLoginSuccess(user);
        }
    }
}
