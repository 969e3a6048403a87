/*
 * Shows a full-screen lock-screen player for the current track: a blurred backdrop, a spinning
 * circular cover, an artist-title line, non-interactive lyrics and a clock refreshed by minute
 * broadcasts. getLayoutView inflates the layout, checks its required children and sets window
 * flags so the activity draws over the keyguard. initPermission starts the cover rotation and the
 * first clock fill, and initObservers registers the clock receiver and makes a swipe on the root
 * finish the activity. Track and play-state callbacks refresh the views, reading lyrics from a
 * per-track file under MusicPaths.lrcDirPath or asking the presenter to download them when the
 * file is absent. onDestroy unregisters the receiver and cancels the animation.
 */
package com.selratec.song.activity.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.autils.lrc.LrcView;
import com.bumptech.glide.request.RequestOptions;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.ScreenLockView;
import com.makeramen.roundedimageview.RoundedImageView;

import cover.AudioCover;

import ui.binding.ScreenLockBinding;

import com.bumptech.glide.Glide;

import contract.PlayView;

import app.playback.MusicPaths;

import app.mine.presenter.SearchLyricPresenter;

import transform.BlurTransform;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;

public class ScreenLockActivity extends BaseActivity<SearchLyricPresenter> implements PlayView {

    public static final int INITIAL_VALUE = 0;
    /**
     * Assigned in getLayoutView only after every required child has been found. Its rootView is
     * the view the activity displays.
     */
    public ScreenLockBinding binding;
    @BindView(2131362357)
    public ImageView mIvPlay;
    @BindView(2131362284)
    public ImageView mIvBackg;
    @BindView(2131362313)
    public ImageView mIvIcon;
    @BindView(2131363013)
    public TextView mTimeView;
    @BindView(2131362955)
    public TextView mDateView;
    @BindView(2131363026)
    public TextView mWeekView;
    @BindView(2131362411)
    public LrcView mLrcView;
    @BindView(2131362984)
    public TextView mSingerView;
    /**
     * getLayoutView casts the inflated root to ScreenLockView, so the layout's root element must
     * be that type. initObservers configures its swipe behaviour.
     */
    @BindView(2131362410)
    public ScreenLockView mRoot;
    /**
     * Created and started in initPermission, paused and resumed with playback, and cancelled in
     * onDestroy. The null checks cover callbacks that arrive before initPermission has created it.
     */
    public ObjectAnimator rotationAnimator;

    @Override
    public final void initPermission() {
        // A full turn takes 30000 ms with a linear interpolator and infinite repeats, so the cover
        // turns at a steady 360 / 30 = 12 degrees per second. It starts spinning whatever the play
        // state is, until onPlayStatusChanged pauses it.
        rotationAnimator = ObjectAnimator.ofFloat(mIvIcon, "rotation", 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(30000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
        // Fills the clock straight away, because the first ACTION_TIME_TICK only arrives at the
        // next minute boundary.
        updateTimeDisplay();
    }

    @Override
    public final void initStatusBar() {

    }

    @Override
    public final View getLayoutView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_screen_lock, null, false);
        // id is written before each check. When a child is missing, break bind leaves the block
        // and skips all window setup, and the code after the block still knows which ID failed so
        // it can name it in the exception.
        int id;
        // Every required child has to be present before the binding is created
        bind: {
            id = 2131362284;
            if ((ImageView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = R.id.iv_play_last;
            if ((ImageView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362313;
            if ((RoundedImageView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = R.id.iv_tailing;
            if ((ImageView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362357;
            if ((ImageView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362390;
            if ((LinearLayout) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362396;
            if ((LinearLayout) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            // This cast throws ClassCastException if the root is not a ScreenLockView. Because it
            // runs before the remaining lookups, a wrong root type is reported ahead of a missing
            // LrcView or TextView.
            ScreenLockView root = (ScreenLockView) inflate;
            id = 2131362411;
            if ((LrcView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362955;
            if ((TextView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131362984;
            if ((TextView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131363013;
            if ((TextView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            id = 2131363026;
            if ((TextView) ViewBindings.findChildViewById(inflate, id) == null) break bind;
            binding = new ScreenLockBinding(root);
            // Lets the layout cover the whole screen, including the status bar area, and hides the
            // status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //允许在锁屏上显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // This call sets the full flag set at once. The LAYOUT_* flags lay content out as if
            // the bars were hidden, and IMMERSIVE keeps the navigation bar hidden while the user
            // interacts with the screen.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
            // SHORT_EDGES lets the full-screen layout extend into a display cutout on the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            // Reached only when all twelve lookups above succeed.
            return binding.rootView;
        }
        // getResourceName turns the failing ID into its package:type/name form so the message
        // names the missing view.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // onMusicChanged calls presenter.downloadFile, so it relies on this assignment having
        // already happened.
        presenter = activityComponent.createRepositoryBundle();
    }

    @Override
    public final void initObservers() {
        // ACTION_TIME_TICK is delivered only to receivers registered in code, once a minute. This
        // registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        mRoot.resetOnFinish = false;
        mRoot.setCanScroll(true);
        // The lyrics here are display-only: clicks and touch handling on the LrcView are both
        // turned off.
        mLrcView.setClickable(false);
        mLrcView.setCanTouch(false);
        // Swiping the screen away closes it.
        mRoot.setScrollListener(this::finish);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onMusicChanged(MusicEntity music) {
        // A null track leaves every view showing whatever it showed before.
        if (music == null) {
            return;
        }
        try {
            // With no picture URL, the cover is read from the audio at music.getUrl() through
            // AudioCover. Both branches load the same source twice: once blurred with
            // BlurTransform(5) into the background, and once circle-cropped into the rotating
            // icon. Only the background falls back to ic_music if loading fails.
            if (TextUtils.isEmpty(music.getPic())) {
                Glide.with(this)
                        .load(new AudioCover(BaseApp.getInstance(), music.getUrl()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.bitmapTransform(new BlurTransform(5)))
                        .error(R.drawable.ic_music)
                        .into(mIvBackg);
                Glide
                        .with(this)
                        .load(new AudioCover(BaseApp.getInstance(), music.getUrl()))
                        .circleCrop()
                        .into(mIvIcon);
            } else {
                Glide.with(this)
                        .load(music.getPic())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.bitmapTransform(new BlurTransform(5)))
                        .error(R.drawable.ic_music)
                        .into(mIvBackg);

                Glide
                        .with(this)
                        .load(music.getPic())
                        .circleCrop()
                        .into(mIvIcon);
            }
            // Author and title are joined by a hyphen, so author "A" and title "B" give "A-B".
            // Being selected and focusable are the states a TextView needs for marquee scrolling
            // of long text.
            mSingerView.setText(music.getAuthor() + "-" + music.getTitle());
            mSingerView.setSelected(true);
            mSingerView.setFocusable(true);
            mSingerView.setFocusableInTouchMode(true);
            // Cached lyrics are one file per track, named by the track ID directly under
            // lrcDirPath. For example, ID "42" maps to lrcDirPath + "42".
            File file = new File(MusicPaths.lrcDirPath + music.getId());
            if (!file.exists()) {
                // When no file is cached, a fetch is made only if the track carries lyric data.
                // onLyricChanged loads the file when notified for this ID.
                // The previous track's lines are cleared meanwhile.
                showLyric(null);
                if (!TextUtils.isEmpty(music.getLrc())) {
                    presenter.downloadFile(music.getId(), music.getLrc());
                }
            } else {
                try {
                    // Passing the current playback position lets the view start at the line
                    // matching where the track already is. A failure while loading is only
                    // printed.
                    mLrcView.loadLrc(file, musicService.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The button shows the pause icon while playing and the play icon otherwise, matching
            // onPlayStatusChanged.
            if (musicService.isPlaying()) {
                mIvPlay.setImageResource(R.drawable.ic_pause_white);
            } else {
                mIvPlay.setImageResource(R.drawable.ic_play_white);
            }
        } catch (RemoteException e) {
            // A RemoteException from any service call skips the remaining view updates for this
            // track.
            e.printStackTrace();
        }

    }

    @Override
    public final void syncPlayerState() {
        // The superclass runs first, then the views are rebuilt from whatever track the service
        // reports now.
        super.syncPlayerState();
        try {
            onMusicChanged(musicService.getCurrentMusic());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unregisterMusicListener() {
        try {
            // Skips removal when no service is bound. Any failure is only printed.
            if (musicService != null) {
                musicService.removeListener(musicListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onFavoriteChanged(boolean favorite) {

    }

    @Override
    public final void onPlayStatusChanged(boolean isPlay) {
        // Keeps the icon and the cover spin in step: playing shows the pause icon and resumes
        // rotation, and stopped shows the play icon and pauses it at its current angle.
        if (isPlay) {
            mIvPlay.setImageResource(R.drawable.ic_pause_white);
            if (rotationAnimator != null) {
                rotationAnimator.resume();
            }
        } else {
            mIvPlay.setImageResource(R.drawable.ic_play_white);
            if (rotationAnimator != null) {
                rotationAnimator.pause();
            }
        }

    }

    public final void onLyricChanged(String lyricId) {
        try {
            // A lyric notification for a track that is no longer current is ignored, so it cannot
            // replace the lyrics of the track now playing.
            if (!TextUtils.equals(lyricId, musicService.getCurrentMusic().getId())) {
                return;
            }
            File file = new File(MusicPaths.lrcDirPath + lyricId);
            // A missing file leaves the displayed lyrics unchanged.
            if (file.exists()) {
                mLrcView.loadLrc(file, musicService.getCurrentPosition());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPositionChanged(long position, long duration) {
        // Forwards each progress update to the lyric view, so its current line follows playback.
        mLrcView.updateTime(position);
    }

    public final void onShuffleChanged(boolean isShuffle) {

    }

    public final void onError(String paramString) {

    }

    @OnClick(value = {R.id.iv_tailing, R.id.iv_play_last, R.id.iv_llyric})
    public void clickView(View view) {
        // iv_tailing asks for the next track, iv_play_last for the previous one, and iv_llyric
        // toggles play and pause. Each branch makes one service call and prints any
        // RemoteException, and other IDs do nothing.
        switch (view.getId()) {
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
            case R.id.iv_llyric:
                try {
                    musicService.togglePlay();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that case is swallowed here.
            unregisterReceiver(timeTickReceiver);
        } catch (Exception ignored) {
        }

        if (rotationAnimator != null){
            // An infinite animator keeps running until cancelled, and it holds mIvIcon as its
            // target.
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * A single instance is created with the activity, so registerReceiver and unregisterReceiver
     * act on the same object.
     */
    public TimeTickReceiver timeTickReceiver = new TimeTickReceiver();

    public class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any broadcast other than ACTION_TIME_TICK is ignored.
            if (intent == null) return;
            if (TextUtils.equals(Intent.ACTION_TIME_TICK, intent.getAction())) {
                updateTimeDisplay();
            }
        }
    }

    public final void updateTimeDisplay() {
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so the +1 turns January from 0 into 1.
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 maps Monday to 1 and so
        // on, so a Wednesday (4) becomes 3 and shows week_3.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // HOUR_OF_DAY gives 0 to 23. Hour and minute go in as ints, so 9:05 passes 9 and 5, and
        // any zero padding comes from the hours_minute format string.
        mTimeView.setText(getString(R.string.hours_minute, hour, minute));
        // Month and day are passed as strings, so 5 March passes "3" and "5".
        mDateView.setText(getString(R.string.month_day, String.valueOf(month), String.valueOf(day)));

        if (week == 1) {
            mWeekView.setText(R.string.week_1);
        } else if (week == 2) {
            mWeekView.setText(R.string.week_2);
        } else if (week == 3) {
            mWeekView.setText(R.string.week_3);
        } else if (week == 4) {
            mWeekView.setText(R.string.week_4);
        } else if (week == 5) {
            mWeekView.setText(R.string.week_5);
        } else if (week == 6) {
            mWeekView.setText(R.string.week_6);
        } else if (week == 0) {
            // Sunday: DAY_OF_WEEK is 1, so the index above is 0
            mWeekView.setText(R.string.week_7);
        }
    }

    @Override
    public void showLyric(String lyric) {
        try {
            // lyric is the lyric text to load. onMusicChanged passes null to clear the view while
            // it waits for a download.
            mLrcView.loadLrc(lyric, musicService.getCurrentPosition());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchResult(Boolean result) {
    }

    /** The downloaded lrc file is named after the song id (see onLyricChanged). */
    @Override
    public void onFileDownloaded(String path) {
        // A null path, such as a failed download, is ignored.
        if (path == null) {
            return;
        }
        File file = new File(path);
        try {
            // The file is loaded only if its name equals the current track's ID. For example,
            // ".../42" loads while track "42" is playing and is ignored after the user skips to
            // another track.
            if (file.exists() && musicService.getCurrentMusic() != null
                    && TextUtils.equals(file.getName(), musicService.getCurrentMusic().getId())) {
                mLrcView.loadLrc(file, musicService.getCurrentPosition());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFavoriteState(Boolean favorite) {
        // Boolean.TRUE.equals treats a null result as not favourite.
        onFavoriteChanged(Boolean.TRUE.equals(favorite));
    }

    @Override
    public void onLikeState(Boolean liked) {
    }
}
