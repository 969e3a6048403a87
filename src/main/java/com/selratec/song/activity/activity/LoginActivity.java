/*
 * Runs a single account screen in one of four modes, read as an int from the INTENT_KEY extra: 0
 * login, 1 bind email, 2 forgot password and 3 change password. initObservers shows or hides the
 * shared email, password, code and new-password fields to fit the mode, and onNewIntent does the
 * same for modes 0 and 2. clickView then checks those fields and starts the matching request
 * through the PlaylistPresenter that initListeners builds. Login calls MusicRepository.loginUser
 * directly. The other requests build a JSON object, encrypt its text with Encryptor and pass it to
 * SongApi. The send-code button is throttled by countdown, which startCountdown sets and the
 * Handler from initPermission drives.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.FirstEntity;
import com.safedk.android.utils.Logger;

import app.listeners.LoginCountdownTask;

import java.util.Objects;

import mvp.LoginView;

import app.di.RepositoryFactory;

import app.network.MusicRepository;
import app.network.api.SongApi;
import api.ApiRepository;

import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

import app.util.Encryptor;
import app.util.VersionUtils;

import presenter.BindEmailObserver;
import presenter.LoginObserver;
import app.mine.presenter.PasswordSaveObserver;
import app.mine.presenter.PlaylistPresenter;
import app.mine.presenter.SendSuccessObserver;
import presenter.ServiceCallback;

import io.reactivex.rxjava3.core.Observable;

import app.util.EventBusWrapper;

import androidx.viewbinding.ViewBindings;

/**
 * mode holds the value read from INTENT_KEY and is compared against mode_login (0), mode_bind (1),
 * mode_forget (2) and mode_change (3). Any other value leaves the layout as inflated and makes the
 * OK button do nothing. The link and send buttons still react to it.
 */
public class LoginActivity extends BaseActivity<PlaylistPresenter> implements LoginView {
    /**
     * Constant for the intent key.
     */
    public static final String INTENT_KEY = "INTENT_KEY";
    /**
     * View for entering the email address.
     */
    @BindView(2131362146)
    public EditText mEtEmail;
    /**
     * View for entering the email password.
     */
    @BindView(2131362150)
    public EditText mEtPassword;
    /**
     * View for entering the verification code.
     */
    @BindView(2131362153)
    public EditText mEtVerifi;
    /**
     * View for entering the new password.
     */
    @BindView(2131362148)
    public EditText mEtNewPassword;
    /**
     * View for entering the new password again.
     */
    @BindView(2131362149)
    public EditText mEtNewPasswordAgain;
    /**
     * View for the "Send" TextView.
     */
    @BindView(2131363002)
    public TextView mTvSend;
    /**
     * View for the "You already have an account" TextView.
     */
    @BindView(2131362976)
    public TextView mTvLoginExistAccount;
    /**
     * View for the "OK" TextView.
     */
    @BindView(2131362994)
    public TextView mTvOk;

    /**
     * Countdown time in seconds.
     */
    public int countdown;
    /**
     * Handler for handling UI tasks.
     */
    public Handler handler;
    /**
     * Constants for different modes
     */
    private static final int mode_bind = 1;
    /**
     * Constants for different modes
     */
    private static final int mode_login = 0;
    /**
     * Constants for different modes
     */
    private static final int mode_forget = 2;
    /**
     * Constants for different modes
     */
    private static final int mode_change = 3;
    /**
     * variable of mode
     */
    public int mode;

    /**
     * Inject data, dependencies, and managed components
     */

    @Override
    public final void initListeners() {
        // Both repositories come from the activity's component. Its methods are declared non-null,
        // so each result is checked with requireNonNull, and a missing binding fails here with
        // that message before the presenter is built.
        RepositoryFactory factory = this.activityComponent;
        MusicRepository playbackBundle = factory.component.getRepository();
        Objects.requireNonNull(playbackBundle, "Cannot return null from a non-@Nullable component method");
        ApiRepository repositoryBundle = factory.component.getSettings();
        Objects.requireNonNull(repositoryBundle, "Cannot return null from a non-@Nullable component method");
        // Every click branch reads presenter.repository and presenter.view, so this must have run
        // before any click is handled.
        presenter = new PlaylistPresenter(playbackBundle, repositoryBundle);
    }

    /**
     * Create and load Views
     */

    @Override
    public final View getLayoutView() {
        // The layout is inflated with no parent and attachToRoot false. The checks below only
        // confirm that each child the bound fields and the top bar rely on exists, throwing
        // NullPointerException with the resource name of the first one missing.
        View view = getLayoutInflater().inflate(2131558437, null, false);
        EditText editText = ViewBindings.findChildViewById(view, 2131362146);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362146)));
        } else {
            editText = ViewBindings.findChildViewById(view, 2131362148);
            if (editText == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362148)));
            } else {
                editText = ViewBindings.findChildViewById(view, 2131362149);
                if (editText == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362149)));
                } else {
                    editText = ViewBindings.findChildViewById(view, 2131362150);
                    if (editText == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362150)));
                    } else {
                        editText = ViewBindings.findChildViewById(view, 2131362153);
                        if (editText == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362153)));
                        } else {
                            // The top bar is checked like the text fields, since its middle title
                            // is set per mode later.
                            BaseTopBar topBar = ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (topBar == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
                            } else {
                                TextView textView = ViewBindings.findChildViewById(view, 2131362976);
                                if (textView == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362976)));
                                } else {
                                    textView = ViewBindings.findChildViewById(view, 2131362994);
                                    if (textView == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362994)));
                                    } else {
                                        textView = ViewBindings.findChildViewById(view, 2131363002);
                                        if (textView == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363002)));
                                        } else {
                                            // The root is returned cast to ConstraintLayout, so a
                                            // layout whose root is another type fails here with
                                            // ClassCastException.
                                            return (ConstraintLayout) view;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When started, get its data and get the correct view to load.
     */

    @Override
    public final void initObservers() {
        // Every bound field and topBar touched below must already be set, because they are called
        // without null checks.
        Intent intent = getIntent();
        // A missing extra defaults to 0, so a launch without INTENT_KEY opens in login mode.
        mode = intent.getIntExtra(INTENT_KEY, 0);
        // Login hides the code, send and both new-password fields and shows email and password.
        // The link's text becomes the forgot-password label, and clickView then opens a new
        // instance in mode_forget when it is tapped.
        if (mode == mode_login) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.login));
            mTvOk.setText(com.bts.song.lyric.free.music.download.R.string.login);
            mEtVerifi.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            mEtNewPassword.setVisibility(View.GONE);
            mEtNewPasswordAgain.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.VISIBLE);
            mEtPassword.setVisibility(View.VISIBLE);

            mTvLoginExistAccount.setVisibility(View.VISIBLE);
            mTvLoginExistAccount.setText(com.bts.song.lyric.free.music.download.R.string.forget_password);
        } else if (mode == mode_bind) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.bind_email));
            mTvOk.setText(com.bts.song.lyric.free.music.download.R.string.binding);


            mTvSend.setVisibility(View.VISIBLE);
            mEtNewPassword.setVisibility(View.GONE);
            mEtNewPasswordAgain.setVisibility(View.GONE);
        } else if (mode == mode_change) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.edit_password));
            mTvOk.setText(R.string.ok);
            mEtVerifi.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.GONE);
            mEtPassword.setHint(com.bts.song.lyric.free.music.download.R.string.login_old_password_hint);
            mTvLoginExistAccount.setVisibility(View.GONE);
        } else if (mode == mode_forget) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.forget_password));
            mTvOk.setText(R.string.ok);
            mEtPassword.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            mEtNewPasswordAgain.setVisibility(View.GONE);

            mTvLoginExistAccount.setVisibility(View.GONE);

            mEtNewPassword.setVisibility(View.VISIBLE);
            mEtVerifi.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a new intent arrives, set the views up again for the login and
     * forgot password modes.
     *
     * @param intent the new intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call just below, and any later
        // one, sees the new extras.
        setIntent(intent);
        Intent intent2 = getIntent();
        // Only login and forgot modes are redrawn here. For any other value the mode field is
        // updated but the views keep whatever state they had, because views are only toggled and
        // never reset.
        mode = intent2.getIntExtra(INTENT_KEY, 0);
        // This mirrors initObservers' login branch. It shows email and password explicitly because
        // an earlier forgot layout hid mEtPassword.
        if (mode == mode_login) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.login));
            mTvOk.setText(com.bts.song.lyric.free.music.download.R.string.login);
            mEtVerifi.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            mEtNewPassword.setVisibility(View.GONE);
            mEtNewPasswordAgain.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.VISIBLE);
            mEtPassword.setVisibility(View.VISIBLE);

            mTvLoginExistAccount.setVisibility(View.VISIBLE);
            mTvLoginExistAccount.setText(com.bts.song.lyric.free.music.download.R.string.forget_password);
        } else if (mode == mode_forget) {
            // This also hides mTvLoginExistAccount, so from this mode the screen shows no link
            // back to login.
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.forget_password));
            mTvOk.setText(R.string.ok);
            mEtPassword.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            mEtNewPasswordAgain.setVisibility(View.GONE);

            mTvLoginExistAccount.setVisibility(View.GONE);

            mEtNewPassword.setVisibility(View.VISIBLE);
            mEtVerifi.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialize the handler for UI tasks.
     */
    @Override
    public final void initPermission() {
        // Created without a Looper argument, the Handler binds to the calling thread's Looper.
        // startCountdown posts to it without a null check, so this must run before a code is sent;
        // onBackPressed and onDestroy tolerate it being null.
        handler = new Handler();
    }

    /**
     * Handle click events for the views in the activity.
     *
     * @param v The clicked view.
     */
    @OnClick({2131362976, 2131362994, 2131363002})
    public void clickView(View v) {
        // All three bound click views arrive here through their debounced listeners, and the view
        // id picks the branch.
        switch (v.getId()) {
            /*
             * "Forgot password" - either switch to login mode or forgot password mode.
             */
            case 2131362976:
                // This is the id bound to mTvLoginExistAccount. From login it opens a new instance
                // in forgot mode, and from any other mode a new instance in login mode.
                if (mode == mode_login) {
                    safeStartActivity(this, new Intent(LoginActivity.this, LoginActivity.class).putExtra(INTENT_KEY, mode_forget));
                } else {
                    safeStartActivity(this, new Intent(LoginActivity.this, LoginActivity.class).putExtra(INTENT_KEY, mode_login));
                }
                break;
            /*
             * "OK" button click event. Handle login, bind, forget password, and change password actions.
             */
            case 2131362994:
                // OK button: each mode checks its inputs in a fixed order and stops at the first
                // failure with one toast. Login order is network, empty email, empty password,
                // then email format.
                if (mode == mode_login) {
                    PlaylistPresenter presenter = LoginActivity.this.presenter;
                    String emailText = mEtEmail.getText().toString();
                    String passwordText = mEtPassword.getText().toString();
                    Objects.requireNonNull(presenter);
                    if (!VersionUtils.isNetworkConnected()) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.network_error);
                    } else if (TextUtils.isEmpty(emailText)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_empty);
                    } else if (TextUtils.isEmpty(passwordText)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else {
                        String email = emailText.trim();
                        String password = passwordText.trim();
                        if (!VersionUtils.isEmail(email)) {
                            toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_error);
                        } else {
                            MusicRepository repository = presenter.repository;
                            int clientType = VersionUtils.getClientType();
                            // Login passes the client type, email and password straight to
                            // loginUser, unlike the other modes, which build encrypted JSON here.
                            Observable call = repository.loginUser(clientType, email, password);
                            LoadingHelper.show();
                            // The loading indicator is shown before subscribing. The chain is
                            // composed with the shared scheduler and error transformers and the
                            // view's lifecycle binding, and LoginObserver receives the trimmed
                            // password.
                            call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(presenter.view.bindToLifecycle()).subscribe(new LoginObserver(presenter, presenter.view, password));
                        }
                    }
                } else if (mode == mode_bind) {
                    PlaylistPresenter presenter = LoginActivity.this.presenter;
                    String email = mEtEmail.getText().toString();
                    String password = mEtPassword.getText().toString();
                    String code = mEtVerifi.getText().toString();
                    Objects.requireNonNull(presenter);
                    // Bind order is network, then a signed-in user in App, then empty email,
                    // password and code, then email format. A missing user returns without any
                    // toast.
                    if (!VersionUtils.isNetworkConnected()) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.network_error);
                    } else if (((App) BaseApp.getInstance()).getUserEntity() == null) {
                        // Nothing to do without a signed-in user.
                    } else if (TextUtils.isEmpty(email)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_empty);
                    } else if (TextUtils.isEmpty(password)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else if (TextUtils.isEmpty(code)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.verifi_empty);
                    } else {
                        String trimmedEmail = email.trim();
                        String trimmedPassword = password.trim();
                        String trimmedCode = code.trim();
                        if (!VersionUtils.isEmail(trimmedEmail)) {
                            toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_error);
                        } else {
                            MusicRepository repository = presenter.repository;
                            // The user id is read again from App's current user, which was checked
                            // non-null earlier in this branch.
                            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                            SongApi songApi = repository.api;
                            Objects.requireNonNull(repository.requestHelper);
                            JsonObject params = new JsonObject();
                            // Bind is the only request here that also sends resourcetype, taken
                            // from the app's FirstEntity media type, so getFirstEntity must return
                            // non-null in this mode.
                            params.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getMediaType()));
                            params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                            params.addProperty("userid", userId);
                            params.addProperty("email", trimmedEmail);
                            params.addProperty("passwd", trimmedPassword);
                            params.addProperty("code", trimmedCode);
                            // The whole JSON text is encrypted, and that single string is the
                            // request argument. Gson keeps insertion order, so the text lists
                            // resourcetype, version, userid, email, passwd and code in that order.
                            Observable call = songApi.bindEmail(Encryptor.encrypt(params.toString()));
                            LoadingHelper.show();
                            // BindEmailObserver gets the trimmed password, as LoginObserver does
                            // in login mode.
                            call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(presenter.view.bindToLifecycle()).subscribe(new BindEmailObserver(presenter, presenter.view, trimmedPassword));
                        }
                    }
                } else if (mode == mode_forget) {
                    PlaylistPresenter presenter = LoginActivity.this.presenter;
                    String email = mEtEmail.getText().toString();
                    // In forgot mode the new password comes from mEtNewPassword, since mEtPassword
                    // is hidden in this layout.
                    String password = mEtNewPassword.getText().toString();
                    String code = mEtVerifi.getText().toString();
                    Objects.requireNonNull(presenter);
                    // This uses the same order as bind mode, including the signed-in user check.
                    // If App has no stored user, nothing is sent and no toast appears.
                    if (!VersionUtils.isNetworkConnected()) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.network_error);
                    } else if (((App) BaseApp.getInstance()).getUserEntity() == null) {
                        // Nothing to do without a signed-in user.
                    } else if (TextUtils.isEmpty(email)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_empty);
                    } else if (TextUtils.isEmpty(password)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else if (TextUtils.isEmpty(code)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.verifi_empty);
                    } else {
                        String trimmedEmail = email.trim();
                        String trimmedPassword = password.trim();
                        String trimmedCode = code.trim();
                        if (!VersionUtils.isEmail(trimmedEmail)) {
                            toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_error);
                        } else {
                            MusicRepository repository = presenter.repository;
                            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                            SongApi songApi = repository.api;
                            Objects.requireNonNull(repository.requestHelper);
                            JsonObject params = new JsonObject();
                            params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                            params.addProperty("userid", userId);
                            params.addProperty("email", trimmedEmail);
                            params.addProperty("passwd", trimmedPassword);
                            params.addProperty("code", trimmedCode);
                            // The forgot request carries version, userid, email, the new password
                            // as passwd, and the code, but no resourcetype.
                            Observable call = songApi.forgotPassword(Encryptor.encrypt(params.toString()));
                            LoadingHelper.show();
                            // ServiceCallback is given no password, unlike the login, bind and
                            // change observers.
                            call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(presenter.view.bindToLifecycle()).subscribe(new ServiceCallback(presenter, presenter.view));
                        }
                    }
                } else if (mode == mode_change) {
                    PlaylistPresenter presenter = LoginActivity.this.presenter;
                    // Change mode reads the old password from mEtPassword, whose hint
                    // initObservers swapped for this mode.
                    String oldPassword = mEtPassword.getText().toString();
                    String newPassword = mEtNewPassword.getText().toString();
                    String newPasswordAgain = mEtNewPasswordAgain.getText().toString();
                    Objects.requireNonNull(presenter);
                    if (!VersionUtils.isNetworkConnected()) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.network_error);
                    } else if (((App) BaseApp.getInstance()).getUserEntity() == null) {
                        // Nothing to do without a signed-in user.
                    } else if (TextUtils.isEmpty(oldPassword)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else if (TextUtils.isEmpty(newPassword)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else if (TextUtils.isEmpty(newPasswordAgain)) {
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_empty);
                    } else if (!TextUtils.equals(newPassword, newPasswordAgain)) {
                        // The match is tested on the untrimmed texts. So "abc " and "abc" are
                        // rejected with password_noeq even though both trim to "abc".
                        toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.password_noeq);
                    } else {
                        // All three values are trimmed before sending. passwd and passwd2 both go
                        // to the server, and only the trimmed new password goes to
                        // PasswordSaveObserver.
                        String trimmedOld = oldPassword.trim();
                        String trimmedNew = newPassword.trim();
                        String trimmedAgain = newPasswordAgain.trim();
                        MusicRepository repository = presenter.repository;
                        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                        SongApi songApi = repository.api;
                        Objects.requireNonNull(repository.requestHelper);
                        JsonObject params = new JsonObject();
                        params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                        params.addProperty("userid", userId);
                        params.addProperty("old", trimmedOld);
                        params.addProperty("passwd", trimmedNew);
                        params.addProperty("passwd2", trimmedAgain);
                        Observable call = songApi.modifyPassword(Encryptor.encrypt(params.toString()));
                        LoadingHelper.show();
                        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(presenter.view.bindToLifecycle()).subscribe(new PasswordSaveObserver(presenter, presenter.view, trimmedNew));
                    }
                }
                break;

            case 2131363002:

                // Send button: while countdown is above zero no request is made. For example, with
                // countdown 42 the toast shows send_timer formatted with 42 and the method
                // returns.
                if (countdown > 0) {
                    String countDownMessage = getString(com.bts.song.lyric.free.music.download.R.string.send_timer, Integer.valueOf(countdown));
                    showToast(countDownMessage);
                    return;
                }

                // After the countdown guard the checks are network, signed-in user (a silent
                // return), empty email and email format, and each returns on failure.
                PlaylistPresenter presenter = LoginActivity.this.presenter;
                String mEtEmailText = mEtEmail.getText().toString();
                Objects.requireNonNull(presenter);
                if (!VersionUtils.isNetworkConnected()) {
                    toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.network_error);
                    return;
                }
                if (((App) BaseApp.getInstance()).getUserEntity() == null) {
                    return;
                }
                if (TextUtils.isEmpty(mEtEmailText)) {
                    toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_empty);
                    return;
                }

                String trimmedEmail = mEtEmailText.trim();

                if (!VersionUtils.isEmail(trimmedEmail)) {
                    toastRes(presenter.view, com.bts.song.lyric.free.music.download.R.string.email_error);
                    return;
                }

                MusicRepository repository = presenter.repository;
                String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                SongApi songApi = repository.api;
                Objects.requireNonNull(repository.requestHelper);
                JsonObject params = new JsonObject();


                // The send-code request carries only version, userid and the trimmed email.
                params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                params.addProperty("userid", userId);
                params.addProperty("email", trimmedEmail);

                String encryptedParams = Encryptor.encrypt(params.toString());
                Observable sendCode = songApi.sendEmail(encryptedParams);
                // countdown is only raised by startCountdown, which this class reaches through
                // onSendSuccess. Taps made before that callback are therefore not throttled.
                LoadingHelper.show();
                sendCode.compose(MainThreadScheduler.INSTANCE)
                        .compose(ErrorConsumer.INSTANCE)
                        .compose(presenter.view.bindToLifecycle())
                        .subscribe(new SendSuccessObserver(presenter, presenter.view));

        }
    }

    /**
     * Store the signed-in user, notify listeners and close the screen.
     *
     * @param playDataUser The signed-in UserEntity object.
     */
    @Override
    public final void onLoginSuccess(UserEntity playDataUser) {
        // Fields are copied one by one into App's existing user object, which is created only if
        // absent. Anything else holding the same app.userEntity reference sees the update.
        App app = (App) BaseApp.getInstance();
        if (app.userEntity == null) {
            app.userEntity = new UserEntity();
        }
        app.userEntity.setEmail(playDataUser.getEmail());
        app.userEntity.setId(playDataUser.getId());
        app.userEntity.setJump_home(playDataUser.getJump_home());
        app.userEntity.setLogo(playDataUser.getLogo());
        app.userEntity.setName(playDataUser.getName());
        app.userEntity.setSex(playDataUser.getSex());
        app.userEntity.setSignature(playDataUser.getSignature());
        app.userEntity.setResourcetype(playDataUser.getResourcetype());
        // The user is persisted under three keys: the email, the whole user as Gson JSON, and a
        // login flag set to true.
        LoginUtils.saveValue(app, "USER_EMAIL", app.userEntity.getEmail());
        LoginUtils.saveValue(app, "USER_DATA", new Gson().toJson(app.userEntity));
        LoginUtils.saveValue(app, "USER_LOGIN", Boolean.TRUE);
        // resourcetype is the signed-in user's, copied above with the other fields.
        int resourceType = app.userEntity.getResourcetype();
        // Only resourcetype 2 triggers this step. It stores MUMA_B as true, and if a FirstEntity
        // exists with media type 1, it sets the type to 4, calls enableAdReview and then
        // App.onReady.
        if (resourceType == 2) {

            LoginUtils.saveValue(app, "MUMA_B", Boolean.TRUE);
            FirstEntity firstEntity = app.firstEntity;
            if (firstEntity != null && firstEntity.getMediaType() == 1) {
                app.firstEntity.setMediaType(4);
                app.firstEntity.enableAdReview();
                app.onReady();
            }
        }
        // The refresh event is posted before onBackPressed, which clears pending countdown tasks
        // and then closes the screen.
        EventBusWrapper.getDefault().post(new UserRefreshEvent(true));
        onBackPressed();
    }

    /**
     * Callback for starting the countdown.
     */

    @Override
    public final void startCountdown() {
        // countdown is reset to 60 whatever its current value. Clearing the handler first means a
        // repeated send does not leave an earlier task queued, and LoginCountdownTask is posted
        // one second later. The handler must exist; see initPermission.
        countdown = 60;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new LoginCountdownTask(this), 1000L);
    }

    /**
     * When the back button is pressed, remove any pending callbacks and messages
     * associated with the handler and finish the activity.
     */
    @Override
    public final void onBackPressed() {
        // Pending countdown tasks are dropped before the screen closes. The null check covers a
        // back press that comes before initPermission has run.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onBackPressed();
    }

    /**
     * When the activity is being destroyed, remove any pending callbacks and
     * messages associated with the handler.
     */
    @Override
    public final void onDestroy() {
        // This is the same cleanup as onBackPressed, for exits that do not go through the back
        // key.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Logs the call and starts the activity; a null intent is ignored.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Every caller in this class passes this activity and a new LoginActivity intent carrying
        // a mode extra.
        context.startActivity(intent);
    }

    /** The verification code was sent: start the resend countdown. */
    @Override
    public final void onSendSuccess() {
        startCountdown();
    }

    /** The password was changed (and saved): leave the screen. */
    @Override
    public final void onPasswordEdited() {
        onBackPressed();
    }

    /**
     * Back clicks take the same path as the system back key, including the handler cleanup.
     */
    @Override
    public final void onBackClicked() {
        onBackPressed();
    }

    /**
     * This opens a new LoginActivity in login mode through safeStartActivity.
     */
    @Override
    public final void goToLogin() {
        safeStartActivity(this, new Intent(LoginActivity.this, LoginActivity.class).putExtra(INTENT_KEY, mode_login));
    }

    /** Shows the string resource as a toast on the presenter's view. */
    public static void toastRes(app.base.BaseView view, int resId) {
        // The string is resolved through the view's own context before it is handed to showToast.
        view.showToast(view.getContext().getString(resId));
    }
}
