package presenter;

import app.base.BaseView;
import app.mine.presenter.PlaylistPresenter;

/**
 * Observer of the bind-email request. The bound account is now an email login: its password is
 * kept for the silent re-login, and the returned user is handed to the screen like a login.
 */
public final class BindEmailObserver extends LoginObserver {

    public BindEmailObserver(PlaylistPresenter presenter, BaseView view, String password) {
        // All handling is LoginObserver's; the password is passed on for the later re-login.
        super(presenter, view, password);
    }
}
