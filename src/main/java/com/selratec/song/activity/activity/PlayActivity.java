/*
 * Runs the full-screen player: it shows the song reported by the remote music service as title,
 * artist, blurred background, spinning round cover, seek bar and two lyric views, and keeps them
 * current through the PlayView callbacks. Once the service connects, syncPlayerState calls
 * onPlayerBound, which hands the current song to bindMusic, and onMusicChanged does the same for
 * later songs. bindMusic picks the lyric source: a song flagged as a video, or one whose picture
 * comes from a certain thumbnail host, gets an online search through the presenter; any other song
 * loads a cached lrc file named by its id or asks the presenter to download one. The lyric
 * callbacks reload a file only when it belongs to the song still shown. Downloads spend a stored
 * quota, and when it is used up a rewarded ad tops it up through playCallback, which is registered
 * in initObservers and removed in onDestroy along with the EventBus registration made in
 * initPermission.
 */
package com.selratec.song.activity.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.popup.MusicListPopup;
import com.selratec.song.activity.popup.RewardPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.autils.lrc.LrcView;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.core.Observable;

import app.listeners.LrcEventListener;
import app.listeners.SongListSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import contract.PlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.binding.ConstraintImageBinding;

import app.playback.MainThreadScheduler;
import app.playback.MusicPaths;
import app.playback.LoginUtils;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntityDao;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import transform.BlurTransform;
import rx.RxHelper;

import api.ApiRepository;

import event.PlayStateEvent;

import cover.AudioCover;

import app.mine.presenter.FavoriteObserver;
import app.mine.presenter.LikeStateObserver;
import presenter.LikeStateTask;
import app.mine.presenter.QqLyricRequestObserver;
import app.mine.presenter.SearchLyricPresenter;

import app.ads4.AdEventListener;
import app.ads4.AppConfig;

import com.bumptech.glide.Glide;

public class PlayActivity extends BaseActivity<SearchLyricPresenter> implements PlayView {
    @BindView(R.id.iv_backg)
    public ImageView mIvBackg;

    @BindView(R.id.iv_play_mode)
    public ImageView mIvPlayMode;

    @BindView(R.id.seekbar)
    public BaseSeekBar1 mSeekbar;


    @BindView(R.id.lrc_view)
    public LrcView mLrcView;

    @BindView(R.id.iv_collection)
    public ImageView mIvCollection;

    @BindView(R.id.icon_group)
    public ConstraintLayout mIconGroup;

    @BindView(R.id.bottom_group)
    public ConstraintLayout mBottomGroup;

    @BindView(R.id.lrc_view_line)
    public LrcView mLrcViewLine;

    @BindView(R.id.iv_download)
    public ImageView mIvDownload;

    @BindView(R.id.tv_musicName)
    public TextView mMusicName;

    @BindView(R.id.iv_play)
    public ImageView mIvPlay;

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    @BindView(R.id.tv_singer)
    public TextView mSingerView;

    /**
     * Wraps the inflated root together with the left and right side images; getLayoutView creates
     * it and bindMusic shows or hides the two images for each song.
     */
    public ConstraintImageBinding binding;

    /**
     * Null until the first bindMusic call; the click handlers and the lyric callbacks compare ids
     * against it, so its id decides which song a lyric file belongs to.
     */
    public MusicEntity currentMusic;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created on the first playlist click and reused after that; refreshMusic updates its
     * highlight only once it exists.
     */
    public MusicListPopup musicListPopup;
    /**
     * Created and started in initObservers, paused or resumed by setPlayingState and cancelled in
     * onDestroy; the null checks cover calls made before it exists.
     */
    public ObjectAnimator rotateAnimator;

    //广告回调
    public AdEventListener playCallback = new AdEventListener() {
        @Override
        public final void onComplete(boolean success) {
            // The reward is granted only for a completed ad while a song is waiting in
            // pendingDownload, so an ad watched with nothing pending adds no quota.
            if (success && pendingDownload != null) {
                showToast(getString(R.string.ad_rarned, BaseApp.getInstance().getFirstEntity().getRewardCount()));
                // A stored count below zero, which downloadMusic leaves behind when it downloads
                // at zero with a switch off, is raised to zero before the reward is added; for
                // example -1 with a reward count of 5 becomes 5.
                int currentCount = LoginUtils.getInt(BaseApp.getInstance(), "DOWNLOAD_COUNT", 20);
                if (currentCount < 0) currentCount = 0;
                currentCount = currentCount + BaseApp.getInstance().getFirstEntity().getRewardCount();
                LoginUtils.put(BaseApp.getInstance(), "DOWNLOAD_COUNT", currentCount);
                // With the count now above zero (for any positive reward count), downloadMusic
                // takes its direct branch, spends one unit and clears pendingDownload.
                downloadMusic(pendingDownload);
            }
        }

        @Override
        public final void onFailed() {

        }

        @Override
        public final void onImpression() {

        }

        @Override
        public final void onOpened() {

        }

        @Override
        public final void onClosed() {

        }

        @Override
        public final void onResult(String error, boolean complete) {

        }

        @Override
        public final void onClicked() {

        }

        @Override
        public final void onShown() {

        }

        @Override
        public final void onLoaded() {

        }

        @Override
        public final void onReward(String id, int earned) {

        }
    };

    /**
     * Set at the start of downloadMusic and cleared only after a direct download, so it stays set
     * while the reward popup and ad are open and tells onComplete which song to fetch.
     */
    public MusicEntity pendingDownload;


    @Override
    public final void initListeners() {
        // bindMusic and the click handlers read the presenter's fields and call its methods, so
        // they depend on this assignment.
        presenter = activityComponent.createRepositoryBundle();
    }

    @Override
    public final View getLayoutView() {
        // Inflated without a parent, so the returned binding root is the whole screen layout, and
        // the two side images are looked up inside it.
        View root = getLayoutInflater().inflate(R.layout.activity_play, null, false);
        binding = new ConstraintImageBinding((ConstraintLayout) root,
                root.findViewById(R.id.left_image), root.findViewById(R.id.right_image));
        return binding.getRoot();
    }


    @Override
    public final void initObservers() {

        // The cover spins one full turn from 0 to 360 degrees, starting at once; setPlayingState
        // pauses and resumes the same animator rather than creating a new one.
        rotateAnimator = ObjectAnimator.ofFloat(mIvIcon, View.ROTATION, 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());  // 匀速
        rotateAnimator.setDuration(30000);  // 一圈 30 秒
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);  // 无限循环
        rotateAnimator.start();

        // A download mode of 2 or lower hides the download button from the start; bindMusic
        // applies the same threshold again for each song.
        if(BaseApp.getInstance().getFirstEntity().getDownloadMode()<=2){
            mIvDownload.setVisibility(View.GONE);
        }


        // The listener is added here and taken out of the ad listeners again in onDestroy.
        AppConfig.addListener(playCallback);
    }

    /**
     * Reads the playback position from the service and posts the lyric text with that position to
     * each view's UI thread. If the first read throws, neither view is updated; if the second read
     * throws, only the main lyric view gets the text.
     */
    public final void updateLyric(String currentTime) {
        try {
            long position = musicService.getCurrentPosition();
            mLrcView.runOnUi(() -> LrcView.applyLrc(mLrcView, currentTime, position));
            long linePosition = musicService.getCurrentPosition();
            mLrcViewLine.runOnUi(() -> LrcView.applyLrc(mLrcViewLine, currentTime, linePosition));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void initPermission() {
        // Registers for PlayStateEvent so refreshMusic can move the playlist highlight; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mSeekbar.setProgressListener(new SongListSource(this, 3));

        mLrcView.setOnPlayClickListener(new LrcEventListener(this));
    }

    public final void setCollected(boolean isCollected) {
        if (isCollected) {
            mIvCollection.setImageResource(R.drawable.ic_collection_like);
        } else {
            mIvCollection.setImageResource(R.drawable.ic_collection);
        }
    }

    /**
     * Maps the service repeat mode to an icon: 0 shows loop, 1 shows random, and any other value,
     * such as 2 or -1, shows the cycle icon.
     */
    public final void setPlayModeIcon(int playMode) {
        if (playMode == 0) {
            mIvPlayMode.setImageResource(R.drawable.ic_play_mode_loop);
        } else if (playMode == 1) {
            mIvPlayMode.setImageResource(R.drawable.ic_play_mode_random);
        } else {
            mIvPlayMode.setImageResource(R.drawable.ic_play_mode_cycle);
        }
    }

    /**
     * Besides swapping the play icon, this keeps the cover spin in step with playback, pausing the
     * animation at its current angle and resuming from there.
     */
    public final void setPlayingState(boolean isPlaying) {
        if (isPlaying) {
            mIvPlay.setImageResource(R.drawable.ic_play_start);
            if (rotateAnimator != null) rotateAnimator.resume();
        } else {
            mIvPlay.setImageResource(R.drawable.ic_play_pause);
            if (rotateAnimator != null) rotateAnimator.pause();
        }
    }

    /**
     * Both lyric views get the same time so the full view and the single-line view highlight the
     * same line.
     */
    public final void updateProgress(long currentTime, long duration) {
        mLrcView.updateTime(currentTime);
        mLrcViewLine.updateTime(currentTime);

        // Time and duration are cast to int, so they must stay within int range for the seek bar
        // to show the right values.
        mSeekbar.updateProgress((int) currentTime, (int) duration);

        // The seek bar config also gets the same max and progress and is applied, so it matches
        // the direct update above.
        BaseSeekBar1.SeekBarConfig builder = mSeekbar.getConfig();
        builder.max = (int) duration;
        builder.progress = (int) currentTime;
        builder.apply();

    }


    /**
     * A null song, which the service can report when nothing is loaded, closes the screen instead
     * of showing empty fields.
     */
    public final void bindMusic(MusicEntity music) {
        if (music == null) {
            finish();
            return;
        }
        currentMusic = music;

        mMusicName.setText(music.getTitle());
        // Selecting the TextView is what lets a view set to marquee ellipsizing scroll a long
        // title; the singer view does the same.
        mMusicName.setSelected(true);

        mSingerView.setText(music.getAuthor());
        mSingerView.setSelected(true);

        // 加载背景
        if(TextUtils.isEmpty(music.getPic())){
            // With no picture URL, the cover is taken from the audio itself through AudioCover on
            // the song URL: once blurred with radius 5 for the background and once circle-cropped
            // for the spinning icon, each with its own fallback drawable.
            Glide.with(this)
                    .load(new AudioCover(BaseApp.getInstance(),music.getUrl()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new BlurTransform(5)))
                    .error(R.drawable.ic_music_grand)
                    .into(mIvBackg);

            Glide.with(this)
                    .load(new AudioCover(BaseApp.getInstance(),music.getUrl()))
                    .error(R.drawable.icon_default_music)
                    .circleCrop()
                    .into(mIvIcon);
        }else {
            // 加载背景
            Glide.with(this)
                    .load(music.getPic())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new BlurTransform(5)))
                    .error(R.drawable.ic_music_grand)
                    .into(mIvBackg);
            // The icon gets the same picture URL as the background, circle-cropped and without
            // blur.
            Glide.with(this)
                    .load(music.getPic())
                    .circleCrop()
                    .error(R.drawable.icon_default_music)
                    .into(mIvIcon);
        }
        // Songs with is_mv equal to 1, or whose picture URL contains the thumbnail host, take the
        // online lyric search; all other songs use the local lrc file path below.
        if(music.getIs_mv() == 1|| (!TextUtils.isEmpty(music.getPic())&& music.getPic().contains("i.ytimg.com"))){
            updateLyric(null);
            SearchLyricPresenter presenter = PlayActivity.this.presenter;
            // Any search, info or lyric request still running for the previous song is disposed
            // first, so a late response cannot push the old song's lyrics onto this one.
            if (presenter.searchHandler != null && !presenter.searchHandler.isDisposed()) {
                presenter.searchHandler.dispose();
            }
            if (presenter.qqSearchObserver != null && !presenter.qqSearchObserver.isDisposed()) {
                presenter.qqSearchObserver.dispose();
            }
            if (presenter.kuwoInfoObserver != null && !presenter.kuwoInfoObserver.isDisposed()) {
                presenter.kuwoInfoObserver.dispose();
            }
            if (presenter.kuwoLyricObserver != null && !presenter.kuwoLyricObserver.isDisposed()) {
                presenter.kuwoLyricObserver.dispose();
            }
            // 2. 创建新的观察者
            presenter.searchHandler = new QqLyricRequestObserver(presenter, presenter.view, music);
            // 3. 发起请求
            ApiRepository repository = presenter.api;
            // The search keyword is title, a space, then author; Uri.encode percent-encodes it, so
            // "Hello" by "Adele" becomes "Hello%20Adele".
            String keyword = music.getTitle()+" "+music.getAuthor();
            // The request carries a desktop browser User-Agent header instead of the client's
            // default one.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("User-Agent",
                    "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
            Observable request = repository.service.getWithHeaders(headers,
                    "https://c.y.qq.com/soso/fcgi-bin/search_cp?t=0&aggr=1&cr=1&catZhida=1&lossless=0&flag_qc=0&p=1&w="
                    + Uri.encode(keyword)
                    + "&n=10&g_tk=938407465&loginUin=0&hostUin=0&format=json&inCharset=utf8&outCharset=utf-8&notice=0&platform=yqq&needNewCode=0");
            RxHelper.applySchedulers();
            // The response is moved through MainThreadScheduler and the view's bindLifecycle
            // transformer before it reaches searchHandler.
            request.compose(MainThreadScheduler.INSTANCE)
                    .compose(((PlayView) presenter.view).bindLifecycle())
                    .subscribe(presenter.searchHandler);
        }else {
            // The lrc file is stored under the song id. If it is already there it is loaded
            // straight away; otherwise a download is started only when the entity has an lrc
            // value.
            // The previous song's lines are cleared first, as for the online songs above.
            updateLyric(null);
            // The path is lrcDirPath joined directly to the song id with no separator added, so
            // lrcDirPath has to end with one.
            File lrcFile = new File(MusicPaths.lrcDirPath + music.getId());
            if (lrcFile.exists()) {
                try{
                    // Each lyric view gets the file together with the service's current position,
                    // read separately for each view.
                    mLrcView.loadLrc(lrcFile, musicService.getCurrentPosition());
                    mLrcViewLine.loadLrc(lrcFile, musicService.getCurrentPosition());
                }catch (RemoteException e){
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(music.getLrc())) {
                // A song with no cached file and an empty lrc value gets no lyric request at all
                // here.
                presenter.downloadFile(music.getId(), music.getLrc());
            }
        }

        // Play state and repeat mode are read from the service on every bind, so the icons and the
        // cover spin match the new song's state.
        try {
            setPlayingState(musicService.isPlaying());
            setPlayModeIcon(musicService.getRepeatMode());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        SearchLyricPresenter favoritePresenter = presenter;
        // The favourite lookup runs inside an Observable that emits one Boolean and completes, and
        // the result goes to FavoriteObserver on the main-thread scheduler.
        Observable<Boolean> favoriteState = Observable.create(emitter -> {
            emitter.onNext(favoritePresenter.repository.isFavorite(music));
            emitter.onComplete();
        });
        RxHelper.applySchedulers();
        favoriteState.compose(MainThreadScheduler.INSTANCE)
                .compose(((PlayView) favoritePresenter.view).bindLifecycle())
                .subscribe(new FavoriteObserver(favoritePresenter, favoritePresenter.view));
        // Local songs hide the download button and skip the like-state query entirely.
        if(music.getIsLocalMusic()){
            mIvDownload.setVisibility(View.GONE);
        }else {
            SearchLyricPresenter likePresenter = presenter;
            Observable<Boolean> likeState = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(new LikeStateTask(likePresenter, music, 0));
            RxHelper.applySchedulers();
            likeState.compose(MainThreadScheduler.INSTANCE)
                    .compose(((PlayView) likePresenter.view).bindLifecycle())
                    .subscribe(new LikeStateObserver(likePresenter, likePresenter.view));
            // The same download-mode threshold as in initObservers: above 2 shows the button,
            // otherwise it stays hidden.
            if(BaseApp.getInstance().getFirstEntity().getDownloadMode()>2) {
                mIvDownload.setVisibility(View.VISIBLE);
            }else {
                mIvDownload.setVisibility(View.GONE);
            }
        }

        // The side images are hidden for local songs and for any non-zero is_mv. A song with is_mv
        // 2, for example, hides them yet still goes through the local lrc path unless its picture
        // matched the thumbnail host.
        if(music.getIsLocalMusic()  || music.getIs_mv() != 0) {
            binding.rightImage.setVisibility(View.GONE);
            binding.leftImage.setVisibility(View.GONE);
        }else {
            binding.rightImage.setVisibility(View.VISIBLE);
            binding.leftImage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Files for any other song id are ignored; this expects currentMusic to be set, which
     * onFetchResult checks before calling it.
     */
    public final void onLyricFileReady(String musicId) {
        if (!android.text.TextUtils.equals(musicId, currentMusic.getId())) return;
        File lrcFile = new File(MusicPaths.lrcDirPath + musicId);
        if (lrcFile.exists()) {
            try{
                mLrcView.loadLrc(lrcFile, musicService.getCurrentPosition());
                mLrcViewLine.loadLrc(lrcFile, musicService.getCurrentPosition());
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * After binding the song, the seek bar range and position are filled straight from the service
     * so it is correct before the first position callback arrives.
     */
    public final void onPlayerBound() {
        try {
            MusicEntity music = musicService.getCurrentMusic();
            bindMusic(music);

            BaseSeekBar1.SeekBarConfig builder = mSeekbar.getConfig();
            builder.max = (int) musicService.getDuration();
            builder.progress = (int) musicService.getCurrentPosition();
            builder.apply();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Spends one unit of the stored download quota, which defaults to 20. With a count of 3 the
     * song downloads and 2 is stored; with 0 and both the ad and reward switches non-zero, the
     * reward popup opens instead.
     */
    public final void downloadMusic(MusicEntity music) {
        if (music == null) return;

        // 保存当前想要下载的歌曲
        this.pendingDownload = music;

        int currentCount = LoginUtils.getInt(this, "DOWNLOAD_COUNT", 20);
        // Either switch being 0 skips the quota check, so the download runs even at zero and the
        // count is stored one lower, for example 0 becomes -1.
        if (currentCount > 0 || BaseApp.getInstance().getFirstEntity().getAdSwitch() == 0 || BaseApp.getInstance().getFirstEntity().getRewardSwitch() == 0) {
            // 直接执行
            LoginUtils.put(this, "DOWNLOAD_COUNT", currentCount - 1);
            try {         // 下载逻辑
                // The download runs in the remote download service; a RemoteException here still
                // lets the code below clear the pending song and set the downloaded icon.
                downloadService.download(music);
                showToast(getString(R.string.download_toast));
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // 重置标记
            pendingDownload = null;
            mIvDownload.setImageResource(R.drawable.ic_collection_download);
        } else {
            // 显示广告逻辑
            // Confirming shows a rewarded ad; its result (playCallback.onComplete) tops the quota up.
            RewardPopup popup = new RewardPopup(this, () -> {
                AdSdk adSdk = AppConfig.adSdk;
                if (adSdk != null && adSdk.unitConfigs.containsKey("reward")) {
                    List<AdUnit> rewardUnits = adSdk.unitConfigs.get("reward");
                    adSdk.showRewarded(rewardUnits.iterator());
                }
            });
            popup.showPopupWindow();
        }
    }


    /**
     * One handler serves every listed view id and dispatches on the id of the clicked view.
     */
    @OnClick({R.id.right_image,R.id.margin_view,R.id.iv_download, R.id.iv_play_mode, R.id.iv_play_last, 2131362326, R.id.iv_play_next, R.id.iv_collection, R.id.iv_tailing, R.id.iv_pl, R.id.iv_llyric})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.right_image:
                // Opens the song-list manager with mode 0 and the current song, which is still
                // null if no song has been bound yet.
                startActivity(new Intent(PlayActivity.this, SonglistManagerActivity.class).putExtra("INTENT_KEY",0).putExtra("INTENT_KEY2",currentMusic));
                break;
            case R.id.iv_download:
                // If no song has been bound yet, the current song is fetched from the service; if
                // it is still null the click does nothing.
                if (currentMusic==null){
                    try {
                        currentMusic = musicService.getCurrentMusic();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                if (currentMusic==null) return;
                try {
                    // A blocked download stops with a toast, but a failed check only logs the
                    // error and lets the download continue.
                    if (musicService.isDownloadBlocked()){
                        showToast(getString(R.string.canot_down));
                        return;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Songs already marked as downloaded are never downloaded again and cost no quota.
                if(currentMusic.getIsDownload()){
                    showToast(getString(R.string.download_ed));
                    return;
                }
                downloadMusic(currentMusic);
                break;
            case R.id.margin_view:
                // Hides the icon and bottom groups and shows the full lyric view; nothing in this
                // handler brings the two groups back.
                mIconGroup.setVisibility(View.INVISIBLE);
                mBottomGroup.setVisibility(View.INVISIBLE);
                mLrcView.setVisibility(View.VISIBLE);
                break;
            // This view skips to the next song through the service.
            case R.id.iv_tailing:
                try {
                    musicService.playNext();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play_last:
                try {
                    musicService.playLast();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play_mode:
                try {
                    musicService.changePlayMode();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // This view toggles between play and pause through the service.
            case R.id.iv_llyric:
                try {
                    musicService.togglePlay();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 2131362326:
                // The popup is reused after the first click, and its list and highlight are
                // refreshed from the service's playlist each time it opens.
                if (musicListPopup == null) {
                    musicListPopup = new MusicListPopup(this);
                }
                try {
                    List<MusicEntity> list = musicService.getPlaylist();
                    String currentId = currentMusic.getId();
                    musicListPopup.musicList = list;
                    musicListPopup.adapter.setList(list);
                    musicListPopup.adapter.setHighlight(currentId, true);
                    // Scrolls to the first entry whose id matches the current song; if none
                    // matches, the list keeps its position. This case expects currentMusic to be
                    // set.
                    int position = 0;
                    for (MusicEntity entity : list) {
                        if (TextUtils.equals(entity.getId(), currentId)) {
                            musicListPopup.mRvList.scrollToPosition(position);
                            break;
                        }
                        position++;
                    }
                    musicListPopup.showPopupWindow();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_collection:
                try {
                    // The song to toggle is read again from the service, and any exception, not
                    // just a RemoteException, is logged and swallowed.
                    presenter.toggleCollect(musicService.getCurrentMusic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play_next:
                // Users who are not logged in are sent to the login screen; logged-in users open
                // the comment screen for the current song with request code 123.
                if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
                    startActivityForResult(new Intent(PlayActivity.this, PingLunActivity.class).putExtra("INTENT_KEY",1).putExtra("INTENT_KEY2",currentMusic), 123);
                }else {
                    startActivity(new Intent(PlayActivity.this, LoginActivity.class).putExtra("INTENT_KEY",1));
                }
                break;
            case R.id.iv_pl:
                // The share screen is also gated on the stored login flag and falls back to the
                // same login intent.
                if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
                    startActivity(new Intent(PlayActivity.this, ShareActivity.class).putExtra("INTENT_KEY",2).putExtra("INTENT_KEY2",currentMusic));
                }else {
                    startActivity(new Intent(PlayActivity.this, LoginActivity.class).putExtra("INTENT_KEY",1));
                }
                break;
            default:
                break;
        }
    }


    public final void setDownloadState(boolean isDownloaded) {
        if (isDownloaded) {
            mIvDownload.setImageResource(R.drawable.ic_collection_download);
        } else {
            mIvDownload.setImageResource(R.drawable.ic_collection_undownload);
        }
    }


    /**
     * Delivered on the main thread; it does nothing until the playlist popup and its adapter
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(PlayStateEvent play){
        if (musicListPopup!=null){
            MusicListAdapter adapter = musicListPopup.adapter;
            if (adapter != null) {
                adapter.setHighlight(play.id, play.playing);
            }
        }
    }


    @Override
    public final void onDestroy() {
        // Unregistering, cancelling the animation and removing the ad listener all happen before
        // super.onDestroy, so no callback reaches this screen after it is gone.
        EventBus.getDefault().unregister(this);
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (AppConfig.adSdk != null) AppConfig.adSdk.listeners.remove(playCallback);
        super.onDestroy();
    }

    /** Binds the current song once the music service is connected. */
    @Override
    public void syncPlayerState() {
        // The base class runs its own sync first; the song is then bound through onPlayerBound.
        super.syncPlayerState();
        onPlayerBound();
    }

    @Override
    public void onMusicChanged(MusicEntity newItem) {
        bindMusic(newItem);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        setPlayingState(isPlaying);
    }

    @Override
    public void onPlayModeChanged(int newMode) {
        setPlayModeIcon(newMode);
    }

    @Override
    public void onPositionChanged(long playedTime, long allTime) {
        updateProgress(playedTime, allTime);
    }

    @Override
    public void showLyric(String lyric) {
        updateLyric(lyric);
    }

    /** A finished lyric fetch reloads the current song's lrc file. */
    @Override
    public void onFetchResult(Boolean result) {
        // A false or null result, or a call made before any song is bound, leaves the lyric views
        // unchanged.
        if (Boolean.TRUE.equals(result) && currentMusic != null) {
            onLyricFileReady(currentMusic.getId());
        }
    }

    /** The downloaded lrc file is named after the song id; other songs' files are ignored. */
    @Override
    public void onFileDownloaded(String path) {
        // A null path, or no bound song yet, is ignored.
        if (path == null || currentMusic == null) {
            return;
        }
        File lrcFile = new File(path);
        // The file has to be named exactly after the current song's id and exist, so a download
        // that finishes after the song changed is dropped.
        if (!TextUtils.equals(lrcFile.getName(), currentMusic.getId()) || !lrcFile.exists()) {
            return;
        }
        try {
            mLrcView.loadLrc(lrcFile, musicService.getCurrentPosition());
            mLrcViewLine.loadLrc(lrcFile, musicService.getCurrentPosition());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFavoriteState(Boolean favorite) {
        // A null result is treated as not favourite.
        setCollected(Boolean.TRUE.equals(favorite));
    }

    /** The like state of the play screen is the download state of the song. */
    @Override
    public void onLikeState(Boolean liked) {
        setDownloadState(Boolean.TRUE.equals(liked));
    }

    /** Whether the song is in the favourites list (the stored list with id MusicPaths.favoriteListId). */
    public static boolean isFavorite(MusicEntity music) {
        // Answers in two steps: first it finds the song's stored row by its Id, then it checks
        // whether that row's database key is joined to the favourites list. A missing session,
        // song, id, row or key all return false.
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        if (daoSession == null || music == null || music.getId() == null) {
            return false;
        }
        List<MusicEntity> rows = daoSession.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(music.getId())).limit(1).list();
        if (rows.isEmpty() || rows.get(0).get_id() == null) {
            return false;
        }
        // Any join row, one or more, that pairs the favourites list id with this song's key counts
        // as favourite.
        return daoSession.getJoinMusicListDao().queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(MusicPaths.favoriteListId),
                        JoinMusicListDao.Properties.MId.eq(rows.get(0).get_id()))
                .count() > 0;
    }
}
