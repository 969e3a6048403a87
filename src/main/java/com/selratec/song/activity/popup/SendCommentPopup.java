/*
 * Bottom comment box that sends what the user typed as a comment on the host screen's target. A
 * click on the send view, bound by SendCommentPopup_ViewBinding, runs clickView. With a listener
 * set, it takes the presenter, type and target id from the PingLunActivity context. For a
 * logged-in user with non-empty text it builds a JSON body, encrypts it into a request and
 * subscribes the presenter's observer to the result, then hides the keyboard. initEvents attaches
 * SendCommentTextWatcher to the box, and back-key releases are passed on to the host activity.
 */
package com.selratec.song.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.app.App;
import com.selratec.song.app.BasePopup;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;

import app.util.VersionUtils;
import app.util.Encryptor;
import contract.CommentDbProvider;
import app.network.MusicRepository;
import app.network.api.SongApi;
import app.playback.RequestTransformer;
import app.playback.ResponseTransformer;
import app.playback.RxTransformers;
import app.mine.presenter.CommentPresenter;
import app.mine.presenter.CommentReceivedObserver;
import app.base.BaseView;
import io.reactivex.rxjava3.core.Observable;

import java.util.Objects;

/**
 * Bottom popup for writing a comment for the PingLunActivity that shows it. Sending needs a
 * listener to be set.
 */
public class SendCommentPopup extends BasePopup {
    public static final int DEFAULT_TYPE = 0;
    @BindView(2131362152)
    public EditText mEtName;

    public SendCommentListener listener;


    public interface SendCommentListener {
    }

    /**
     * Asks the base popup for bottom placement, outside touches passed through without dismissing,
     * its own back handling off, and a transparent background.
     */
    public SendCommentPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }


    @OnClick(2131362352)
    public void clickView(View view) {
        if (view.getId() == 2131362352) {
            if (listener != null) {
                String plContent = mEtName.getText().toString();

                // The popup belongs to the comment screen, which is its context.
                PingLunActivity activity = (PingLunActivity) getContext();
                activity.commentPopup.mEtName.clearFocus();

                CommentPresenter presenter = activity.presenter;
                int type = activity.type;
                String targetId = activity.targetId;
                // Throws NullPointerException if the screen has no presenter, before any request
                // is built.
                Objects.requireNonNull(presenter);
                // Comments are only sent for a logged-in user
                if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                    // TextUtils.isEmpty only catches null or zero length, so an empty box shows
                    // the toast but a single space is sent.
                    if (TextUtils.isEmpty(plContent)) {
                        BaseView commentView = (CommentDbProvider) presenter.view;
                        commentView.showToast(commentView.getContext().getString(R.string.send_comment_toast));
                    } else {
                        MusicRepository repository = presenter.repository;
                        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                        SongApi songApi = repository.songApi;
                        Objects.requireNonNull(repository.httpHelper);
                        // For example, type 0, target id "42" and text "hi" give the fields
                        // version, userid, type 0, mediaid "42" and content "hi". Encryptor then
                        // turns the JSON string into the request body.
                        JsonObject object = new JsonObject();
                        object.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
                        object.addProperty("userid", userId);
                        object.addProperty("type", type);
                        object.addProperty("mediaid", targetId);
                        object.addProperty("content", plContent);
                        Observable call = songApi.getComments(Encryptor.createRequestBody(object.toString()));
                        RxTransformers.init();
                        // The call passes through the shared request and response transformers,
                        // then the view's bindLifecycle transformer, before
                        // CommentReceivedObserver handles the result with the presenter and its
                        // view.
                        call.compose(RequestTransformer.INSTANCE)
                                .compose(ResponseTransformer.INSTANCE)
                                .compose(((CommentDbProvider) presenter.view).bindLifecycle())
                                .subscribe(new CommentReceivedObserver(presenter, presenter.view));
                    }
                }
            }

            // Runs on every send click, even when nothing was sent because the listener was unset,
            // the user was logged out or the text was empty.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void onShowing() {
        super.onShowing();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e("jfyet", "====onDestroy===");
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();

        Log.e("jfyet", "====onDismiss===");
    }

    @Override
    public final void initEvents() {
        mEtName.addTextChangedListener(new SendCommentTextWatcher(this));
        setOnKeyboardChangeListener((keyboardShow, height) -> {
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_pinglun;
    }


    @Override
    public final void initListeners() {

    }


    @Override
    public final boolean onDispatchKeyEvent(KeyEvent event) {
        if ((context instanceof Activity) && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((Activity) context).onBackPressed();
        }
        return false;
    }
}
