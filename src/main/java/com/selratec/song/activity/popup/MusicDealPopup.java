/*
 * Bottom-anchored action sheet for either one song taken from a list or one song list, with the
 * visible action rows chosen by an integer mode. Callers open it with showMusicPopup or
 * showSongListPopup, which store the target in shared fields (music, musicList, position,
 * songList, mode), set row visibility, fill the header and, for a song, start presenter streams.
 * Clicks in clickView read those same fields to open activities, toggle collection, play, delete,
 * share or download, and presenter results return through the MusicDealView callbacks. Downloads
 * are metered by a DOWNLOAD_COUNT preference that a rewarded ad can refill.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MusicManagerActivity;
import com.selratec.song.activity.activity.ShareActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.app.BasePopup;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.utils.Logger;

import app.ads4.AdEventListener;
import app.ads4.AppConfig;

import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;

import api.ApiRepository;

import contract.MusicDealView;

import cover.AudioCover;

import image.ImageLoader;

import java.util.List;
import java.util.Objects;

import app.util.Logger2;

import mvp.CollectObserver;
import mvp.MusicDealPresenter;
import mvp.MusicQueryObserver;
import mvp.MusicQuerySource;
import mvp.MusicStateObserver;
import mvp.MusicStateSource;
import mvp.SonglistDeleteObserver;
import mvp.SonglistRemoveObserver;

import app.network.MusicRepository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import task.SonglistSource;

import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

// 歌曲與歌單的操作彈窗：依 mode 顯示對應的操作項目。
public class MusicDealPopup extends BasePopup<MusicDealPresenter> implements MusicDealView {

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_name)
    public TextView mName;
    @BindView(R.id.tv_singer_name)
    public TextView mSingerName;
    @BindView(R.id.iv_coll)
    public ImageView mCollection;
    @BindView(R.id.ll_coll)
    public LinearLayout mCollGroup;
    @BindView(R.id.ll_add_songlist)
    public LinearLayout mAddGroup;
    @BindView(R.id.ll_download)
    public LinearLayout mDoanloadGroup;
    @BindView(R.id.ll_play_next)
    public LinearLayout mPlayGroup;
    @BindView(R.id.ll_move)
    public LinearLayout mMoveGroup;
    @BindView(R.id.ll_rename)
    public LinearLayout mRenameGroup;
    @BindView(R.id.ll_delete)
    public LinearLayout mDeleteGroup;
    @BindView(R.id.ll_share)
    public LinearLayout mShareGroup;
    @BindView(R.id.tv_coll)
    public TextView mTvColl;
    /**
     * Drives both updateButtonVisibility and the delete branch of clickView; values 0 to 6 are
     * handled, and any other value leaves row visibility unchanged.
     */
    public int mode;
    /**
     * Set only by showSongListPopup and cleared by showMusicPopup, so after either show call at
     * most one of songList and music is non-null.
     */
    public SongListEntity songList;
    public MusicEntity music;
    /**
     * Passed to playList together with position; the entry at position is the song the popup acts
     * on.
     */
    public List<MusicEntity> musicList;
    public int position;
    /**
     * Optional owner callback, run after a successful delete and directly for delete in modes 1
     * and 2.
     */
    public ActionListener listener;
    public AdEventListener rewardCallback;
    /**
     * Song waiting on a rewarded ad; set on every downloadMusic call and cleared only once the
     * download is actually started, and onComplete acts only while it is non-null.
     */
    public MusicEntity pendingMusic;

    public MusicDealPopup(Context context) {
        super(context);
        // Bottom gravity pairs with the slide-up and slide-down animators below.
        setPopupGravity(Gravity.BOTTOM);
    }


    /**
     * Either starts the download at once or, when the quota is used up and both remote switches
     * are on, shows a reward prompt and leaves the song in pendingMusic for onComplete to retry.
     */
    @SuppressLint("CheckResult")
    public final void downloadMusic(MusicEntity musicEntity) {
        if (musicEntity == null) return;
        pendingMusic = musicEntity;
        // Remaining download quota, 20 when nothing has been stored yet.
        int count = LoginUtils.getInt(context, "DOWNLOAD_COUNT", 20);
        // Example: count 0 with both switches 1 shows the prompt and downloads nothing; count 0
        // with the reward switch 0 but the limit switch 1 downloads and stores -1, which
        // onComplete later clamps back to 0.
        if (count <= 0 && BaseApp.getInstance().getFirstEntity().getRewardAdSwitch() != 0
                && BaseApp.getInstance().getFirstEntity().getDownloadLimitSwitch() != 0) {
            //广告
            // Confirming shows a rewarded ad; its reward (rewardCallback) tops the quota up.
            RewardPopup popup = new RewardPopup(context, () -> {
                AdSdk adSdk = AppConfig.adSdk;
                // The ad is shown only when the SDK exists and has a "reward" unit list; otherwise
                // confirming the prompt does nothing.
                if (adSdk != null && adSdk.unitConfigs.containsKey("reward")) {
                    List<AdUnit> rewardUnits = adSdk.unitConfigs.get("reward");
                    adSdk.showRewarded(rewardUnits.iterator());
                }
            });
            popup.showPopupWindow();
        } else {
            // 條件不符，直接下載
            if (BaseApp.getInstance().getFirstEntity().getDownloadLimitSwitch() != 0) {
                // The quota is only spent while the limit switch is on; with it off, downloads
                // never change the stored count.
                count = count - 1;
                LoginUtils.putInt(context, "DOWNLOAD_COUNT", count);
            }
            try {
                ((BaseActivity) context).downloadService.download(musicEntity);
                showToast(context.getString(R.string.download_toast));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Clearing pendingMusic stops a later reward from downloading the same song again.
            pendingMusic = null;
            mDoanloadGroup.setVisibility(View.GONE);
            dismiss();
        }


    }

    @Override
    public final int getLayoutId() {
        return R.layout.popup_music_deal;
    }

    @Override
    public final void initListeners() {
        // show methods and clickView all call into presenter, so it has to exist before any of
        // them run.
        MusicRepository musicRepository = popupComponent.appComponent.musicRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = popupComponent.appComponent.apiRepository();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new MusicDealPresenter(musicRepository, apiRepository);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initEvents() {

        // Only onComplete has behaviour; every other ad event is ignored.
        rewardCallback = new AdEventListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onImpression() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onResult(String adId, boolean status) {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onReward(String rewardType, int rewardAmount) {
            }

            // The reward result of a shown rewarded ad.
            @Override
            public void onComplete(boolean rewardEarned) {
                Logger2.d(getContext().getLocalClassName() + "==rewardEarned=" + rewardEarned);
                // Example: stored count -3 clamps to 0, and with a reward count of 5 the sum 5 is
                // stored, then downloadMusic retries pendingMusic and, if the limit switch is on,
                // leaves 4.
                if (rewardEarned && pendingMusic != null) {
                    showToast(getContext().getString(R.string.ad_rarned, BaseApp.getInstance().getFirstEntity().getRewardCount()));
                    // Read and written through the application instance, the same preference
                    // downloadMusic uses.
                    int count = LoginUtils.getInt(BaseApp.getInstance(), "DOWNLOAD_COUNT", 20);
                    count = count < 0 ? 0 : count;
                    int sum = BaseApp.getInstance().getFirstEntity().getRewardCount() + count;
                    Logger2.d(getContext().getLocalClassName() + "==rewardEarned=" + rewardEarned);
                    LoginUtils.putInt(BaseApp.getInstance(), "DOWNLOAD_COUNT", sum);
                    downloadMusic(pendingMusic);
                }
            }
        };
        // Registers this popup's callback as the reward listener, so reward events reach whichever
        // popup ran initEvents last.
        AppConfig.setRewardListener(rewardCallback);
    }

    /**
     * Shows or hides each action row for the current mode; modes 0 and 1 differ only in delete, 2
     * and 3 share a layout, 4 offers only delete and rename, 5 only delete, and 6 only play and
     * collect.
     */
    public final void updateButtonVisibility() {
        switch (mode) {
            case 0:
                mDeleteGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mRenameGroup.setVisibility(View.GONE);
                mPlayGroup.setVisibility(View.VISIBLE);
                mCollGroup.setVisibility(View.VISIBLE);
                mAddGroup.setVisibility(View.VISIBLE);
                mDoanloadGroup.setVisibility(View.VISIBLE);

                break;
            case 1:
                mRenameGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mDeleteGroup.setVisibility(View.VISIBLE);
                mPlayGroup.setVisibility(View.VISIBLE);
                mCollGroup.setVisibility(View.VISIBLE);
                mAddGroup.setVisibility(View.VISIBLE);
                mDoanloadGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                mDeleteGroup.setVisibility(View.VISIBLE);
                mDoanloadGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mRenameGroup.setVisibility(View.GONE);
                mPlayGroup.setVisibility(View.VISIBLE);
                mCollGroup.setVisibility(View.VISIBLE);
                mAddGroup.setVisibility(View.VISIBLE);
                break;
            case 4:
                mDeleteGroup.setVisibility(View.VISIBLE);
                mRenameGroup.setVisibility(View.VISIBLE);
                mPlayGroup.setVisibility(View.GONE);
                mCollGroup.setVisibility(View.GONE);
                mDoanloadGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.GONE);
                break;
            case 5:
                mDeleteGroup.setVisibility(View.VISIBLE);
                mDoanloadGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mRenameGroup.setVisibility(View.GONE);
                mPlayGroup.setVisibility(View.GONE);
                mCollGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.GONE);
                break;
            case 6:
                mDeleteGroup.setVisibility(View.GONE);
                mDoanloadGroup.setVisibility(View.GONE);
                mMoveGroup.setVisibility(View.GONE);
                mRenameGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.GONE);
                mPlayGroup.setVisibility(View.VISIBLE);
                mCollGroup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Share is shown for every mode here; showMusicPopup may hide it again afterwards.
        mShareGroup.setVisibility(View.VISIBLE);
    }

    public final void showSongListPopup(SongListEntity songList, int mode) {
        this.musicList = null;
        this.music = null;
        this.mode = mode;
        this.songList = songList;
        // Must come after mode is assigned, since visibility is read from it.
        updateButtonVisibility();
        mName.setText(songList.getName());
        mSingerName.setText(songList.getArtist());
        ImageLoader.with(getContext()).load(songList.getPic())
                .placeholder(R.mipmap.cover2).error(R.mipmap.cover2).into(mIvIcon);
        showPopupWindow();
    }

    /**
     * position must be a valid index into musicList; the song at that index becomes music.
     */
    public final void showMusicPopup(List<MusicEntity> musicList, int position, int mode) {
        this.musicList = musicList;
        this.position = position;
        this.music = musicList.get(position);
        this.mode = mode;
        songList = null;
        updateButtonVisibility();
        // Overrides the mode layout for downloads: the row appears only when the download level
        // exceeds 2, the song is not local and mode is 0 or 1. Example: level 3, remote song, mode
        // 2 keeps the row hidden.
        if (BaseApp.getInstance().getFirstEntity().getDownloadLevel() > 2 &&
                !music.getIsLocalMusic()) {
            if (mode == 0 || mode == 1) {
                mDoanloadGroup.setVisibility(View.VISIBLE);
            }
        } else {
            mDoanloadGroup.setVisibility(View.GONE);
        }
        // Local songs and entries with a non-zero mv flag cannot be shared.
        if (music.getIsLocalMusic() || music.getIs_mv() != 0) {
            mShareGroup.setVisibility(View.GONE);
        }
        mName.setText(music.getTitle());
        mSingerName.setText(music.getAuthor());

        // With no picture URL the cover is read from the audio at its URL, and the AudioCover is
        // cached on the entity so later opens reuse it.
        if (TextUtils.isEmpty(music.getPic())) {
            if (music.getAudioCover() == null) {
                music.setAudioCover(new AudioCover(BaseApp.getInstance(), music.getUrl()));
            }
            ImageLoader.with(getContext()).load(music.getAudioCover())
                    .placeholder(R.mipmap.cover2).error(R.mipmap.cover2).into(mIvIcon);
        } else {
            ImageLoader.with(getContext()).load(music.getPic())
                    .placeholder(R.mipmap.cover2).error(R.mipmap.cover2).into(mIvIcon);
        }
        // Two independent streams, one from MusicQuerySource into MusicQueryObserver and one from
        // MusicStateSource into MusicStateObserver, are both observed through MainThreadScheduler
        // and bound to the view lifecycle.
        MusicQuerySource querySource = new MusicQuerySource(presenter, music, 0);
        Observable<Boolean> queryStream = new ObservableCreate<>(querySource);
        // LoadingHelper.init runs before each subscription.
        LoadingHelper.init();
        MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
        queryStream.compose(scheduler).compose(((MusicDealView) presenter.mView).bindLifecycle())
                .subscribe(new MusicQueryObserver(presenter, presenter.mView));
        MusicStateSource stateSource = new MusicStateSource(presenter, music, 0);
        Observable<Boolean> stateStream = new ObservableCreate<>(stateSource);
        LoadingHelper.init();
        stateStream.compose(scheduler).compose(((MusicDealView) presenter.mView).bindLifecycle())
                .subscribe(new MusicStateObserver(presenter, presenter.mView));
        showPopupWindow();
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Slides the content up from its own height to 0 in 100 ms; if the height is still 0 there
        // is no visible slide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                getContentView().getHeight(), 0f);
        animator.setDuration(100);

        return animator;
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        // Mirror of the show animation, sliding back down by the content height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                0f, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    @OnClick({R.id.ll_download, 2131362382, 2131362383, 2131362396, 2131362398,
            2131362392, 2131362386, 2131362399, 2131362002})
    @SuppressLint("NonConstantResourceId")
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ll_download:
                try {
                    // If downloads are forbidden the toast is shown and break dismisses without
                    // downloading; a RemoteException here falls through to the download.
                    if (((BaseActivity) context).musicService.isDownloadForbidden()) {
                        showToast(getContext().getString(R.string.canot_down));
                        break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // downloadMusic dismisses only on a direct download; on the reward path the popup
                // stays open under the prompt.
                downloadMusic(music);
                return;
            case 2131362382: {
                // 把收藏按鈕點擊委派給 presenter 執行資料與行為層處理
                MusicQuerySource collectSource = new MusicQuerySource(presenter, music, MusicQuerySource.TOGGLE);
                Observable<Boolean> collectStream = new ObservableCreate<>(collectSource);
                LoadingHelper.init();
                collectStream.compose(MainThreadScheduler.INSTANCE)
                        .compose(((MusicDealView) presenter.mView).bindLifecycle())
                        .subscribe(new CollectObserver(presenter, presenter.mView));
                return;
            }
            case 2131362383:
                // Opens the song-list manager with key 0 and the current song.
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent(context, SonglistManagerActivity.class)
                        .putExtra("INTENT_KEY", 0)
                        .putExtra("INTENT_KEY2", music));
                break;
            case 2131362396:
                // Plays the whole list from position only when the context is a BaseActivity; any
                // exception is printed and the popup still dismisses.
                try {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).playList(musicList, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2131362398:
                new NewSonglistPopup(context).showPopup(songList);
                break;
            case 2131362392:
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent(context, MusicManagerActivity.class)
                        .putExtra("INTENT_KEY", songList));
                break;
            case 2131362386:
                // Delete depends on mode: 3 deletes the song through the presenter and finishes in
                // onDeleteSuccess; 1 and 2 only notify the listener and dismiss; 4 deletes the
                // song list; 5 removes a collected song list; any other mode does nothing.
                if (mode == 3) {
                    presenter.deleteMusic((BaseActivity) context, music);
                } else {
                    if (mode == 2 || mode == 1) {
                        if (listener != null) {
                            listener.onFinished();
                        }
                        break;
                    }
                    if (mode == 4) {
                        SonglistSource deleteSource = new SonglistSource(presenter, songList, 1);
                        Observable<Boolean> deleteStream = new ObservableCreate<>(deleteSource);
                        LoadingHelper.init();
                        deleteStream.compose(MainThreadScheduler.INSTANCE)
                                .compose(((MusicDealView) presenter.mView).bindLifecycle())
                                .subscribe(new SonglistDeleteObserver(presenter, presenter.mView));
                    } else if (mode == 5) {
                        SonglistSource removeSource = new SonglistSource(presenter, songList, SonglistSource.REMOVE_COLLECTED);
                        Observable<Boolean> removeStream = new ObservableCreate<>(removeSource);
                        LoadingHelper.init();
                        removeStream.compose(MainThreadScheduler.INSTANCE)
                                .compose(((MusicDealView) presenter.mView).bindLifecycle())
                                .subscribe(new SonglistRemoveObserver(presenter, presenter.mView));
                    }
                }
                return;
            case 2131362399:
                // Sharing needs the USER_LOGIN flag; without it the login screen opens with key 1
                // instead.
                if (LoginUtils.getBoolean(getContext(), "USER_LOGIN")) {
                    // music is checked first, then songList; key 2 shares a song, 1 a song list
                    // and 0 neither.
                    if (music != null) {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context,
                                new Intent(context, ShareActivity.class)
                                        .putExtra("INTENT_KEY", 2)
                                        .putExtra("INTENT_KEY2", music));
                    } else if (songList != null) {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context,
                                new Intent(context, ShareActivity.class)
                                        .putExtra("INTENT_KEY", 1)
                                        .putExtra("INTENT_KEY2", songList));
                    } else {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, new Intent(context, ShareActivity.class)
                                .putExtra("INTENT_KEY", 0));
                    }
                } else {

                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(
                            getContext(), new Intent(getContext(),
                                    LoginActivity.class).putExtra("INTENT_KEY"
                                    , 1));
                }

                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * In mode 3 the song is also removed from the music service before the owner is told.
     */
    @Override
    public final void onDeleteSuccess() {
        if (mode == 3) {
            try {
                ((BaseActivity) context).musicService.removeMusic(music);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Closes the popup after a presenter action reports success.
     */
    @Override
    public final void onActionSuccess() {
        dismiss();
    }


    /**
     * Logs the call and ignores a null intent before starting the activity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }


    /**
     * Same as the Context variant but takes an Activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * Lets the owning screen refresh once an item has been deleted.
     */
    public interface ActionListener {

        void onFinished();
    }

    /**
     * true sets the collected icon with the cancel label, false the uncollected icon with the
     * collect label; showToast true also closes the popup.
     */
    @Override
    public final void showCollectState(boolean removed, boolean showToast) {
        if (removed) {
            mCollection.setImageResource(R.mipmap.song_collect_ic);
            mTvColl.setText(R.string.cancel_coll);
        } else {
            mCollection.setImageResource(R.mipmap.song_uncollect_ic);
            mTvColl.setText(R.string.coll);
        }
        if (showToast) {
            dismiss();
        }
    }

    /**
     * Hides the download row only when showToast is true; false leaves the row as it is.
     */
    @Override
    public final void showDownloadState(boolean showToast) {
        if (showToast) {
            mDoanloadGroup.setVisibility(View.GONE);
        }
    }
}
