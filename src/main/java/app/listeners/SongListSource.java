/*
 * Serves several screens from one class: each instance holds a target object and a type code, and
 * every callback casts the target to the one screen or helper it expects. The type code chooses
 * the branch only in subscribe and onItemClick; the other callbacks ignore it, so an instance must
 * be built with the target that matches the callback it is registered for. Callbacks cover loading
 * songs for a reactive stream, a seek bar, download rows, visitor and album lists, the drawer
 * button and the feedback send button.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.FanKuiActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.MsgListActivity;
import com.selratec.song.activity.activity.OtherHomePageActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.fragment.FindFragment;
import com.selratec.song.activity.fragment.XiaZaiFragment;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.activity.popup.SendCommentPopup;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.VisitorEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import app.util.Encryptor;
import app.util.VersionUtils;
import razerdp.util.KeyboardUtils;
import app.ads4.AppConfig;
import app.mine.presenter.FeedbackSubmitObserver;
import app.mine.presenter.FeedbackView;
import app.mine.presenter.MyZhuYePresenter;
import app.mine.presenter.OnlineRepositoryHolder;
import app.mine.presenter.SyncPresenter;
import app.network.MusicRepository;
import app.network.api.SongApi;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.playback.MusicPaths;

public final class SongListSource implements BaseTopBar.OnRightClickListener, BaseTopBar.OnLeftClickListener, OnItemClickListener, BaseSeekBar1.ProgressListener, OnItemChildClickListener, KeyboardUtils.OnKeyboardChangeListener, io.reactivex.rxjava3.core.ObservableOnSubscribe {
    /**
     * Selects the branch in subscribe (7, 8 or any other) and in onItemClick (2 or any other); no
     * other callback reads it.
     */
    public final int type;
    /**
     * The screen, presenter or helper this instance acts on; its class must match the callback in
     * use or the cast throws ClassCastException.
     */
    public final Object target;

    public SongListSource(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Logs a fixed line, then starts the activity from the given context; a null intent is logged
     * but not started.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same as startActivityWithLog but starts from a fragment, so the fragment must be attached to
     * its host when called.
     */
    public static void startFragmentActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    /**
     * Emits one value and completes: type 8 gives all musics from the holder's repository, type 7
     * the favourite list's musics, and any other type whether the floating state's current music
     * is liked. The repository call runs on the thread that subscribes.
     */
    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        switch (this.type) {
            case 8:
                OnlineRepositoryHolder onlineRepositoryHolder = (OnlineRepositoryHolder) this.target;
                emitter.onNext(((MusicRepository) onlineRepositoryHolder.repository).getAllMusics());
                emitter.onComplete();
                break;
            case 7:
                MyZhuYePresenter myZhuYePresenter = (MyZhuYePresenter) this.target;
                emitter.onNext(((MusicRepository) myZhuYePresenter.repository).getListMusics(MusicPaths.favoriteListId));
                emitter.onComplete();
                break;
            default:
                FloatStateManager floatStateManager = (FloatStateManager) this.target;
                Objects.requireNonNull(floatStateManager);
                // The like check goes through the app-wide repository, not one held by the target.
                emitter.onNext(((App) BaseApp.getInstance()).getRepository().isLiked(floatStateManager.currentMusic));
                emitter.onComplete();
                break;
        }
    }

    @Override // KeyboardUtils.OnKeyboardChangeListener
    public final void onKeyboardChange(Rect rect, boolean visible) {
        SendCommentPopup sendCommentPopup = (SendCommentPopup) this.target;
        Objects.requireNonNull(sendCommentPopup);
        // Clears focus from the comment box when the keyboard hides, so the box does not stay
        // focused without a keyboard.
        if (!visible) {
            sendCommentPopup.mEtName.clearFocus();
        }
    }

    @Override // com.library.musicplay.BaseSeekBar1.ProgressListener
    public final void onProgressChanged(int progress, boolean fromUser, boolean tracking) {
        PlayActivity playActivity = (PlayActivity) this.target;
        Objects.requireNonNull(playActivity);
        // Seeks only for user moves reported with tracking false; changes made by code, or
        // reported while tracking, are ignored.
        if (fromUser && !tracking) {
            // A failing seek, such as one with no service set, is printed and dropped.
            try {
                playActivity.musicService.seekTo(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.chad.library.adapter.base.listener.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        XiaZaiFragment xiaZaiFragment = (XiaZaiFragment) this.target;
        Objects.requireNonNull(xiaZaiFragment);
        // Only the iv_down child reacts; clicks on other children of the row do nothing.
        if (view.getId() == R.id.iv_down) {
            // In the list of unfinished downloads the row's download is cancelled and the row removed. The remote
            // call comes before removeAt because both reads use the entity still at index i.
            if (!xiaZaiFragment.isDownloaded) {
                try {
                    ((MusicEntity) xiaZaiFragment.adapter.getItem(i)).setStartDownload(false);
                    ((BaseActivity) xiaZaiFragment.requireActivity()).downloadService.removeDownload((MusicEntity) xiaZaiFragment.adapter.getItem(i));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The row is removed even when the remote call threw, so it goes away either way.
                xiaZaiFragment.adapter.removeAt(i);
                return;
            }
            // In the finished list the popup is created once and reused. Its listener is replaced on every
            // tap so it holds the latest position.
            if (xiaZaiFragment.dealPopup == null) {
                xiaZaiFragment.dealPopup = new MusicDealPopup(xiaZaiFragment.requireContext());
            }
            xiaZaiFragment.dealPopup.showMusicPopup(xiaZaiFragment.adapter.getData(), i, 2);
            // The sheet's delete action removes this download, then the list is read again.
            MusicEntity music = xiaZaiFragment.adapter.getItem(i);
            xiaZaiFragment.dealPopup.listener = () -> {
                // The presenter delete runs first, then the fragment drops the entry by id.
                xiaZaiFragment.presenter.deleteMusic(music);
                xiaZaiFragment.deleteMusic(music.getId());
            };
        }
    }


    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 2:
                MsgListActivity msgListActivity = (MsgListActivity) this.target;
                // Only visitors whose jump_home flag is 1 open a profile; the others get a toast.
                if (((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getJump_home().intValue() == 1) {
                    // A fresh UserEntity copies id, sex, name, signature and logo from the visitor
                    // and travels to the profile under INTENT_KEY.
                    UserEntity userEntity = new UserEntity();
                    userEntity.setId(((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getUserid());
                    userEntity.setSex(((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getSex());
                    userEntity.setName(((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getName());
                    userEntity.setSignature(((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getSignature());
                    userEntity.setLogo(((VisitorEntity) msgListActivity.visitorAdapter.getItem(i)).getLogo());
                    startActivityWithLog(msgListActivity, new Intent(msgListActivity, OtherHomePageActivity.class).putExtra("INTENT_KEY", userEntity));
                    return;
                }
                msgListActivity.showToast(msgListActivity.getString(R.string.user_no));
                return;
            default:
                FindFragment findFragment = (FindFragment) this.target;
                Objects.requireNonNull(findFragment);
                // Any type other than 2 treats the target as the discover fragment: the tapped
                // album goes as a Parcelable under INTENT_KEY2, with INTENT_KEY set to 2.
                startFragmentActivityWithLog(findFragment, new Intent(findFragment.requireActivity(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 2).putExtra("INTENT_KEY2", (Parcelable) findFragment.albumAdapter.getItem(i)));
                return;
        }
    }

    @Override // com.selratec.song.activity.view.BaseTopBar.OnLeftClickListener
    public final void onLeftClick() {
        MainActivity mainActivity = (MainActivity) this.target;
        // 8388611 = Gravity.START，打开左侧抽屉
        mainActivity.mDrawerLayout.openDrawer(8388611);
    }

    @Override // com.selratec.song.activity.view.BaseTopBar.OnRightClickListener
    public final void onRightClick() {
        FanKuiActivity fanKuiActivity = (FanKuiActivity) this.target;
        SyncPresenter syncPresenter = fanKuiActivity.presenter;
        String content = fanKuiActivity.mEtContent.getText().toString();
        String email = fanKuiActivity.mEtEmail.getText().toString();
        Objects.requireNonNull(syncPresenter);
        // Feedback is sent only for a signed-in user; with no user entity the click does nothing.
        if (((App) BaseApp.getInstance()).getUserEntity() != null) {
            // Content is checked before email, so with both empty only the song-name hint shows.
            if (TextUtils.isEmpty(content)) {
                FeedbackView feedbackView = (FeedbackView) syncPresenter.view;
                feedbackView.showToast(feedbackView.getContext().getString(R.string.feedback_song_name_hint));
                return;
            } else if (TextUtils.isEmpty(email)) {
                FeedbackView feedbackView2 = (FeedbackView) syncPresenter.view;
                feedbackView2.showToast(feedbackView2.getContext().getString(R.string.feedback_singername_hint));
                return;
            } else {
                // Emptiness is tested before trimming, so whitespace-only text passes the checks
                // and is sent as an empty string.
                String title = content.trim();
                // The text read into email is sent as the artist and is also passed to trackEvent.
                String artist = email.trim();
                AppConfig.trackEvent("feedback", artist);
                MusicRepository musicRepository = syncPresenter.repository;
                String id = ((App) BaseApp.getInstance()).getUserEntity().getId();
                SongApi songApi = musicRepository.api;
                Objects.requireNonNull(musicRepository.requestFactory);
                // The payload holds the app version code, user id, title and artist; the JSON text
                // is encrypted as a whole before it goes to sendSongFeedback.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                jsonObject.addProperty("userid", id);
                jsonObject.addProperty("title", title);
                jsonObject.addProperty("artist", artist);
                io.reactivex.rxjava3.core.Observable observable = songApi.sendSongFeedback(Encryptor.encrypt(jsonObject.toString()));
                // The loading indicator is shown before the request is subscribed.
                LoadingHelper.showLoading();
                // Transformers are applied in order: MainThreadScheduler, ErrorConsumer, then the
                // view's lifecycle binding; FeedbackSubmitObserver gets the presenter and view to
                // report the outcome.
                observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((FeedbackView) syncPresenter.view).bindToLifecycle()).subscribe(new FeedbackSubmitObserver(syncPresenter, syncPresenter.view));
                return;
            }
        } else {
            return;
        }
    }
}
