/*
 * Shows the songs of one songlist or chart board, with the integer extra "INTENT_KEY" (pageType)
 * choosing which header block is shown and where songs come from: 0 the user's own list, 1 and 2
 * online lists, 3 new music, 4 and 5 the week and month boards. initListeners creates the
 * presenter, initObservers reads pageType and wires the list, paging and click listeners, and
 * initPermission reads the songlist and starts loading; initPermission switches on pageType, so
 * initObservers must run before it. The presenter answers through the SongListView callbacks,
 * which fill the adapter and toggle the empty view and paging. Event-bus subscriptions keep the
 * play highlight and an edited own list current until onDestroy unregisters.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.activity.view.DetailTopBar;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.listeners.SonglistOffsetListener;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import cover.AudioCover;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.SongListView;

import app.di.RepositoryFactory;

import org.greenrobot.eventbus.ThreadMode;

import ui.binding.MainContentBinding;

import app.playback.LoginUtils;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import event.MusicStateEvent;
import event.PlayStateEvent;

import app.mine.presenter.SongListPresenter;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.util.VersionUtils;

public class SonglistDetailsActivity extends BaseActivity<SongListPresenter> implements SongListView {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecView;
    @BindView(R.id.ll_songlist_new)
    public ConstraintLayout mSonglistNew;

    @BindView(R.id.ll_songlist_my)
    public ConstraintLayout mSonglistMy;
    @BindView(R.id.ll_songlist_inter)
    public ConstraintLayout mSonglistInter;
    @BindView(R.id.ll_songlist_week)
    public ConstraintLayout mSonglistWeekMonth;
    @BindView(R.id.empty_rl)
    public LinearLayout mEmpty;
    @BindView(R.id.view_status_bar)
    public View mViewStatus;
    @BindView(R.id.detail_topbar)
    public DetailTopBar mDetailTopbar;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img1)
    public ImageView mMySonglistBg;
    @BindView(R.id.img2)
    public ImageView mMySonglistIcon;
    @BindView(R.id.name1)
    public TextView mMySonglistName;
    @BindView(R.id.h_icon3)
    public ImageView mMyIcon;
    @BindView(R.id.h_icon4)
    public TextView mMyName;
    @BindView(R.id.h_icon5)
    public ImageView mIvComment;

    @BindView(R.id.img9)
    public ImageView mNewBg;
    @BindView(R.id.img10)
    public ImageView mNewIcon;

    @BindView(R.id.title_bg)
    public View mTitleBackg;
    @BindView(R.id.appbar_layout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout mColltoolbar;
    @BindView(R.id.img15)
    public ImageView mIvCollView;
    @BindView(R.id.h_icon13)
    public View mInterCollGroup;

    @BindView(R.id.h_icon15)
    public View mInterCollTv;
    @BindView(R.id.name6)
    public TextView mInterSonglistName;
    @BindView(R.id.img5_inter)
    public ImageView mInterSonglistBg;
    @BindView(R.id.img6_inter)
    public ImageView mInterSonglistIcon;
    @BindView(R.id.h_icon10)
    public TextView mUserName;
    @BindView(R.id.h_icon9)
    public ImageView mUserIcon;

    @BindView(R.id.img_board)
    public ImageView mBoardIcon;
    @BindView(R.id.name_board)
    public TextView mBoardName;

    /**
     * Parcelable extra "INTENT_KEY2" read in initPermission; pages 0 to 2 call getName on it at
     * once, so they need it set, and on page 0 it is replaced by the fresh database row after a
     * MusicStateEvent.
     */
    public SongListEntity songList;
    /**
     * Set from the intent in initObservers, falling back to 2 when the extra is absent; every
     * branch below and in the listeners switches on it.
     */
    public int pageType;

    public MusicDealPopup dealPopup;
    public MusicListAdapter songAdapter;
    public int position;
    /**
     * The last list passed to showMusicList, kept so that onLocalMusicLoaded can merge it with the
     * local songs.
     */
    public List<MusicEntity> musics;
    /**
     * Set by onLocalMusicLoaded and never null after that call, since a null result is swapped for
     * an empty list.
     */
    public List<MusicEntity> localMusicList;


    @Override
    public final View getLayoutView() {
        return MainContentBinding.inflate(getLayoutInflater()).rootView;
    }

    @Override
    public final void initNotification() {
        // The banner is looked up and shown only when the first entity's ad switch is nonzero;
        // with 0 the container is left as laid out.
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch() != 0) {
            BannerView bannerView= this.findViewById(R.id.banner_container);
            bannerView.show();
        }
    }


    @Override
    public final void initPermission() {
        // Read here rather than in initObservers, so it must be in place before the switch uses it
        // for titles, covers and presenter calls.
        songList = getIntent().getParcelableExtra("INTENT_KEY2");
        switch (pageType) {
            case 0:
                mSonglistMy.setVisibility(View.VISIBLE);
                mDetailTopbar.setMidTitleText(songList.getName());
                mDetailTopbar.setRightIconVisivle(true);
                mMySonglistName.setText(songList.getName());
                loadCover(mMySonglistBg, mMySonglistIcon);
                if (!TextUtils.isEmpty(songList.getArtist())) {
                    mMyName.setText(songList.getArtist());
                    Glide.with(this).load(songList.getArtist_pic()).placeholder(2131230993).error(2131230993).into(mMyIcon);
                }
                // The own list asks for its stored songs with isFirstLoad true, which makes
                // showMusicList start the merge with the local songs, and also fetches the remote
                // songs.
                presenter.loadSongs(songList,true);
                presenter.loadRemoteSongs(songList);
                break;
            case 1:
            case 2:
                mSonglistInter.setVisibility(View.VISIBLE);
                mDetailTopbar.setMidTitleText(songList.getName());
                mInterSonglistName.setText(songList.getName());
                loadCover(mInterSonglistBg, mInterSonglistIcon);
                if (!TextUtils.isEmpty(songList.getArtist())) {
                    mUserName.setText(songList.getArtist());
                    Glide.with(this).load(songList.getArtist_pic()).placeholder(2131230993).error(2131230993).into(mUserIcon);
                }else{
                    mUserIcon.setVisibility(View.INVISIBLE);
                    mUserName.setVisibility(View.INVISIBLE);
                }
                mSmartRefresh.setEnableLoadMore(true);
                mSmartRefresh.setEnableRefresh(true);
                // autoRefresh fires the refresh listener set in initObservers, which loads page 1
                // of this list online, so these pages need no direct load call here.
                mSmartRefresh.autoRefresh();
                presenter.removeSongList(songList);
                mIvComment.setVisibility(View.INVISIBLE);
                // Page 1 hides the whole collect group; page 2 keeps it, and setCollected then
                // switches its icon.
                if (pageType==1){
                    mInterCollGroup.setVisibility(View.GONE);
                    mIvCollView.setVisibility(View.GONE);
                    mInterCollTv.setVisibility(View.GONE);
                }

                break;
            case 3:
                mIvComment.setVisibility(View.INVISIBLE);
                mSonglistNew.setVisibility(View.VISIBLE);

                // Page 3 has no songlist, so its titles come from string resources and its header
                // art is taken from the first loaded song in showMusicList.
                mDetailTopbar.setMidTitleText(getString(R.string.find_new_music));
                mDetailTopbar.setMidTitleText2(getString(R.string.find_new_music));
                mDetailTopbar.setMidTitleVisible(true);

                mSmartRefresh.setEnableLoadMore(true);
                mSmartRefresh.setEnableRefresh(true);
                mSmartRefresh.autoRefresh();
                break;
            case 4:
                mIvComment.setVisibility(View.INVISIBLE);
                mSonglistWeekMonth.setVisibility(View.VISIBLE);
                mBoardIcon.setImageResource(2131231701);
                mBoardName.setText(R.string.board_week);
                mDetailTopbar.setMidTitleText(getString(R.string.board_week));
                // The boards enable no refresh or paging, so their single result goes through the
                // plain replace branch of showMusicList.
                presenter.loadLocalSongs();
                break;
            case 5:
                mIvComment.setVisibility(View.INVISIBLE);
                mSonglistWeekMonth.setVisibility(View.VISIBLE);
                mBoardIcon.setImageResource(2131231334);
                mBoardName.setText(R.string.board_month);
                mDetailTopbar.setMidTitleText(getString(R.string.board_month));
                presenter.loadRecommended();
                break;
            default:
                break;
        }

    }

    @Override
    public final void initListeners() {
        RepositoryFactory component = this.activityComponent;
        // The presenter is created here, and every load call in initPermission and in the
        // listeners below goes through it, so this must run first.
        presenter = component.createPlaybackBundle();
    }

    @Override
    public final void initObservers() {
        VersionUtils.setStatusBarHeight(this, mViewStatus);
        pageType = getIntent().getIntExtra("INTENT_KEY", 2);
        EventBusWrapper.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        songAdapter = new MusicListAdapter();
        mRecView.setAdapter(songAdapter);

        // The 48dp height is handed to the app-bar offset listener along with this activity.
        final int collHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        mAppbarLayout.addOnOffsetChangedListener(new SonglistOffsetListener(this, collHeight));


        // Loading more asks for the next page of 30, as the refresh below asks for the first: the
        // new songs on page 3, the online songlist's songs on every other page.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The next page follows from how many songs are shown, 30 to a page: with 60 loaded,
            // 60 / 30 + 1 gives page 3. A batch under 30 turns paging off in showMusicList, so a
            // partial page is not asked for again.
            int next = songAdapter.getData().size() / 30 + 1;
            if (pageType==3){
                presenter.loadPage(next);
            }else{
                presenter.loadOnlineSongs(songList.getId(), next);
            }
        });
        // Page 3 (new music, opened without a songlist) loads the first page of new songs; every
        // other page loads the first page of the online songlist, so songList must be set for it.
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            if (pageType==3){
                presenter.loadPage(1);
            }else{
                presenter.loadOnlineSongs(songList.getId(), 1);
            }

        });

        songAdapter.setOnItemClickListener((adapter, view, p) -> {
            // Playing needs the saved login flag; without it the login screen opens with
            // "INTENT_KEY" 1 and nothing plays.
            if (LoginUtils.getBoolean(SonglistDetailsActivity.this, "USER_LOGIN")) {
                playList(songAdapter.getData(), p);
            } else {
                startActivity(new Intent(SonglistDetailsActivity.this, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        });

        songAdapter.setOnItemChildClickListener((adapter, view, p) -> {
            if (LoginUtils.getBoolean(SonglistDetailsActivity.this, "USER_LOGIN")) {
                MusicEntity musicEntity = songAdapter.getItem(p);
                // The own list (page 0) gets the popup mode with the remove action (1); other
                // pages get mode 0.
                dealPopup = new MusicDealPopup(SonglistDetailsActivity.this);
                dealPopup.showMusicPopup(songAdapter.getData(), p, pageType == 0 ? 1 : 0);
            } else {
                startActivity(new Intent(SonglistDetailsActivity.this, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        });

        mDetailTopbar.setBarRightClickListener(() -> {
            if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
                // Sharing passes the same songlist as the share button in clickView; both need
                // login.
                startActivity(new Intent(this, ShareActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", songList));
            } else {
                startActivity(new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        });

    }


    /**
     * Fills a rounded, cross-faded background and a plain icon from the same source, both falling
     * back to the same error drawable. A non-empty pic_uri is wrapped in an AudioCover that is
     * stored on songList, so later calls such as a refresh after an edit reuse it; otherwise the
     * pic field is loaded.
     */
    public final void loadCover(ImageView bgView, ImageView icon) {

        if (!TextUtils.isEmpty(songList.getPic_uri())) {
            if (songList.getAudioCover() == null) {
                songList.setAudioCover(new AudioCover(BaseApp.getInstance(), songList.getPic_uri()));
            }
            Glide.with(this).load(songList.getAudioCover()).transition(DrawableTransitionOptions.withCrossFade()).error(2131230996).apply(RequestOptions.bitmapTransform(new RoundedCorners(2))).into(bgView);
            Glide.with(this).load(songList.getAudioCover()).error(2131230996).into(icon);
        } else {
            Glide.with(this).load(songList.getPic()).transition(DrawableTransitionOptions.withCrossFade()).error(2131230996).apply(RequestOptions.bitmapTransform(new RoundedCorners(2))).into(bgView);
            Glide.with(this).load(songList.getPic()).error(2131230996).into(icon);
        }
    }

    /**
     * The raw id in this list is matched by the raw id case below, so the two must stay equal.
     */
    @OnClick({R.id.ll_songlist_new, R.id.v1, R.id.img3, R.id.v2, R.id.name2,R.id.img20, R.id.tv_all_select,2131363056,R.id.img16,R.id.h_icon10,R.id.v6,R.id.name7})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.v1:
                // Play-all starts at the first song and does nothing while the list is empty.
                if (songAdapter.getData().size() > 0) {
                    playList(songAdapter.getData(), 0);
                }
                break;
            case R.id.img3:
            case R.id.name2:
                if (LoginUtils.getBoolean(SonglistDetailsActivity.this, "USER_LOGIN")) {
                    // The comment screen is opened for result with request code 123 and gets mode
                    // 3 on page 2 and 5 on every other page, plus the songlist.
                    safeStartActivityForResult(this, new Intent(this, PingLunActivity.class).putExtra("INTENT_KEY", pageType == 2 ? 3 : 5).putExtra("INTENT_KEY2", songList), 123);
                } else {
                    safeStartActivity(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                }
                break;
            case R.id.img20:
                presenter.refreshSongList(songList);
                break;
            case R.id.tv_all_select:
                // The manager screen gets the page type, the songlist and the songs shown right
                // now, and opens only when there is at least one.
                if (songAdapter.getData() != null && songAdapter.getData().size() != 0) {
                    safeStartActivity(this, new Intent(this, MusicManagerActivity.class)
                            .putExtra("INTENT_KEY", pageType)
                            .putExtra("INTENT_KEY2", songList)
                            .putParcelableArrayListExtra("INTENT_KEY3", (ArrayList) songAdapter.getData()));
                }
                break;
            case R.id.img16:
            case R.id.h_icon10:
            case R.id.v6:
            case R.id.name7:{
                // Tapping the author opens the user's own home when the list's artist id equals
                // the logged-in user's id; otherwise the other user's home opens only when
                // jump_home is 1, with a UserEntity built from the list's artist fields. In any
                // other case the tap does nothing.
                if (((App) BaseApp.getInstance()).getUserEntity() != null
                        && TextUtils.equals(songList.getArtistid(),((App) BaseApp.getInstance()).getUserEntity().getId())) {
                    safeStartActivity(this, new Intent(this,MyZhuYeActivity.class));
                }else if (songList.getJump_home() == 1){
                    UserEntity userEntity=new UserEntity();
                    userEntity.setId(songList.getArtistid());
                    userEntity.setName(songList.getArtist());
                    userEntity.setLogo(songList.getArtist_pic());
                    safeStartActivity(this, new Intent(this,OtherHomePageActivity.class).putExtra("INTENT_KEY",userEntity));
                }
                break;
            }
            case 2131363056:
                if (LoginUtils.getBoolean(SonglistDetailsActivity.this, "USER_LOGIN")) {
                    safeStartActivity(this, new Intent(this, ShareActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", songList));
                } else {
                    safeStartActivity(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                }
                break;
            default:break;
        }
    }

    @Override
    public final void onDeleteSuccess() {
        showToast(getString(R.string.delete_success));
    }

    @Override
    public final void setCollected(boolean isCollect) {
        // The collect icon shows one drawable when collected and another when not.
        mIvCollView.setImageResource(isCollect ? 2131230970 : 2131230971);
    }

    @Override
    public final void showMusicList(List<com.library.musicplay.greendao.MusicEntity> musics, boolean isFirstLoad) {
        // A null result is treated as empty, so the size checks below show the empty view instead
        // of failing.
        if (musics == null) {
            musics = new ArrayList<>();
        }

        this.musics = musics;
        // Pages 1 to 3 page through results, so whether the batch is appended or replaces the list
        // depends on whether the refresh layout is loading more or refreshing.
        if (pageType == 1 || pageType == 2 || pageType == 3) {
            if (mSmartRefresh.getState() == RefreshState.Loading) {
                // An empty load-more batch ends paging with the no-more-data footer; a non-empty
                // one is appended after the songs already shown.
                if (musics.size()==0){
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    mSmartRefresh.finishLoadMore();
                    songAdapter.addData(musics);
                }
            } else {
                if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                    mSmartRefresh.finishRefresh();
                    // Refresh is turned off after its first finish, so on these pages
                    // pull-to-refresh works once, for the automatic first load.
                    mSmartRefresh.setEnableRefresh(false);
                }
                songAdapter.setList(musics);
                if (pageType == 3 && musics.size() != 0) {
                    Glide.with(this).load(musics.get(0).getPic()).transition(DrawableTransitionOptions.withCrossFade()).error(2131230996).apply(RequestOptions.bitmapTransform(new RoundedCorners(2))).into(mNewBg);
                    Glide.with(this).load(musics.get(0).getPic()).error(2131230996).into(mNewIcon);
                }
            }

            // A batch under 30 is taken as the last page: 30 songs keep paging on, 12 turn it off;
            // an empty load-more batch lands here too.
            if (musics.size() < 30) {
                mSmartRefresh.setEnableLoadMore(false);
            }
            // Emptiness is judged by everything in the adapter, so an empty later page does not
            // hide songs loaded before it.
            if (songAdapter.getData().size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pages 0, 4 and 5 always replace the whole list, and emptiness is judged by this
            // batch alone.
            songAdapter.setList(musics);
            if (musics.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.INVISIBLE);
            }

            // The merge runs only for the own list's first load; onLocalMusicLoaded also starts
            // it, so it runs again when the local songs arrive.
            if (pageType == 0 && isFirstLoad) {
                presenter.mergeSongLists(songList,musics,localMusicList);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(PlayStateEvent event) {
        // The adapter highlights the song whose id comes with the event, with its playing flag.
        songAdapter.setHighlight(event.id, event.playing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSonglist(MusicStateEvent event) {
        // Only a changed event on the own list reloads; other pages ignore it.
        if (event.changed) {
            if (pageType == 0) {
                // reload the edited songlist from the database
                QueryBuilder queryBuilder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
                WhereCondition condition = SongListEntityDao.Properties._id.eq(songList.get_id());
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                // The first row matching the stored _id replaces songList, so the title, cover and
                // songs below use the edited values.
                songList = (SongListEntity) queryBuilder.list().get(0);
                mDetailTopbar.setMidTitleText(songList.getName());
                mMySonglistName.setText(songList.getName());
                loadCover(mMySonglistBg, mMySonglistIcon);
                // Reloading with isFirstLoad false skips the merge step in showMusicList.
                presenter.loadSongs(songList, false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters what initObservers registered, before the base teardown, so no event reaches
        // a destroyed screen.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onLocalMusicLoaded(List<MusicEntity> musics) {
        localMusicList=musics;
        if (localMusicList == null) {
            localMusicList = new ArrayList<>();
        }
        // Only the own list merges; for other pages the local songs are kept but not used.
        if (pageType == 0) {
            presenter.mergeSongLists(songList,this.musics,localMusicList);
        }
    }

    // logs the call and ignores a null intent
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // logs the call and ignores a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }



    /** A song was added to this list: its songs are loaded again. */
    @Override
    public final void onMusicAdded() {
        // songList may be unset on pages that are opened without one, so nothing reloads there;
        // the reload passes false, so no merge follows.
        if (songList != null) {
            presenter.loadSongs(songList, false);
        }
    }
}
