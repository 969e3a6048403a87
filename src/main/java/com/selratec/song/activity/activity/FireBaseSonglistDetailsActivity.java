/*
 * Shows one song list in a layout chosen by the int mode from the launching intent: 0 is the
 * user's own list, 1 and 2 are an online list, 3 is new music, and 4 and 5 are the weekly and
 * monthly boards. initObservers reads the mode, sets up the recycler view and the refresh
 * callbacks, and registers with EventBus. initPermission then fills the header for that mode and
 * asks the presenter for songs. The presenter answers through showMusicList and
 * onLocalMusicLoaded, which fill currentMusic and extraMusic. Modes 1 to 3 load songs page by
 * page, and EventBus events update the playing highlight and reload list 0 from the greenDAO
 * database.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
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

import android.content.Intent;
import com.bts.song.lyric.free.music.download.R;
import com.bumptech.glide.request.RequestOptions;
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

import ui.binding.MainContentBinding;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads4.AppConfig;
import ui.SongListView;
import cover.AudioCover;
import app.di.RepositoryFactory;
import event.MusicStateEvent;
import event.PlayStateEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import app.ui.BarRightClickListener;
import app.listeners.ItemChildClickListener;
import app.listeners.SonglistOffsetListener2;
import app.mine.presenter.SongListPresenter;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import handler.LoadMoreListener;
import statusbar.StatusBarUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.playback.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class FireBaseSonglistDetailsActivity extends BaseActivity<SongListPresenter> implements
        SongListView, LoadMoreListener.Pager {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Layout mode read from the INTENT_KEY extra, 2 when the extra is absent; nearly every branch
     * below switches on it.
     */
    public int mode;
    /**
     * Last list passed to showMusicList, which turns null into an empty list; in mode 0 it is
     * merged with extraMusic.
     */
    public List<MusicEntity> currentMusic;
    /**
     * Songs delivered to onLocalMusicLoaded; in mode 0 they go to mergeSongLists together with
     * currentMusic.
     */
    public List<MusicEntity> extraMusic;
    /**
     * The list on screen: taken from the INTENT_KEY2 parcelable, built from string extras in modes
     * 1 and 2, or read again from the database after a MusicStateEvent.
     */
    public SongListEntity currentSonglist;
    public MusicListAdapter musicAdapter;
    public MusicDealPopup dealPopup;
    public int pendingIndex;

    //region View
    @BindView(R.id.title_bar)
    public View mTitleBackg;
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.detail_topbar)
    public DetailTopBar mDetailTopbar;
    @BindView(R.id.iv_comment)
    public ImageView mIvComment;
    @BindView(R.id.iv_coll_view)
    public ImageView mIvCollView;
    @BindView(R.id.coll_toolbar)
    public CollapsingToolbarLayout mColltoolbar;
    @BindView(R.id.appbar_layout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.rv_music_list)
    public RecyclerView mRecView;
    @BindView(R.id.status_layout)
    public LinearLayout mEmpty;
    @BindView(R.id.smartRefresh)
    public SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.songlist_my)
    public ConstraintLayout mSonglistMy;
    @BindView(R.id.songlist_inter)
    public ConstraintLayout mSonglistInter;
    @BindView(R.id.songlist_week)
    public ConstraintLayout mSonglistNew;
    @BindView(R.id.songlist_monthboard)
    public ConstraintLayout mSonglistWeekMonth;

    @BindView(R.id.my_songlist_icon)
    public ImageView mMySonglistIcon;
    @BindView(R.id.my_songlist_bg)
    public ImageView mMySonglistBg;
    @BindView(R.id.my_song_name)
    public TextView mMySonglistName;
    @BindView(R.id.my_name)
    public TextView mMyName;
    @BindView(R.id.my_icon)
    public ImageView mMyIcon;

    @BindView(R.id.inter_songlist_icon)
    public ImageView mInterSonglistIcon;
    @BindView(R.id.inter_songlist_bg)
    public ImageView mInterSonglistBg;
    @BindView(R.id.inter_song_name)
    public TextView mInterSonglistName;
    @BindView(R.id.user_name)
    public TextView mUserName;
    @BindView(R.id.user_icon)
    public ImageView mUserIcon;
    @BindView(R.id.view_inter_collection)
    public View mInterCollTv;
    @BindView(R.id.layout_inter_collection)
    public View mInterCollGroup;

    @BindView(R.id.new_bg)
    public ImageView mNewBg;
    @BindView(R.id.new_img)
    public ImageView mNewIcon;

    @BindView(R.id.board_bg)
    public ImageView mBoardIcon;
    @BindView(R.id.tv_board_name)
    public TextView mBoardName;
    //endregion

    @Override
    public final void initListeners() {
        // Every presenter call in this activity goes through the instance created from the
        // activity component here.
        RepositoryFactory component = this.activityComponent;
        presenter = component.createPlaybackBundle();
    }

    @Override
    public final View getLayoutView() {
        // The root view of the inflated binding becomes the activity's content.
        return MainContentBinding.inflate(getLayoutInflater()).rootView;
    }

    @Override
    public final void initNotification() {
        // The banner is shown only when the first entity's count is nonzero.
        int tcId=BaseApp.getInstance().getFirstEntity().getCount();
        if (tcId!=0){
            final BannerView bannerView = findViewById(R.id.banner_ad);
            bannerView.show();
        }
    }


    @Override
    public final void initPermission() {
        // In mode 0 this extra must be present, because its name is read at once.
        currentSonglist = getIntent().getParcelableExtra("INTENT_KEY2");
        // mode must already hold the intent's value, which initObservers sets.
        switch (mode) {
            case 0:
                mSonglistMy.setVisibility(View.VISIBLE);
                mDetailTopbar.setMidTitleText(currentSonglist.getName());
                mDetailTopbar.setRightIconVisivle(true);

                mMySonglistName.setText(currentSonglist.getName());
                loadCoverImages(mMySonglistBg, mMySonglistIcon);
                //我的歌单
                if (!TextUtils.isEmpty(currentSonglist.getArtist())) {
                    mMyName.setText(currentSonglist.getArtist());
                    Glide.with(this)
                            .load(currentSonglist.getArtist_pic())
                            .error(2131230993)
                            .placeholder(2131230993)
                            .into(mMyIcon);
                }

                // Asks for the list's songs with refresh true, so showMusicList will merge them
                // with extraMusic, then starts the remote load whose songs can also be merged.
                presenter.loadSongs(currentSonglist, true);
                presenter.loadRemoteSongs(currentSonglist);
                break;
            //共享、firebase
            case 1:
            case 2:
                // With no parcelable, the list is rebuilt from separate string extras. A missing
                // or empty id stops setup here, which leaves the screen without a header or songs.
                if (currentSonglist == null) {
                    currentSonglist = new SongListEntity();
                    String id = getIntent().getStringExtra("id");
                    String name = getIntent().getStringExtra("name");
                    String pic = getIntent().getStringExtra("pic");
                    String artist = getIntent().getStringExtra("artist");
                    String artistPid = getIntent().getStringExtra("artist_pic");
                    Log.e("jfy", "======firebase====" + id + "name" + name + "pic" + pic);
                    if (TextUtils.isEmpty(id)) return;
                    // Records an event whose value is the list's name.
                    AppConfig.trackEvent("\u901a\u77e5\u70b9\u51fb\u6b21\u6570", name);
                    currentSonglist.setId(id);
                    currentSonglist.setName(name);
                    currentSonglist.setPic(pic);
                    currentSonglist.setArtist(artist);
                    currentSonglist.setArtist_pic(artistPid);
                }

                mSonglistInter.setVisibility(View.VISIBLE);
                mDetailTopbar.setMidTitleText(currentSonglist.getName());

                mInterSonglistName.setText(currentSonglist.getName());
                loadCoverImages(mInterSonglistBg, mInterSonglistIcon);

                //歌单用户信息
                if (!TextUtils.isEmpty(currentSonglist.getArtist())) {
                    mUserName.setText(currentSonglist.getArtist());
                    Glide.with(this)
                            .load(currentSonglist.getArtist_pic())
                            .error(2131230993)
                            .placeholder(2131230993)
                            .into(mUserIcon);
                } else {
                    // INVISIBLE rather than GONE, so the header keeps its spacing when there is no
                    // owner.
                    mUserIcon.setVisibility(View.INVISIBLE);
                    mUserName.setVisibility(View.INVISIBLE);
                }

                mSmartRefresh.setEnableLoadMore(true);
                mSmartRefresh.setEnableRefresh(true);
                // autoRefresh fires the refresh listener from initObservers, which resets page to
                // 1 and calls loadOnlinePage, which in turn calls loadOnlineSongs with this list's
                // id.
                mSmartRefresh.autoRefresh();
                presenter.removeSongList(currentSonglist);
                mIvComment.setVisibility(View.INVISIBLE);
                // Mode 1 hides the collect controls; mode 2 keeps them, and setCollected sets
                // their icon.
                if (mode==1){
                    mInterCollGroup.setVisibility(View.GONE);
                    mIvCollView.setVisibility(View.GONE);
                    mInterCollTv.setVisibility(View.GONE);
                }
                break;
            case 3:
                mIvComment.setVisibility(View.INVISIBLE);

                mSonglistNew.setVisibility(View.VISIBLE);

                mDetailTopbar.setMidTitleText(getString(R.string.find_new_music));
                mDetailTopbar.setMidTitleText2(getString(R.string.find_new_music));
                mDetailTopbar.setMidTitleVisible(true);

                mSmartRefresh.setEnableLoadMore(true);
                mSmartRefresh.setEnableRefresh(true);
                // As in modes 1 and 2, the refresh listener starts page 1, here through
                // presenter.loadPage.
                mSmartRefresh.autoRefresh();
                break;
            //week执行
            case 4:
                mIvComment.setVisibility(View.INVISIBLE);

                mSonglistWeekMonth.setVisibility(View.VISIBLE);
                mBoardIcon.setImageResource(2131231701);

                mBoardName.setText(R.string.board_week);
                mDetailTopbar.setMidTitleText(getString(R.string.board_week));
                // The weekly board is not paged; showMusicList replaces the whole adapter list for
                // mode 4.
                presenter.loadLocalSongs();
                break;
            //month执行
            case 5:
                mIvComment.setVisibility(View.INVISIBLE);

                mSonglistWeekMonth.setVisibility(View.VISIBLE);
                mBoardIcon.setImageResource(2131231334);

                mBoardName.setText(R.string.board_month);
                mDetailTopbar.setMidTitleText(getString(R.string.board_month));
                // The monthly board is loaded in one call and also takes the non-paged path in
                // showMusicList.
                presenter.loadRecommended();
                break;
        }
    }

    @Override
    public final void initObservers() {
        StatusBarUtils.setStatusBarView(this, mViewStatus);
        // The mode is set here, before initPermission reads it, and defaults to 2 when the intent
        // has no INTENT_KEY.
        mode = getIntent().getIntExtra("INTENT_KEY", 2);
        // Registration is matched by the unregister in onDestroy; the two @Subscribe methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);

        mRecView.setLayoutManager(new LinearLayoutManager(this));
        musicAdapter = new MusicListAdapter();
        mRecView.setAdapter(musicAdapter);

        // 48dp converted to pixels and handed to the app bar offset listener.
        int stateView = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        mAppbarLayout.addOnOffsetChangedListener(new SonglistOffsetListener2(this, stateView));
        mSmartRefresh.setOnLoadMoreListener(new LoadMoreListener(this, 1));
        // Pull-to-refresh always starts again at page 1, so the next result replaces the adapter
        // list instead of being added to it.
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadOnlinePage();
        });
        //歌曲条目点击事件
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Playing needs a logged-in user; otherwise the login screen opens (mode 1).
            if (LoginUtils.isLoggedIn(this, "USER_LOGIN")) {
                playList(musicAdapter.getData(), position);
            } else {
                startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        });
        musicAdapter.setOnItemChildClickListener(new ItemChildClickListener(this, 0));

        mDetailTopbar.setBarRightClickListener(new BarRightClickListener(this, 0));
    }


    /**
     * Loads currentSonglist's cover into two views. A non-empty local pic_uri takes priority and
     * is wrapped in an AudioCover that is stored on the entity; otherwise the pic URL is used. The
     * background gets 2-pixel rounded corners and automatic disk caching, while the icon uses
     * Glide's defaults.
     */
    public final void loadCoverImages(ImageView bgView, ImageView imageView) {
        if (!TextUtils.isEmpty(currentSonglist.getPic_uri())) {
            // The AudioCover is created only once per entity, so later calls, for example after a
            // MusicStateEvent, reuse the same model.
            if (currentSonglist.getAudioCover() == null) {
                currentSonglist.setAudioCover(new AudioCover(BaseApp.getInstance(), currentSonglist.getPic_uri()));
            }
            //歌单封面图片
            Glide.with(this)
                    .load(currentSonglist.getAudioCover())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(2131230996)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                    .into(bgView);
            //图片封面
            Glide.with(this)
                    .load(currentSonglist.getAudioCover())
                    .placeholder(2131230996)
                    .into(imageView);
        } else {
            //歌单封面图片
            Glide.with(this)
                    .load(currentSonglist.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(2131230996)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                    .into(bgView);
            //图片封面
            Glide.with(this)
                    .load(currentSonglist.getPic())
                    .placeholder(2131230996)
                    .into(imageView);
        }
    }

    @OnClick({R.id.btn_op_play, R.id.btn_comment_top, R.id.btn_comment, R.id.btn_op_add,
            R.id.my_icon, R.id.user_icon, R.id.user_name, R.id.my_name,
            R.id.iv_set_my, R.id.btn_share_top})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_op_play:
                // Play starts at the first song and does nothing while the list is empty.
                if (musicAdapter.getData().size() > 0) {
                    playList(musicAdapter.getData(), 0);
                }
                break;
            case R.id.btn_comment_top:
            case R.id.btn_comment:
                if (LoginUtils.isLoggedIn(this, "USER_LOGIN")) {//评论
                    // The comment screen receives 3 for mode 2 and 5 for any other mode, together
                    // with the list; request code 123 identifies the result.
                    startActivityForResultSafely(this, new Intent(this, PingLunActivity.class)
                            .putExtra("INTENT_KEY", mode == 2 ? 3 : 5)
                            .putExtra("INTENT_KEY2", currentSonglist), 123);

                } else {//登录

                    startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));

                }


                break;
            case R.id.btn_op_add:

                // The manager screen opens only when there are songs, and it receives the mode,
                // the list and all adapter songs.
                if (musicAdapter.getData() != null&&musicAdapter.getData().size()!=0) {
                    startActivitySafely(this, new Intent(this, MusicManagerActivity.class)
                            .putExtra("INTENT_KEY", mode)
                            .putExtra("INTENT_KEY2", currentSonglist)
                            .putParcelableArrayListExtra("INTENT_KEY3", (ArrayList<? extends Parcelable>) musicAdapter.getData()));
                }

                break;
            case R.id.my_icon:
            case R.id.user_icon:
            case R.id.user_name:
            case R.id.my_name:
                // When the list's artist id equals the signed-in user's id, the user's own page
                // opens. Otherwise another user's page opens, built from the list's artist fields,
                // but only when jump_home is 1.
                if (((App) BaseApp.getInstance()).getUserEntity() != null
                        && TextUtils.equals(currentSonglist.getArtistid(), ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                    startActivitySafely(this, new Intent(this, MyZhuYeActivity.class));//我的首页
                }
                else {
                    if (currentSonglist.getJump_home()==1){
                        UserEntity entity = new UserEntity();
                        entity.setId(currentSonglist.getArtistid());
                        entity.setName(currentSonglist.getArtist());
                        entity.setLogo(currentSonglist.getArtist_pic());
                        startActivitySafely(this, new Intent(this, OtherHomePageActivity.class).putExtra("INTENT_KEY", entity));
                    }
                }
                break;
            case R.id.iv_set_my:
                // The settings icon passes the current list to the presenter's refreshSongList.
                presenter.refreshSongList(currentSonglist);
                break;
            case R.id.btn_share_top:
                if (LoginUtils.isLoggedIn(this, "USER_LOGIN")) {//分享
                    // The share screen receives 1 as INTENT_KEY and the current list.
                    startActivitySafely(this, new Intent(this, ShareActivity.class).putExtra("INTENT_KEY",1).putExtra("INTENT_KEY2", currentSonglist));
                } else {//登录

                    startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                }



                break;
            default:
                break;
        }
    }

    /**
     * Handles every song result. Modes 0, 4 and 5 replace the whole list. Modes 1 to 3 add a page
     * to the list while the load-more footer is loading, and replace the list after a refresh or
     * any other result.
     */
    @Override
    public final void showMusicList(List<MusicEntity> list, boolean refresh) {
        if (list == null) {
            list = new ArrayList<>();
        }
        currentMusic = list;

        if (mode != 1 && mode != 2 && mode != 3) {
            musicAdapter.setList(list);
            if (list.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.INVISIBLE);

            }

            // Only mode 0 with refresh true merges, so the reloads with refresh false after events
            // or added songs do not merge again.
            if (mode == 0 && refresh)
                presenter.mergeSongLists(currentSonglist, list, extraMusic);
        } else {
            if (mSmartRefresh.getState() == RefreshState.Loading) {
                if (list.size() == 0) {
                    // An empty page while loading more ends paging and shows the no-more-data
                    // footer; a non-empty page is added below the existing songs.
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                    musicAdapter.addData(list);
                }
            } else {
                if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                    mSmartRefresh.finishRefresh();
                    // Once the first refresh finishes, pull-to-refresh is turned off, so later
                    // pulls do nothing on this screen.
                    mSmartRefresh.setEnableRefresh(false);
                }
                musicAdapter.setList(list);
                // The new-music header takes its picture from the first song of the result.
                if (mode==3 && list.size()!=0){
                    Glide.with(this)
                            .load(list.get(0).getPic())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(2131230996)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                            .into(mNewBg);
                    //图片封面
                    Glide.with(this)
                            .load(list.get(0).getPic())
                            .placeholder(2131230996)
                            .into(mNewIcon);
                }

            }

            // A page with fewer than 30 songs counts as the last one. A first page of 12 songs
            // turns load-more off, while a page of 30 keeps it on, so loadNextPage asks for page
            // 2.
            if (list.size() < 30)
                mSmartRefresh.setEnableLoadMore(false);
            // The empty view depends on the adapter's total, not on this page, so an empty extra
            // page does not hide songs that are already shown.
            if (musicAdapter.getData().size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public final void onLocalMusicLoaded(List<MusicEntity> list) {
        extraMusic = list;
       // A null result becomes an empty list, so mergeSongLists never receives null from this
       // path.
       if (list==null) extraMusic=new ArrayList<>();
        // In mode 0, each local result triggers a merge with whatever showMusicList last stored in
        // currentMusic.
        if (mode == 0)
            presenter.mergeSongLists(currentSonglist, currentMusic, extraMusic);
    }

    @Override
    public final void onDestroy() {
        // Unregistering first stops events from reaching views after the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(PlayStateEvent event) {
        // Marks the song with the event's id in the adapter as playing or not playing.
        musicAdapter.setHighlight(event.id, event.playing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSonglist(MusicStateEvent event) {
        // Only mode 0 reloads. The list is read again by its local _id, so a changed name or cover
        // appears, and the songs are then reloaded with refresh false so no merge runs. The row
        // must still exist, because the first result is taken.
        if (event.refresh && mode == 0) {
            QueryBuilder queryBuilder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
            WhereCondition condition = SongListEntityDao.Properties._id.eq(currentSonglist.get_id());
            // No extra conditions; the empty array fills the varargs parameter of where.
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            currentSonglist = (SongListEntity) queryBuilder.list().get(0);
            mDetailTopbar.setMidTitleText(currentSonglist.getName());
            mMySonglistName.setText(currentSonglist.getName());
            loadCoverImages(mMySonglistBg, mMySonglistIcon);
            presenter.loadSongs(currentSonglist, false);
        }
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is ignored.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onDeleteSuccess() {
        showToast(getString(R.string.delete_success));
    }

    @Override
    public final void setCollected(boolean bool) {
        // Picks one of two icons for the collected and the not-collected state.
        mIvCollView.setImageResource(bool?2131230970:2131230971);
    }





    /** Page of the online list (modes 1 and 2) or of new music (mode 3) last asked for. */
    public int page = 1;

    /** Loads the current page of the online list's songs, or of new music. */
    public final void loadOnlinePage() {
        // With no list, or in a mode without paging, the refresh spinner is only stopped, so it
        // does not spin forever.
        if (currentSonglist != null && (mode == 1 || mode == 2)) {
            presenter.loadOnlineSongs(currentSonglist.getId(), page);
        } else if (mode == 3) {
            presenter.loadPage(page);
        } else {
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public final void loadNextPage() {
        // page grows only in the branches that fetch, so in other modes it stays the same and only
        // the load-more footer is closed.
        if (currentSonglist != null && (mode == 1 || mode == 2)) {
            page++;
            presenter.loadOnlineSongs(currentSonglist.getId(), page);
        } else if (mode == 3) {
            page++;
            presenter.loadPage(page);
        } else {
            mSmartRefresh.finishLoadMore();
        }
    }

    /** A song was added to this list: its songs are loaded again. */
    @Override
    public final void onMusicAdded() {
        // refresh is false, so showMusicList shows the new songs without merging again.
        if (currentSonglist != null) {
            presenter.loadSongs(currentSonglist, false);
        }
    }
}
