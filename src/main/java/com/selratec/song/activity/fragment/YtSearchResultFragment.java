/*
 * Search results screen that shows either songs or playlists and albums in one RecyclerView,
 * chosen by the "type" argument read in onCreate. createView checks the layout and builds the
 * binding, and initView picks the adapter and wires refresh and load-more. The presenter then
 * answers through the SearchView callbacks, each of which finishes the running refresh or
 * load-more and either appends to or replaces the adapter's list. The token in each answer is
 * stored in keyword and turns load-more on only when it is non-empty. refresh, loadData and
 * setUserVisibleHint share pendingLoad, so a refresh asked for before attachment runs later.
 */
package com.selratec.song.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.DevYtView;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.SearchMusicEntity;

import ui.binding.DevYtBinding;

import app.ui.BarRightClickListener;

import app.listeners.MultiCallback;
import app.listeners.SonglistActionRouter;

import app.model.AlbumItem;
import app.model.ArtistGroup;
import app.model.SongItem;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.MvpFragment;

import app.mine.view.SearchView;

import org.greenrobot.eventbus.ThreadMode;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import events.MusicRefreshEvent;

import app.util.Logger2;

import app.mine.presenter.SearchPresenter2;

import app.network.MusicRepository;
import api.ApiRepository;

/**
 * initView creates only one adapter per instance. Types 2 and 4 get songlistAdapter, filled by
 * showSearchInfo. Every other type gets musicAdapter, filled by showSearchResult or
 * showLocalMusic.
 */
public class YtSearchResultFragment extends MvpFragment<SearchPresenter2> implements SearchView {

    /**
     * Type 0 hides devYtView and starts with load-more off.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Built in createView. The null branches of showSearchResult and showSearchInfo read its
     * refreshLayout.
     */
    public DevYtBinding binding;
    @BindView(2131362055)
    public ConstraintLayout mPlayAllView;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartView;
    public MusicDealPopup musicDealPopup;
    @BindView(2131362778)
    public RecyclerView mRvList;
    public MusicListAdapter musicAdapter;
    public SonglistAdapter songlistAdapter;

    /**
     * 查询类型
     */
    public int searchType = DEFAULT_TYPE;
    /**
     * 分页令牌，为空时不能加载更多
     */
    public String keyword;

    public String lastKeyword;

    @Override
    public final void initView() {
        // Pairs with the unregister in onDestroy; while registered, refreshMusic receives
        // MusicRefreshEvent on the main thread.
        EventBusWrapper.getDefault().register(this);
        // Types 2 and 4 list SongListEntity rows; the else branch lists MusicEntity songs.
        if (searchType == 2||searchType == 4) {
            // Setup for songlist
            mPlayAllView.setVisibility(View.GONE);
            BaseApp.getInstance().isMumaType();

            // binding must already be set by createView before this runs, since the default
            // type uses it below.
            mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));

            // The adapter starts without data and shows the empty-state layout until
            // showSearchInfo supplies a list.
            songlistAdapter = new SonglistAdapter(2131558528, null);
            mRvList.setAdapter(songlistAdapter);
            songlistAdapter.setEmptyView(2131558494);
        } else {
            // Setup for music
            mPlayAllView.setVisibility(View.GONE);
            BaseApp.getInstance().isMumaType();

            mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));

            musicAdapter = new MusicListAdapter(2131558537, null);
            mRvList.setAdapter(musicAdapter);
            musicAdapter.setEmptyView(2131558494);

            // Load-more is off here only at first: showSearchResult turns it back on whenever a
            // non-empty token arrives.
            if (searchType == DEFAULT_TYPE) {
                binding.devYtView.setVisibility(View.GONE);
                mSmartView.setEnableLoadMore(false);
            }
        }

        // A refresh asks for the first page of the current keyword (no paging token).
        mSmartView.setOnRefreshListener(refreshLayout -> {
            if (searchType == 2 || searchType == 4) {
                presenter.searchByFilter(lastKeyword, null);
            } else {
                presenter.search(lastKeyword, null);
            }
        });
        mSmartView.setOnLoadMoreListener(new BarRightClickListener(this,8));
        // Needs the adapter created above; refresh calls this again later and swaps in new
        // listener instances.
        bindAdapterListeners();
    }

    /**
     * Attaches row-click and child-click handlers to whichever adapter exists and skips a null
     * one. A repeat call replaces the earlier listeners instead of stacking them.
     */
    public final void bindAdapterListeners() {
        if (musicAdapter != null) {
            musicAdapter.setOnItemClickListener(new SonglistActionRouter(this,3));
            // The row's "more" button opens the song action sheet.
            musicAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    new MusicDealPopup(requireActivity()).showMusicPopup(musicAdapter.getData(), position, 0));
        }
        if (songlistAdapter != null) {
            // Child clicks in a playlist row pass the single SongListEntity at that position,
            // whereas song rows pass the whole list plus the position.
            songlistAdapter.setOnItemClickListener(new MultiCallback(this));
            songlistAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    new MusicDealPopup(requireActivity()).showSongListPopup(songlistAdapter.getItem(position), 0));
        }
    }
    /**
     * True from a refresh made while detached until the next refresh that actually runs; loadData
     * and setUserVisibleHint both read it.
     */
    public boolean pendingLoad = false;

    /**
     * If the fragment is not yet attached, the load is deferred through pendingLoad. loadData or
     * setUserVisibleHint replays it once attached.
     */
    public final void refresh() {
        Logger2.debug("search==loadData="+toString());
        // A detached fragment does not start the refresh; it only records the request.
        if (!isAdded()) {
            pendingLoad = true;
            return;
        }
        // Cleared before autoRefresh, so a later loadData or visibility change does not start a
        // second refresh.
        pendingLoad = false;

        Logger2.debug("search==loadData1="+toString());
        // autoRefresh triggers the refresh listener set in initView, which calls the presenter
        // with lastKeyword and a null token.
        mSmartView.autoRefresh();
        bindAdapterListeners();

    }


    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned root is not yet attached to container.
        View view = inflater.inflate(2131558516, container, false);
        int id = 2131362055;
        // Each lookup sets id before it runs, so a break leaves the block with id naming the view
        // that was missing. For example, if devYtView is absent, id holds 2131362109 when the
        // exception below is built.
        checks:
        {
            ConstraintLayout playAll = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362055);
            if (playAll == null) {
                break checks;
            }
            id = 2131362109;
            DevYtView devYtView = (DevYtView) ViewBindings.findChildViewById(view, 2131362109);
            if (devYtView == null) {
                break checks;
            }
            id = 2131362306;
            ImageView addToPlay = (ImageView) ViewBindings.findChildViewById(view, 2131362306);
            if (addToPlay == null) {
                break checks;
            }
            id = 2131362313;
            ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(view, 2131362313);
            if (ivMenu == null) {
                break checks;
            }
            id = 2131362778;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(view, 2131362778);
            if (rvList == null) {
                break checks;
            }
            id = 2131362825;
            SmartRefreshLayout smartView = (SmartRefreshLayout) ViewBindings.findChildViewById(view, 2131362825);
            if (smartView != null) {
                // Runs only after all six views are found. binding keeps the root, devYtView and
                // smartView; the other four views are checked but not stored here.
                binding = new DevYtBinding((ConstraintLayout) view, devYtView, smartView);
                return view;
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void loadData() {
        // Runs refresh only when an earlier call was deferred.
        if (pendingLoad) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        if (event == null) return;
        // Only the song adapter takes highlights. For types 2 and 4, musicAdapter is null and the
        // event is dropped.
        if (musicAdapter != null) {
            musicAdapter.setHighlight(event.id, event.status);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy, so EventBus delivers no further MusicRefreshEvent
        // to this fragment.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.debug(isVisibleToUser + "search==setUserVisibleHint="+toString());
        // Needs a deferred load, visibility to the user and attachment together; refresh then
        // checks isAdded once more.
        if (pendingLoad && isVisibleToUser && isAdded()) {
            refresh();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.debug(hidden + "search==onHiddenChanged=" + toString());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger2.debug("search==onStart="+toString());
    }

    /**
     * 2131362055 is the id the binding class uses for mPlayAllView.
     */
    @OnClick({2131362306, 2131362055})
    public void cliclView(View view) {
        int id = view.getId();
        if (id != 2131362055) {
            if (id == 2131362306) {
                if (musicAdapter.getData() != null) {
                    musicAdapter.getData().size();
                }
            }
        } else {
            // Starts playback at index 0 only when the song adapter exists and has rows. The host
            // activity must be a BaseActivity, or the cast throws ClassCastException.
            if (musicAdapter != null && musicAdapter.getData().size() != 0) {
                ((BaseActivity) requireActivity()).playList(musicAdapter.getData(), 0);
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.debug("search==onCreateView="+toString());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.debug("search==onResume="+toString());
    }

    @Override
    public final void inject() {

        // Builds the presenter from the component's repository and settings. Each requireNonNull
        // throws NullPointerException with the given message if the component returns null, and
        // the DAO session is checked but not kept.
        MusicRepository musicRepository = component.component.getRepository();
        Objects.requireNonNull(musicRepository,"Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.component.getSettings();
        Objects.requireNonNull(apiRepository,"Cannot return null from a non-@Nullable component method");
        presenter = new SearchPresenter2(musicRepository,apiRepository);
        Objects.requireNonNull(component.component.getDaoSession(),"Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt gives 0, which is DEFAULT_TYPE, when "type" is absent. The value must
            // be set before initView branches on it.
            searchType = arguments.getInt("type");
        }
    }

    @Override
    public final void showLocalMusic(List<MusicEntity> result) {
        // A null result only closes whichever of load-more or refresh is running and leaves the
        // list unchanged.
        if (result == null) {
            if (mSmartView.getState() == RefreshState.Loading) {
                mSmartView.finishLoadMore();
            } else if (mSmartView.getState() == RefreshState.Refreshing) {
                mSmartView.finishRefresh();
            }
        } else {
            // While loading more, an empty page ends paging with no-more-data and a non-empty page
            // is appended. In any other state the result replaces the list, so a refresh returning
            // 5 songs shows exactly those 5.
            if (mSmartView.getState() == RefreshState.Loading) {
                if (result.size() == 0) {
                    mSmartView.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartView.finishLoadMore();
                    musicAdapter.addData(result);
                }
            } else {
                if (mSmartView.getState() == RefreshState.Refreshing) {
                    mSmartView.finishRefresh();
                }
                musicAdapter.setNewInstance(result);
            }
        }
    }

    /**
     * These three SearchView callbacks do nothing in this fragment.
     */
    @Override
    public final void showSuggestions(List<String> strings) {
    }

    @Override
    public final void showHistory(List<HistoryEntity> strings) {
    }

    @Override
    public final void showHotList(List<String> strings) {
    }
    @Override
    public final void showSearchResult(SearchMusicEntity entity) {
        // A null entity closes the running refresh or load-more through binding.refreshLayout and
        // leaves the list as it was.
        if (entity == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore();
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh();
            }
        } else {
            // Each SongItem is copied field by field, with duration going to authorType and rank
            // to is_mv. YoutubeFragment.browseSongs uses the same mapping.
            List<SongItem> musicEntityList = entity.getMusicEntityList();
            ArrayList<MusicEntity> arrayList = new ArrayList<>();
            for (SongItem songItem : musicEntityList) {
                MusicEntity musicEntity = new MusicEntity();
                musicEntity.setId(songItem.videoId);
                musicEntity.setTitle(songItem.title);
                musicEntity.setAuthor(songItem.artist);
                musicEntity.setAuthorId(songItem.album);
                musicEntity.setAuthorType(songItem.duration);
                musicEntity.setIs_mv(songItem.rank);
                musicEntity.setTime(songItem.subtitle);
                musicEntity.setPic(songItem.thumbnail);
                arrayList.add(musicEntity);
            }
            // A token such as "abc" keeps load-more on, even for type 0, where initView turned it
            // off. A null or empty token turns it off, so that page is the last.
            String token = entity.getToken();
            keyword = token;
            mSmartView.setEnableLoadMore(!TextUtils.isEmpty(token));
            // The layout state decides the outcome: Loading appends the page, and any other state
            // replaces the list after finishing a running refresh.
            if (mSmartView.getState() == RefreshState.Loading) {
                mSmartView.finishLoadMore();
                musicAdapter.addData(arrayList);
            } else {
                if (mSmartView.getState() == RefreshState.Refreshing) {
                    mSmartView.finishRefresh();
                }
                musicAdapter.setNewInstance(arrayList);
            }
        }
    }

    @Override
    public final void showSearchInfo(ArtistGroup entity) {
        if (entity == null) {
            if (binding.refreshLayout.getState() == RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore();
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh();
            }
        } else {
            // Each AlbumItem becomes a SongListEntity. The artist value also picks the source, and
            // only "YT_PAGE_TYPE_PLAYLIST" marks a playlist.
            List<AlbumItem> musicEntityList = entity.items;
            ArrayList<SongListEntity> arrayList = new ArrayList<>();
            for (AlbumItem albumItem : musicEntityList) {
                SongListEntity result = new SongListEntity();
                result.setId(albumItem.videoId);
                result.setName(albumItem.title);
                result.setLen(albumItem.rank);
                result.setArtist(albumItem.album);
                result.setArtistid(albumItem.duration);
                result.setArtistType(albumItem.url);
                result.setType(albumItem.artist);
                if (TextUtils.equals(albumItem.artist, "YT_PAGE_TYPE_PLAYLIST")) {
                    result.setResFrom(YoutubeConstants.RES_FROM_PLAYLIST);
                } else {
                    result.setResFrom(YoutubeConstants.RES_FROM_DEFAULT);
                }
                result.setPic(albumItem.thumbnail);
                arrayList.add(result);
            }
            // Here the next-page token comes from entity.title and switches load-more on or off
            // the same way as in showSearchResult.
            String token = entity.title;
            keyword = token;
            mSmartView.setEnableLoadMore(!TextUtils.isEmpty(token));
            // Same append-or-replace choice as showSearchResult, but on songlistAdapter, which
            // initView creates only for types 2 and 4.
            if (mSmartView.getState() == RefreshState.Loading) {
                mSmartView.finishLoadMore();
                songlistAdapter.addData(arrayList);
            } else {
                if (mSmartView.getState() == RefreshState.Refreshing) {
                    mSmartView.finishRefresh();
                }
                songlistAdapter.setNewInstance(arrayList);
            }
        }
    }

}
