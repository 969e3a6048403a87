package com.selratec.song.activity.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.CollActivity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MineDynamicActivity;
import com.selratec.song.activity.activity.MsgListActivity;
import com.selratec.song.activity.activity.MusicsActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.activity.XiazaiActivity;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.activity.popup.NewSonglistPopup;
import com.selratec.song.app.App;
import com.selratec.song.emptysdk.NativeView;
import com.selratec.song.entity.LibEntity;
import com.selratec.song.entity.MainItemEntity;
import com.selratec.song.entity.MineData;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.selratec.song.shipeiqi.Libadapter;
import com.selratec.song.shipeiqi.SonglistAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.base.BaseView;
import app.listeners.MultiItemListener;
import app.playback.Disposable;
import app.playback.LoginUtils;
import app.network.MusicRepository;
import app.mine.presenter.MusicPresenter;
import app.mine.presenter.PreloadCallback;
import app.view.MusicView;
import base.MvpFragment;
import event.CollectChangedEvent;
import event.DownloadChangeEvent;
import event.MusicStateEvent;
import event.PlayHistoryEvent;
import event.SongListUpdateEvent;
import image.ImageLoader;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import loader.DataLoader;
import presenter.MusicLoader;
import rx.RxHelper;
import rx.ThreadTransformer;
import songlist.SongListIds;
import app.playback.MusicPaths;

/**
 * The "Mine" tab of the main screen: the signed-in user's header (avatar, name, signature), the
 * counters of their posts, notices and visitors, the collected-songs row, the library (songs on
 * the device, downloads) and the user's song lists in two tabs (created, collected). The views are
 * bound by MineFragment_ViewBinding; every click goes to clickView.
 */
public class MineFragment extends MvpFragment<BasePresenter<BaseView, MusicRepository>> implements MusicView {
    /** fragment_mine. */
    public static final int LAYOUT = 2131558515;

    public ImageView mIvIcon;
    public TextView mTvName;
    public TextView mTvQianming;
    public TextView mTvCollNum;
    public RecyclerView mRvLib;
    public CommonTabLayout commonTabLayout;
    public TextView mTvSonglistType;
    public TextView mTvSonglistNum;
    public RecyclerView mRvSonglist;
    public TextView mTvFriendsNum;
    public TextView mTvNoticesNum;
    public TextView mTvVisitorsNum;
    public View mIvFriendsRed;
    public View mIvNoticesRed;
    public View mIvVisitorsRed;
    public ImageView mIvSonglistAdd;
    public ImageView mIvCollIcon;

    /** How often the tab became visible (MainActivity restarts the banner for the first 10). */
    public int pageType;
    /** Set by MainActivity once the storage permission is granted. */
    public boolean hasStoragePermission;
    /** Loads the songs of the device's media store into the library row. */
    public DataLoader dataLoader;
    /** True while the created song lists are shown, false for the collected ones. */
    public boolean isCreatedTab = true;
    public SonglistAdapter songlistAdapter;
    public Libadapter libAdapter;
    /** Songs found on the device by the last media-store query. */
    public ArrayList<MusicEntity> localMusic = new ArrayList<>();
    /** The play history (the stored recent list, newest first), as PlayRecordTask keeps it. */
    public ArrayList<MusicEntity> recentMusic = new ArrayList<>();
    /** Songs whose download finished. */
    public int downloadedCount;

    /** The tab's loads: the user's counters, the play history, and the song lists synced with the backend. */
    public MusicPresenter musicPresenter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /** Id of the native ad slot in the tab pages (the same slot id the discover page binds). */
    public static final int AD_SLOT = 2131362673;

    /** Views of the tab that MainActivity drives directly. */
    public static final class Binding {
        /** The tab's native ad slot: stopped while the tab is hidden, started when it shows. */
        public final NativeView bannerView;

        public Binding(NativeView bannerView) {
            this.bannerView = bannerView;
        }
    }

    public Binding binding;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LAYOUT, container, false);
        binding = new Binding(root.findViewById(AD_SLOT));
        return root;
    }

    @Override
    public void inject() {
        MusicRepository repository = component.appComponent.getRepository();
        ApiRepository apiRepository = component.appComponent.getSettings();
        presenter = new BasePresenter<>(repository, apiRepository);
        musicPresenter = new MusicPresenter(repository, apiRepository);
        musicPresenter.attachView(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mRvLib.setLayoutManager(new LinearLayoutManager(requireContext()));
        libAdapter = new Libadapter(new ArrayList<>());
        mRvLib.setAdapter(libAdapter);
        libAdapter.setOnItemClickListener((adapter, view, position) -> openLibrary(position));

        mRvSonglist.setLayoutManager(new LinearLayoutManager(requireContext()));
        songlistAdapter = new SonglistAdapter(2131558528, null);
        mRvSonglist.setAdapter(songlistAdapter);
        songlistAdapter.setOnItemClickListener(new MultiItemListener(this, 4));
        // The row's "more" button: the song list sheet, mode 4 (rename, delete) for own lists,
        // mode 5 (remove) for collected ones; the sheet closes once its Delete is done.
        songlistAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MusicDealPopup popup = new MusicDealPopup(requireActivity());
            popup.listener = popup::dismiss;
            popup.showSongListPopup(songlistAdapter.getItem(position), isCreatedTab ? 4 : 5);
        });

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new MainItemEntity(getString(R.string.type_songlist)));
        tabs.add(new MainItemEntity(getString(R.string.mine_coll)));
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isCreatedTab = position == 0;
                loadSongLists();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        dataLoader = new MusicLoader(list -> {
            localMusic = list == null ? new ArrayList<>() : list;
            showLibrary();
        });
    }

    @Override
    public void loadData() {
        showUser();
        loadCounters();
        loadCollectCount();
        loadDownloadCount();
        loadSongLists();
        syncAccount();
        showLibrary();
        loadRecentMusic();
        // A permission granted on an earlier launch: MainActivity's check ran before this tab was
        // added, so the tab reads the same permission itself.
        if (!hasStoragePermission && ContextCompat.checkSelfPermission(requireContext(), Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasStoragePermission = true;
        }
        if (hasStoragePermission) {
            dataLoader.loadMusic(requireActivity());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Header: avatar, name and signature of the signed-in user (empty when signed out). */
    public final void showUser() {
        UserEntity user = ((App) BaseApp.getInstance()).getUserEntity();
        if (user == null) {
            mTvName.setText("");
            mTvQianming.setText("");
            mIvIcon.setImageResource(R.drawable.default_logo);
            return;
        }
        mTvName.setText(user.getName());
        mTvQianming.setText(user.getSignature());
        ImageLoader.with(requireContext()).load(user.getLogo()).placeholder(R.drawable.default_logo)
                .error(R.drawable.default_logo).into(mIvIcon);
    }

    /** Counters of the user's posts, notices and visitors (POST /Btsmus/ownInf), none without a user. */
    public final void loadCounters() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            showCounters(null);
            return;
        }
        musicPresenter.loadMineData();
    }

    public final void showCounters(MineData data) {
        int dynamic = data == null ? 0 : data.getDynamic();
        int notification = data == null ? 0 : data.getNotification();
        int visitors = data == null ? 0 : data.getVisitors();
        mTvFriendsNum.setText(String.valueOf(dynamic));
        mTvNoticesNum.setText(String.valueOf(notification));
        mTvVisitorsNum.setText(String.valueOf(visitors));
        // The red dots mark counters that have something to look at.
        mIvFriendsRed.setVisibility(dynamic > 0 ? View.VISIBLE : View.GONE);
        mIvNoticesRed.setVisibility(notification > 0 ? View.VISIBLE : View.GONE);
        mIvVisitorsRed.setVisibility(visitors > 0 ? View.VISIBLE : View.GONE);
    }

    /** Number of collected songs (local collected list). */
    public final void loadCollectCount() {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(presenter.repository.getMusicInList(SongListIds.MY_COLLECT));
            emitter.onComplete();
        });
        RxHelper.init();
        call.compose(ThreadTransformer.INSTANCE).compose(bindLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this, false) {
            @Override
            public void onNext(List<MusicEntity> list) {
                mTvCollNum.setText(getString(R.string.mine_coll_num, list.size()));
            }
        });
    }

    /** Number of finished downloads, as the downloads screen's Downloaded tab lists them. */
    public final void loadDownloadCount() {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(presenter.repository.getMusicByDownloadState(true));
            emitter.onComplete();
        });
        RxHelper.init();
        call.compose(ThreadTransformer.INSTANCE).compose(bindLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this, false) {
            @Override
            public void onNext(List<MusicEntity> list) {
                downloadedCount = list.size();
                showLibrary();
            }
        });
    }

    /** The created (own) or the collected (online) song lists of the local database. */
    public final void loadSongLists() {
        final boolean created = isCreatedTab;
        ObservableCreate<List<SongListEntity>> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(created ? presenter.repository.getLocalSongLists() : presenter.repository.getInternetSongLists());
            emitter.onComplete();
        });
        RxHelper.init();
        call.compose(ThreadTransformer.INSTANCE).compose(bindLifecycle()).subscribe(new Disposable<List<SongListEntity>>(this, false) {
            @Override
            public void onNext(List<SongListEntity> list) {
                songlistAdapter.setList(list);
                mTvSonglistType.setText(created ? R.string.type_songlist : R.string.mine_coll);
                mTvSonglistNum.setText(getString(R.string.page_lists_count, list.size()));
            }
        });
    }

    /** The user whose song lists and favourites were fetched last. */
    private String syncedUserId;

    /** Fetches the account's song lists and favourites, once for each user that is shown. */
    private void syncAccount() {
        UserEntity user = ((App) BaseApp.getInstance()).getUserEntity();
        if (user != null && !TextUtils.equals(user.getId(), syncedUserId)) {
            syncedUserId = user.getId();
            syncSongLists();
            musicPresenter.loadFavoriteMusic();
        }
    }

    /**
     * The signed-in user's own lists (getCreateList) and collected lists (getCollectList) as the
     * backend holds them replace the local ones (MusicPresenter.saveSongLists, SongListSyncTask):
     * the backend's order is taken, lists it lacks are removed, lists the device lacks are added.
     * Their songs come when a list's page opens (SongListPresenter.loadRemoteSongs).
     */
    public final void syncSongLists() {
        musicPresenter.loadUserSongLists();
        musicPresenter.loadCollectedSongLists();
    }

    @Override
    public void showUserSongLists(List<SongListEntity> list) {
        musicPresenter.saveSongLists(presenter.repository.getLocalSongLists(), list, true);
    }

    @Override
    public void showCollectedSongLists(List<SongListEntity> list) {
        musicPresenter.saveSongLists(presenter.repository.getInternetSongLists(), list, false);
    }

    /** The own lists changed by the sync. */
    @Override
    public void showSongListMusic(List<SongListEntity> list, boolean refresh) {
        loadSongLists();
    }

    /** The collected lists changed by the sync. */
    @Override
    public void showSongLists(List<SongListEntity> list, boolean refresh) {
        loadSongLists();
    }

    /**
     * The account's favourites (getLikeList, MusicPresenter.loadFavoriteMusic) that the device's
     * collected songs lack are joined to them (PreloadCallback, as an own list's server songs
     * are); a change tells the lists.
     */
    @Override
    public void showFavoriteMusic(List<MusicEntity> list) {
        SongListEntity favorites = BaseApp.getInstance().daoSession.getSongListEntityDao().load(SongListIds.MY_COLLECT);
        if (favorites == null || list == null) {
            return;
        }
        ObservableCreate<Boolean> call = new ObservableCreate<>(emitter ->
                new PreloadCallback(null, presenter.repository.getMusicInList(SongListIds.MY_COLLECT), list, favorites).subscribe(emitter));
        RxHelper.init();
        call.compose(ThreadTransformer.INSTANCE).compose(bindLifecycle()).subscribe(new Disposable<Boolean>(this, false) {
            @Override
            public void onNext(Boolean changed) {
                if (changed) {
                    EventBus.getDefault().post(new CollectChangedEvent());
                }
            }
        });
    }

    // The rest of MusicView is not shown on this tab: it has its own loads above.
    @Override
    public void showRecentMusic(List<MusicEntity> list) {
        recentMusic = new ArrayList<>(list);
        showLibrary();
    }

    @Override
    public void showMusicLists(List<MusicEntity> list, boolean refresh) {
    }

    @Override
    public void showLocalMusic(List<MusicEntity> list) {
    }

    @Override
    public void showMineData(MineData mineData) {
        showCounters(mineData);
    }

    @Override
    public void showQueue(List<MusicEntity> list) {
    }

    @Override
    public void showLoadedMusic(List<MusicEntity> list) {
    }

    @Override
    public void showMusicList(List<MusicEntity> list) {
    }

    /** Reads the play history (list MusicPaths.recentListId) into the library's recent row. */
    public final void loadRecentMusic() {
        musicPresenter.loadRecentMusic();
    }

    /** Library rows: songs on the device, the play history, then downloads. */
    public final void showLibrary() {
        List<LibEntity> rows = new ArrayList<>();
        LibEntity local = new LibEntity(getString(R.string.type_music), R.drawable.default_logo);
        local.setNum(localMusic.size());
        rows.add(local);
        LibEntity recent = new LibEntity(getString(R.string.type_recent), R.drawable.default_logo);
        recent.setNum(recentMusic.size());
        rows.add(recent);
        LibEntity downloads = new LibEntity(getString(R.string.download_ed), R.drawable.icon_play_download);
        downloads.setNum(downloadedCount);
        rows.add(downloads);
        libAdapter.setList(rows);
    }

    private void openLibrary(int position) {
        SongListEntity title = new SongListEntity();
        title.setName(libAdapter.getItem(position).getName());
        if (position == 0) {
            startActivity(new Intent(requireActivity(), MusicsActivity.class).putExtra("INTENT_KEY2", title));
        } else if (position == 1) {
            startActivity(new Intent(requireActivity(), MusicsActivity.class).putExtra("INTENT_KEY2", title).putParcelableArrayListExtra("INTENT_KEY3", recentMusic));
        } else {
            startActivity(new Intent(requireActivity(), XiazaiActivity.class));
        }
    }

    private boolean requireLogin() {
        if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
            return true;
        }
        startActivity(new Intent(requireActivity(), LoginActivity.class).putExtra("INTENT_KEY", 1));
        return false;
    }

    public void clickView(View view) {
        int id = view.getId();
        if (id == 2131362313) {
            // Avatar: the user's own page.
            if (requireLogin()) {
                startActivity(new Intent(requireActivity(), MyZhuYeActivity.class));
            }
        } else if (id == 2131362355) {
            // New song list.
            new NewSonglistPopup(requireActivity()).showPopup(null);
        } else if (id == 2131362356) {
            // Manage the shown song lists.
            startActivity(new Intent(requireActivity(), SonglistManagerActivity.class).putExtra("INTENT_KEY", isCreatedTab ? 2 : 3));
        } else if (id == 2131362946) {
            startActivity(new Intent(requireActivity(), CollActivity.class));
        } else if (id == 2131363050) {
            if (requireLogin()) {
                startActivity(new Intent(requireActivity(), MineDynamicActivity.class));
            }
        } else if (id == 2131363066) {
            if (requireLogin()) {
                startActivity(new Intent(requireActivity(), MsgListActivity.class));
            }
        } else if (id == 2131363083) {
            if (requireLogin()) {
                startActivity(new Intent(requireActivity(), MsgListActivity.class).putExtra("INTENT_KEY", true));
            }
        }
        // 2131363077 (shortcut) and 2131363046 (options) have no action the tree names.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(UserRefreshEvent event) {
        if (isAdded()) {
            showUser();
            loadCounters();
            // a sign-in after this tab was shown brings the account's lists and favourites
            syncAccount();
        }
    }

    /** PlayRecordTask posts this after each recorded play. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecent(PlayHistoryEvent event) {
        if (isAdded()) {
            loadRecentMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloads(DownloadChangeEvent event) {
        if (isAdded()) {
            loadDownloadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollect(CollectChangedEvent event) {
        if (isAdded()) {
            loadCollectCount();
        }
    }

    /** The song list tasks (create, rename, add, delete, order) post this after a change. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSongLists(MusicStateEvent event) {
        if (isAdded()) {
            loadSongLists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSongLists(SongListUpdateEvent event) {
        if (isAdded()) {
            loadSongLists();
        }
    }
}
