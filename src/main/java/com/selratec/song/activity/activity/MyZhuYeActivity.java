/*
 * Builds the user's own profile page: a header with avatar, sex icon, name and signature taken
 * from the app's user entity, counters for friends, notices and visitors, three music tiles
 * (collected, week top, month top) and two songlist lists. initListeners creates the presenter
 * from the activity component's repositories, and initPermission and both event handlers
 * dereference it, so it must exist before they run. Loaded data comes back through the MyZhuYeView
 * show methods, which write into the bound views and the two adapters created in initObservers.
 * initObservers registers with EventBus so song and user events can reload parts of the page, and
 * onDestroy unregisters.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MineData;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.safedk.android.utils.Logger;

import api.ApiRepository;

import app.mine.view.MyZhuYeView;

import app.di.RepositoryFactory;

import event.MusicStateEvent;

import androidx.viewbinding.ViewBindings;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.core.Observable;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import app.ui.BarRightClickListener;

import app.mine.presenter.CollSongsObserver;
import app.mine.presenter.WeekSongsObserver;
import app.mine.presenter.MonthSongsObserver;
import app.mine.presenter.MyZhuYePresenter;

import org.greenrobot.eventbus.ThreadMode;

import app.network.MusicRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listeners.SongListSource;

import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

public class MyZhuYeActivity extends BaseActivity<MyZhuYePresenter> implements MyZhuYeView {
    /**
     * Given the value 0 by the static initializer below.
     */
    public static final int DEFAULT_INDEX;

    /**
     * The fields from here to mTvWeekNum are filled by ButterKnife from the layout ids. No code in
     * this class assigns them, so they hold null until binding has run.
     */
    @BindView(R.id.mIvVisitorsRed)
    public View mIvVisitorsRed;
    @BindView(R.id.mTvVisitorsNum)
    public TextView mTvVisitorsNum;


    @BindView(R.id.mTvNoticesNum)
    public TextView mTvNoticesNum;
    @BindView(R.id.mIvFriendsRed)
    public View mIvFriendsRed;
    @BindView(R.id.mTvFriendsNum)
    public TextView mTvFriendsNum;
    @BindView(R.id.mIvIcon)
    public ImageView mIvIcon;
    @BindView(R.id.mIvSex)
    public ImageView mIvSex;
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvQianming)
    public TextView mTvQianming;
    @BindView(R.id.mRecColl)
    public RecyclerView mRecColl;
    @BindView(R.id.mRecLocal)
    public RecyclerView mRecLocal;
    @BindView(R.id.mIvNoticesRed)
    public View mIvNoticesRed;
    @BindView(R.id.mWeekGroup)
    public ConstraintLayout mWeekGroup;
    @BindView(R.id.mMonthGroup)
    public ConstraintLayout mMonthGroup;
    @BindView(R.id.mIvWeekIcon)
    public ImageView mIvWeekIcon;
    @BindView(R.id.mIvMonthIcon)
    public ImageView mIvMonthIcon;
    @BindView(R.id.mIvCollIcon)
    public ImageView mIvCollIcon;
    @BindView(R.id.mTvCollNum)
    public TextView mTvCollNum;
    @BindView(R.id.mTvMonthNum)
    public TextView mTvMonthNum;
    @BindView(R.id.mTvWeekNum)
    public TextView mTvWeekNum;

    /**
     * Created in initObservers. showLocalSongLists writes into it, so a songlist result that
     * arrives before initObservers has run would hit null.
     */
    public SonglistAdapter localAdapter;
    /**
     * Holds the collected songlists, with the same creation and null rule as localAdapter.
     */
    public SonglistAdapter collAdapter;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void initPermission() {
        // The header is filled first from the cached user entity, then the counters are requested.
        // The same two calls are repeated when a UserRefreshEvent arrives.
        updateUserInfo();
        presenter.loadMineData();

        // The collected, week and month music each use the same chain. Each is bound
        // to the view's lifecycle, and each result goes to its own observer, which reports back
        // through the presenter's view.
        Observable collMusic = new ObservableCreate<>(new SongListSource(presenter, 7));
        LoadingHelper.init();
        MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
        // The scheduler transformer is applied before the lifecycle one. The lifecycle transformer
        // comes from presenter.view cast to MyZhuYeView, so that view must already be set when
        // this method runs.
        collMusic.compose(scheduler).compose(((MyZhuYeView) presenter.view).bindLifecycle())
                .subscribe(new CollSongsObserver(presenter, presenter.view));

        ObservableOnSubscribe<List<MusicEntity>> weekSource = emitter -> {
            // getWeekTopMusic runs only when the chain is subscribed. Its list is emitted once and
            // the chain completes, so each call of initPermission gives the week tile exactly one
            // result.
            emitter.onNext(presenter.repository.getWeekTopMusic());
            emitter.onComplete();
        };
        Observable weekMusic = new ObservableCreate<>(weekSource);
        LoadingHelper.init();
        weekMusic.compose(scheduler).compose(((MyZhuYeView) presenter.view).bindLifecycle())
                .subscribe(new WeekSongsObserver(presenter, presenter.view));

        ObservableOnSubscribe<List<MusicEntity>> monthSource = emitter -> {
            // Same shape as the week source, but reads the month top music and feeds
            // MonthSongsObserver.
            emitter.onNext(presenter.repository.getMonthTopMusic());
            emitter.onComplete();
        };
        Observable monthMusic = new ObservableCreate<>(monthSource);
        LoadingHelper.init();
        monthMusic.compose(scheduler).compose(((MyZhuYeView) presenter.view).bindLifecycle())
                .subscribe(new MonthSongsObserver(presenter, presenter.view));

        // The collected and own songlists are loaded through the presenter directly, not through a
        // chain like the ones above.
        presenter.loadSongLists();
        // refreshMusic(MusicStateEvent) repeats each of these two loads on its own, depending on
        // the event's isCollect flag.
        presenter.loadLocalSongLists();
    }

    @Override
    public final void initObservers() {
        // This call is paired with the unregister in onDestroy. Keep the two calls together.
        EventBus.getDefault().register(this);

        // If no install time is stored, the current time is the default. The elapsed time is then
        // about zero, so both the week and month groups start hidden.
        long installTime = LoginUtils.getLong(this, "INSTALL_TIME", System.currentTimeMillis());
        // One day is 24*3600*1000 = 86,400,000 ms. For an install three days ago, the elapsed time
        // is 259,200,000 ms, which is more than one day, so the week group is shown.
        if ((System.currentTimeMillis() - installTime) > (24 * 3600 * 1000)) {
            mWeekGroup.setVisibility(View.VISIBLE);
        } else {
            mWeekGroup.setVisibility(View.GONE);
        }
        // (24*3600*1000)*8：八天
        if ((System.currentTimeMillis() - installTime) > ((24 * 3600 * 1000) * 8)) {
            // Eight days is 691,200,000 ms, which still fits in an int, so the product does not
            // overflow. For the same three-day-old install, 259,200,000 is below this, so the
            // month group stays GONE.
            mMonthGroup.setVisibility(View.VISIBLE);
        } else {
            mMonthGroup.setVisibility(View.GONE);
        }

        mRecLocal.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters are built with the same constructor argument. They differ only in which
        // list they hold and which page type their clicks send.
        localAdapter = new SonglistAdapter(3);
        mRecLocal.setAdapter(localAdapter);
        // An own songlist opens as page type 0 with the clicked entity; a collected one opens as an
        // online songlist (page type 2).
        localAdapter.setOnItemClickListener((adapter, view, position) -> startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY2", localAdapter.getData().get(position)).putExtra("INTENT_KEY", 0)));

        mRecColl.setLayoutManager(new LinearLayoutManager(this));
        collAdapter = new SonglistAdapter(3);
        mRecColl.setAdapter(collAdapter);
        // The clicked entity is read from the adapter's current data at click time. A list
        // replaced by showCollSongLists is therefore picked up without a new listener.
        collAdapter.setOnItemClickListener((adapter, view, position) -> startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY2", collAdapter.getData().get(position)).putExtra("INTENT_KEY", 2)));
        // topBar is not declared in this class, so it is inherited. Its right-side click is handed
        // to a listener built with this activity and the value 5.
        topBar.setBarRightClickListener(new BarRightClickListener(this, 5));
    }

    /**
     * Refreshes the header from App's user entity. Each field is read through a fresh
     * getUserEntity call.
     */
    public final void updateUserInfo() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            // With no user entity, the header keeps whatever it showed before, and no image load
            // starts.
            return;
        }
        // The same drawable is used as placeholder and error image, so a missing or failed logo
        // URL shows the same picture.
        Glide.with(this).load(((App) BaseApp.getInstance()).getUserEntity().getLogo()).placeholder(2131230993).error(2131230993).into(mIvIcon);
        // Sex 0 and 1 each pick their own icon. Any other value hides the icon but keeps its
        // space, because INVISIBLE does not collapse layout.
        if (((App) BaseApp.getInstance()).getUserEntity().getSex() == 0) {
            mIvSex.setImageResource(2131231448);
        } else if (((App) BaseApp.getInstance()).getUserEntity().getSex() == 1) {
            mIvSex.setImageResource(2131231449);
        } else {
            mIvSex.setVisibility(View.INVISIBLE);
        }
        mTvName.setText(((App) BaseApp.getInstance()).getUserEntity().getName());
        mTvQianming.setText(((App) BaseApp.getInstance()).getUserEntity().getSignature());
    }

    @OnClick({2131362313, 2131362063, 2131362050, 2131362038, 2131363050, 2131363066, 2131363083})
    public void clickView(View view) {
        switch (view.getId()) {
            case 2131362313:
                startActivitySafely(this, new Intent(this, EditInfoActivity.class));
                break;
            case 2131362063:
                // Two of the tiles open the same detail screen and differ only in the page type
                // extra, 4 or 5.
                startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY", 4));
                break;
            case 2131362050:
                startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY", 5));
                break;
            case 2131362038:
                startActivitySafely(this, new Intent(this, CollActivity.class));
                break;
            case 2131363050:
                startActivitySafely(this, new Intent(this, MineDynamicActivity.class));
                break;
            case 2131363066:
                startActivitySafely(this, new Intent(this, MsgListActivity.class));
                break;
            case 2131363083:
                // The same message screen as the case above, with the extra set to true.
                startActivitySafely(this, new Intent(this, MsgListActivity.class).putExtra("INTENT_KEY", true));
                break;
            default:
                break;
        }
    }


    @Override
    public final void initListeners() {
        RepositoryFactory repositoryFactory = this.activityComponent;
        MusicRepository musicRepository = repositoryFactory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = repositoryFactory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new MyZhuYePresenter(musicRepository, apiRepository);

    }

    @Override
    public final View getLayoutView() {
        // The layout is inflated with no parent and is not attached here. The returned root is
        // what the screen shows.
        View view = getLayoutInflater().inflate(2131558435, null, false);
        // Before each check, id is set to the view being checked. After a break it therefore holds
        // the first missing id, and the message after the block names exactly that view.
        int id;
        // Fail fast when the layout lacks a view this screen relies on.
        missingId:
        {
            id = 2131361981;
            // Example: if the first view exists but the view with id 2131362038 does not, this
            // check passes, the next one breaks, and the exception names the resource of
            // 2131362038.
            if ((BannerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362038;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362050;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362063;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362297;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362298;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362313;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362322;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362323;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362353;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362364;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362365;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362665;
            if ((PlayerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362773;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362780;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.toolbar;
            if ((BaseTopBar) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362944;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362945;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362947;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362963;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362964;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362980;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362981;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362982;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362988;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362991;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362992;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131362999;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363024;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363025;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363027;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363028;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363050;
            // From here on, only presence is checked, not the view's type.
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363051;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363066;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363067;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363083;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = 2131363084;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            // Reached only when every check passes. The cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return (ConstraintLayout) view;
        }
        String resourceName = view.getResources().getResourceName(id);
        // The exception is thrown instead of returning a view, so a layout missing any required
        // child fails at inflation, not later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void showWeekMusic(List<MusicEntity> musicEntities) {
        // The tile shows the first song's picture. An empty list falls back to the default
        // drawable, and the count text below shows 0. A null list throws here.
        if (musicEntities.size() > 0) {
            Glide.with(this).load(musicEntities.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvWeekIcon);
        } else {
            mIvWeekIcon.setImageResource(2131231472);
        }
        // The count goes into the mine_coll_num string format. For a list of 12 songs, that string
        // gets 12.
        mTvWeekNum.setText(getString(R.string.mine_coll_num, musicEntities.size()));
    }

    @Override
    public final void showMonthMusic(List<MusicEntity> musicEntities) {
        // Same rule as showWeekMusic, applied to the month tile.
        if (musicEntities.size() > 0) {
            Glide.with(this).load(musicEntities.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvMonthIcon);
        } else {
            mIvMonthIcon.setImageResource(2131231472);
        }
        mTvMonthNum.setText(getString(R.string.mine_coll_num, musicEntities.size()));
    }

    @Override
    public final void showCollectMusic(List<MusicEntity> musicEntities) {
        // Same rule again for the collected tile. Its result comes from CollSongsObserver.
        if (musicEntities.size() > 0) {
            Glide.with(this).load(musicEntities.get(0).getPic()).placeholder(2131231472).error(2131231472).into(mIvCollIcon);
        } else {
            mIvCollIcon.setImageResource(2131231472);
        }
        mTvCollNum.setText(getString(R.string.mine_coll_num, musicEntities.size()));
    }

    @Override
    public final void showMineData(MineData musicEntities) {
        // The parameter is MineData despite its name. The friends text shows the value from
        // getDynamic.
        mTvFriendsNum.setText(String.valueOf(musicEntities.getDynamic()));
        mTvNoticesNum.setText(String.valueOf(musicEntities.getNotification()));
        // The notices red dot shows only for a positive notification count. The friends and
        // visitors red dots are not changed here.
        mIvNoticesRed.setVisibility(musicEntities.getNotification() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvVisitorsNum.setText(String.valueOf(musicEntities.getVisitors()));
    }

    @Override
    public final void showLocalSongLists(List<SongListEntity> musicEntities) {
        // Replaces the whole list in the adapter. It needs localAdapter from initObservers, or it
        // throws NullPointerException.
        localAdapter.setList(musicEntities);
    }

    @Override
    public final void showCollSongLists(List<SongListEntity> musicEntities) {
        // Replaces the collected songlists, with the same precondition on collAdapter.
        collAdapter.setList(musicEntities);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicStateEvent data) {
        // MAIN thread mode delivers the event on the main thread. A collect change reloads only
        // the collected songlists, and any other change reloads only the own songlists.
        if (data.isCollect) {
            presenter.loadSongLists();
        } else {
            presenter.loadLocalSongLists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(UserRefreshEvent data) {
        // Profile edits trigger the same header and counter load as initPermission, without
        // reloading the music tiles.
        updateUserInfo();
        presenter.loadMineData();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logs a fixed message before the null check, so it is written even when nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored, with no exception and no activity started.
        if (intent == null) {
            return;
        }
        // Every caller here passes an Activity as context, so no new-task flag is needed to start
        // the screen.
        context.startActivity(intent);
    }
}
