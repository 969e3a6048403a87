package mvp;

import com.selratec.song.entity.UserEntity;

import contract.PlaylistView;

/**
 * The account screen (login, bind email, forgot and change password), as its presenter and the
 * request observers see it.
 */
public interface LoginView extends PlaylistView {

    /** The server accepted the account; the screen stores the user and closes. */
    void onLoginSuccess(UserEntity user);

    /** A verification code was sent; the resend countdown starts. */
    void startCountdown();

    /**
     * Handles the screen's back action; the screen decides where it leads.
     */
    void onBackClicked();

    /** Opens the login form. */
    void goToLogin();
}
