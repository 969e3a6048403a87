/*
 * Shows a screen with week, month and coll track groups, a list of local songlists and a track
 * list that appears on demand. initPermission starts four independent one-shot loads through the
 * presenter built in initListeners. The callbacks showWeekMusic, showMonthMusic and showCollMusic
 * store their lists in fields and fill each group's count and cover. Tapping a group copies its
 * stored list into the track list, and tapping a songlist loads that songlist's tracks into the
 * same list. Back hides that list before it leaves the screen.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import app.playback.Disposable;
import java.util.ArrayList;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.listeners.MultiItemListener;
import app.listeners.SongListSource;

import java.util.List;
import java.util.Objects;

import contract.MusicView;

import app.di.RepositoryFactory;

import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.LoadingHelper;

import app.mine.presenter.OnlineRepositoryHolder;
import app.mine.presenter.NonMvMusicSubscriber;
import app.mine.presenter.NonMvMusicReceiver;
import app.mine.presenter.SongListObserver2;
import app.mine.presenter.NonMvMusicConsumer;

import app.network.MusicRepository;

import api.ApiRepository;


import image.ImageLoader;

import androidx.viewbinding.ViewBindings;

/**
 * The load methods read the presenter's repository and view fields directly, so presenter must be
 * set by initListeners before any of them runs.
 */
public class ShareSonglistActivity extends BaseActivity<OnlineRepositoryHolder> implements MusicView {

    /**
     * Week group container. Its id 2131362063 is also a click id that selects weekMusic in
     * clickView, and initObservers hides it until the install is over one day old.
     */
    @BindView(2131362063)
    public ConstraintLayout mWeekGroup;
    @BindView(2131362982)
    public TextView mTvMonthNum;
    /**
     * Songlist rows. A tap on a row loads that songlist's tracks into mRecMusic through
     * loadSonglistMusic.
     */
    @BindView(2131362778)
    public RecyclerView mRecView;
    /**
     * Track list. Back hides it, and clickView or showMusicList shows it again after filling it.
     */
    @BindView(2131362782)
    public RecyclerView mRecMusic;
    @BindView(2131363028)
    public TextView mTvWeekNum;
    @BindView(2131362297)
    public ImageView mIvCollIcon;
    @BindView(2131362945)
    public TextView mTvCollNum;
    @BindView(2131362364)
    public ImageView mIvWeekIcon;
    @BindView(2131362322)
    public ImageView mIvMonthIcon;
    /**
     * Month group container. Clicks on it select monthMusic, and initObservers shows it only once
     * the install is over eight days old.
     */
    @BindView(2131362050)
    public ConstraintLayout mMonthGroup;

    public static final int DEFAULT_INDEX = 0;
    public SonglistAdapter songlistAdapter;
    /**
     * Set by showWeekMusic and read by clickView. It is null until the week load has delivered.
     */
    public List<MusicEntity> weekMusic;
    /**
     * Set by showCollMusic and read by clickView for the 2131362038 view. It is null until that
     * load delivers.
     */
    public List<MusicEntity> collMusic;
    public MusicListAdapter musicListAdapter;
    /**
     * Set by showMonthMusic and read by clickView. It is null until the month load delivers.
     */
    public List<MusicEntity> monthMusic;

    @Override
    public final void initListeners() {
        // Pulls the repository and settings out of the activity component. A null result for
        // either one stops setup with a NullPointerException carrying the component message,
        // rather than building a presenter with a null dependency.
        RepositoryFactory factory = this.activityComponent;
        MusicRepository musicRepository = factory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = factory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        // initPermission and loadSonglistMusic both dereference presenter.repository and
        // presenter.view, so this assignment must come first.
        presenter = new OnlineRepositoryHolder(musicRepository, apiRepository);
    }

    @Override
    public final View getLayoutView() {
        // Inflated without a parent (attachToRoot false), so the returned root carries none. The
        // checks below only confirm that each child is present and keep no references; the fields
        // are filled by ShareSonglistActivity_ViewBinding.
        View view = getLayoutInflater().inflate(2131558448, null, false);
        // each required child is checked in turn; the first missing id is reported
        int i = 2131362038;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362038) != null) {
            i = 2131362050;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362050) != null) {
                i = 2131362063;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362063) != null) {
                    i = 2131362297;
                    if ((RoundedImageView) ViewBindings.findChildViewById(view, 2131362297) != null) {
                        i = 2131362298;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362298) != null) {
                            i = 2131362322;
                            if ((RoundedImageView) ViewBindings.findChildViewById(view, 2131362322) != null) {
                                i = 2131362323;
                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362323) != null) {
                                    i = 2131362364;
                                    if ((RoundedImageView) ViewBindings.findChildViewById(view, 2131362364) != null) {
                                        i = 2131362365;
                                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362365) != null) {
                                            i = 2131362778;
                                            if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) != null) {
                                                i = 2131362782;
                                                if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362782) != null) {
                                                    i = R.id.toolbar;
                                                    if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                        i = 2131362944;
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131362944) != null) {
                                                            i = 2131362945;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131362945) != null) {
                                                                i = 2131362979;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131362979) != null) {
                                                                    i = 2131362981;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362981) != null) {
                                                                        i = 2131362982;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131362982)
                                                                                != null) {
                                                                            i = 2131363027;
                                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363027)
                                                                                    != null) {
                                                                                i = 2131363028;
                                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363028)
                                                                                        != null) {
                                                                                    // All nineteen children were found. The cast throws
                                                                                    // ClassCastException if the layout's root is not a
                                                                                    // ConstraintLayout.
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the failed id, so the message
        // names the view instead of a bare number.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initPermission() {
        // Each load wraps one repository call in an emitter that sends the whole list once and
        // then completes. RxJava's create operator catches a throw from the lambda and routes it
        // to onError.
        ObservableOnSubscribe<List<MusicEntity>> monthSource = emitter -> {
            emitter.onNext(presenter.repository.getMonthTopMusic());
            emitter.onComplete();
        };
        Observable subscriberCall = new ObservableCreate<>(monthSource);
        LoadingHelper.ensureInitialized();
        MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
        // The shared scheduler transformer and the view's lifecycle transformer are applied before
        // subscribing. The four chains are independent, and nothing here orders their results
        // relative to each other.
        subscriberCall.compose(scheduler).compose(((MusicView) presenter.view).bindToLifecycle())
                .subscribe(new NonMvMusicSubscriber(presenter, presenter.view));
        ObservableOnSubscribe<List<SongListEntity>> songListSource = emitter -> {
            emitter.onNext(presenter.repository.getLocalSongLists());
            emitter.onComplete();
        };
        Observable observerCall = new ObservableCreate<>(songListSource);
        LoadingHelper.ensureInitialized();
        observerCall.compose(scheduler).compose(((MusicView) presenter.view).bindToLifecycle())
                .subscribe(new SongListObserver2(presenter, presenter.view));
        ObservableOnSubscribe<List<MusicEntity>> weekSource = emitter -> {
            emitter.onNext(presenter.repository.getWeekTopMusic());
            emitter.onComplete();
        };
        Observable receiverCall = new ObservableCreate<>(weekSource);
        LoadingHelper.ensureInitialized();
        receiverCall.compose(scheduler).compose(((MusicView) presenter.view).bindToLifecycle())
                .subscribe(new NonMvMusicReceiver(presenter, presenter.view));
        // Unlike the three lambdas above, this source is a SongListSource object built from the
        // presenter.
        Observable consumerCall = new ObservableCreate<>(new SongListSource(presenter, 8));
        LoadingHelper.ensureInitialized();
        consumerCall.compose(scheduler).compose(((MusicView) presenter.view).bindToLifecycle())
                .subscribe(new NonMvMusicConsumer(presenter, presenter.view));
    }

    @Override
    public final void showWeekMusic(List<MusicEntity> weekMusic) {
        this.weekMusic = weekMusic;
        // With at least one track, the first track's picture is loaded, and drawable 2131231472
        // stands in while loading and on error. An empty list shows that drawable directly.
        if (weekMusic.size() > 0) {
            ImageLoader.with(this).load(this.weekMusic.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvWeekIcon);
        } else {
            mIvWeekIcon.setImageResource(2131231472);
        }
        // The count formats mine_coll_num with the list size; for example, 12 tracks fill the
        // string with 12.
        mTvWeekNum.setText(getString(com.bts.song.lyric.free.music.download.R.string.mine_coll_num, this.weekMusic.size()));
    }

    @Override
    public final void initObservers() {
        // Using the current time as the default means a missing INSTALL_TIME gives an elapsed time
        // near zero, which hides both groups.
        long installTime = LoginUtils.getLong(this, "INSTALL_TIME", System.currentTimeMillis());
        //安装时间大于1天
        if (System.currentTimeMillis() - installTime > 86400000L) {
            mWeekGroup.setVisibility(View.VISIBLE);
        } else {
            mWeekGroup.setVisibility(View.GONE);
        }
        //安装时间大于8天
        if (System.currentTimeMillis() - installTime > 691200000L) {
            mMonthGroup.setVisibility(View.VISIBLE);
        } else {
            mMonthGroup.setVisibility(View.GONE);
        }

        mRecView.setLayoutManager(new LinearLayoutManager(this));
        songlistAdapter = new SonglistAdapter(3);
        mRecView.setAdapter(songlistAdapter);
        // getItem maps the position straight to its SongListEntity, and each tap starts a fresh
        // load.
        songlistAdapter.setOnItemClickListener((adapter, view, position) -> loadSonglistMusic(songlistAdapter.getItem(position)));

        mRecMusic.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data. setEmptyView supplies layout 2131558494 for when the list is
        // empty.
        musicListAdapter = new MusicListAdapter(2131558537, null);
        mRecMusic.setAdapter(musicListAdapter);
        musicListAdapter.setEmptyView(2131558494);
        musicListAdapter.setOnItemClickListener(new MultiItemListener(this, 2));
    }

    @OnClick({2131362063, 2131362050, 2131362038})
    public void clickView(View view) {
        switch (view.getId()) {
            case 2131362063:
                musicListAdapter.setList(weekMusic);
                mRecMusic.setVisibility(View.VISIBLE);
                break;

            case 2131362038:
                musicListAdapter.setList(collMusic);
                mRecMusic.setVisibility(View.VISIBLE);
                break;

            case 2131362050:
                musicListAdapter.setList(monthMusic);
                mRecMusic.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public final void showSonglists(List<SongListEntity> songLists) {
        // Replaces the songlist rows wholesale, so rows tapped afterwards resolve against the new
        // list.
        songlistAdapter.setList(songLists);
    }

    @Override
    public final void showCollMusic(List<MusicEntity> collMusic) {
        this.collMusic = collMusic;
        if (collMusic.size() > 0) {
            ImageLoader.with(this).load(this.collMusic.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvCollIcon);
        } else {
            mIvCollIcon.setImageResource(2131231472);
        }
        mTvCollNum.setText(getString(com.bts.song.lyric.free.music.download.R.string.mine_coll_num, this.collMusic.size()));
    }

    @Override
    public final void showMusicList(List<MusicEntity> musicList) {
        musicListAdapter.setNewInstance(musicList);
        mRecMusic.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        if (mRecMusic.getVisibility() == View.VISIBLE) {
            mRecMusic.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void showMonthMusic(List<MusicEntity> month) {
        // Same flow as showWeekMusic for the month group: store the list, take the cover from the
        // first track or use the fallback drawable, then set the count.
        monthMusic = month;
        if (monthMusic.size() > 0) {
            ImageLoader.with(this).load(monthMusic.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvMonthIcon);
        } else {
            mIvMonthIcon.setImageResource(2131231472);
        }
        mTvMonthNum.setText(getString(com.bts.song.lyric.free.music.download.R.string.mine_coll_num, monthMusic.size()));
    }

    /** Loads the songs of the tapped songlist and shows them in the track list. */
    public final void loadSonglistMusic(SongListEntity songList) {
        // resetMusicEntities runs inside the emitter, so it happens on subscription for each tap,
        // before the songs are read.
        ObservableOnSubscribe<List<MusicEntity>> source = emitter -> {
            songList.resetMusicEntities();
            List<MusicEntity> musics = songList.getMusicEntities();
            // A null relation is replaced by an empty list because RxJava 3 rejects null values in
            // onNext.
            emitter.onNext(musics == null ? new ArrayList<>() : musics);
            emitter.onComplete();
        };
        Observable call = new ObservableCreate<>(source);
        LoadingHelper.ensureInitialized();
        // Uses the same transformers as the initial loads. Only onNext is overridden, so errors
        // and completion are left to the Disposable base class.
        call.compose(MainThreadScheduler.INSTANCE).compose(((MusicView) presenter.view).bindToLifecycle())
                .subscribe(new Disposable<List<MusicEntity>>(presenter.view) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        showMusicList(musics);
                    }
                });
    }
}
