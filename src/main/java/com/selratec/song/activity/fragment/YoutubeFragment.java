package com.selratec.song.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selratec.song.shipeiqi.Youtubelistadapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listeners.ItemChildClickListener;

import androidx.viewbinding.ViewBindings;

import recycler.GridSpanLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import base.MvpFragment;

import app.model.HomeContent;
import app.model.SongItem;
import common.HomePresenter;

import app.mine.presenter.MainPresenter;

import app.network.MusicRepository;
import api.ApiRepository;

/**
 * Two-column grid of MusicEntity items with refresh and load-more, filled from the browse pages
 * the app prefetched (onRefreshResult / onLoadMoreResult).
 */
public class YoutubeFragment extends MvpFragment<MainPresenter> {
    public static final int DEFAULT_PAGE_TYPE = 0;
    @BindView(2131362778)
    public RecyclerView mRecView;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;
    public int pageNumber;
    public int pageCount;

    public Youtubelistadapter adapter;

    public static YoutubeFragment newInstance() {

        YoutubeFragment fragment = new YoutubeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void initView() {
        // The span lookup is set before the manager is attached to the RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2); // 2 为列数
        layoutManager.setSpanSizeLookup(new GridSpanLookup());
        mRecView.setLayoutManager(layoutManager);
        adapter = new Youtubelistadapter();
        mRecView.setAdapter(adapter);
        // Both refresh-layout listeners are built with this fragment, so its callbacks run through
        // them.
        // The grid shows the songs of the browse pages (explore, charts) the app fetched at start;
        // they come as one page, so loading more ends the list, and a refresh adds only the songs
        // the grid does not show yet.
        mSmartRefresh.setOnRefreshListener(refreshLayout -> onRefreshResult(browseSongs()));
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMoreResult(null));
        adapter.setOnItemClickListener(new ItemChildClickListener(this,4));
    }
    public final void onLoadMoreResult(List<MusicEntity> result) {
        // A null result, or one with fewer than 7 items, takes the else branch, and nothing is
        // added to the adapter.
        if (result != null && result.size() >= 7){
            mSmartRefresh.finishLoadMore();
            adapter.addData(result);
        }else {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with no parent, so the container argument is ignored.
        View view = getLayoutInflater().inflate(2131558517,null,false);
        // The RecyclerView is only checked for presence. The root itself is returned cast to
        // SmartRefreshLayout, so the layout root must be that type or a ClassCastException
        // follows.
        if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362778)));
        }
        return (SmartRefreshLayout) view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("pageType");
        }
    }

    @Override
    public final void inject() {

        // Each component getter must return non-null, and a null fails at once. The request
        // factory is checked but not kept.
        MusicRepository musicRepository = component.component.getRepository();
        Objects.requireNonNull(musicRepository,"Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.component.getSettings();
        Objects.requireNonNull(apiRepository,"Cannot return null from a non-@Nullable component method");
        presenter = new MainPresenter(musicRepository,apiRepository);
        Objects.requireNonNull(component.component.getDaoSession(),"Cannot return null from a non-@Nullable component method");
    }

    /**
     * 刷新列表
     */
    public final void onRefreshResult(List<MusicEntity> result) {
        // Any non-empty result is shown. When the adapter already has data, new items go in
        // at index 0 and the whole list is redrawn.
        if (result != null && !result.isEmpty()){
            mSmartRefresh.finishRefresh();
            if (adapter.getData() == null){
                adapter.setList(result);
            } else {
                adapter.addData(0,result);
                // 刷新整个列表
                adapter.notifyDataSetChanged();
            }
        }else {
            mSmartRefresh.finishRefreshWithNoMoreData();
        }
    }

    /**
     * Songs of the prefetched explore and charts pages (kept on the app's presenter), in page
     * order, mapped like the search results, less those the grid shows already; empty while none
     * has arrived.
     */
    private List<MusicEntity> browseSongs() {
        List<MusicEntity> songs = new ArrayList<>();
        Set<String> shown = new HashSet<>();
        for (MusicEntity music : adapter.getData()) {
            shown.add(music.getId());
        }
        if (!(BaseApp.getInstance().presenter instanceof HomePresenter)) {
            return songs;
        }
        HomePresenter<?> homePresenter = (HomePresenter<?>) BaseApp.getInstance().presenter;
        for (HomeContent content : new HomeContent[]{homePresenter.exploreContent, homePresenter.chartsContent}) {
            if (content == null || content.headerSongs == null) {
                continue;
            }
            for (List<SongItem> items : content.headerSongs.values()) {
                for (SongItem songItem : items) {
                    if (shown.contains(songItem.videoId)) {
                        continue;
                    }
                    MusicEntity musicEntity = new MusicEntity();
                    musicEntity.setId(songItem.videoId);
                    musicEntity.setTitle(songItem.title);
                    musicEntity.setAuthor(songItem.artist);
                    musicEntity.setAuthorId(songItem.album);
                    musicEntity.setAuthorType(songItem.duration);
                    musicEntity.setIs_mv(songItem.rank);
                    musicEntity.setTime(songItem.subtitle);
                    musicEntity.setPic(songItem.thumbnail);
                    songs.add(musicEntity);
                }
            }
        }
        return songs;
    }

    @Override
    public final void loadData() {
        // This is the only trigger here. Loading itself goes through the listeners set in
        // initView.
        mSmartRefresh.autoRefresh();
    }

}
