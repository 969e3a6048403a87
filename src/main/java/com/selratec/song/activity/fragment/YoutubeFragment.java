package com.selratec.song.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.applovin.impl.sdk.ad.j_2;
import com.applovin.impl.sdk.ad.s_2;
import com.selratec.song.shipeiqi.Youtubelistadapter;
import com.library.musicplay.greendao.MusicEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listeners.ItemChildClickListener;

import viewbinding.ViewBinder;

import recycler.GridSpanLookup;

import java.util.List;
import java.util.Objects;

import base.MvpFragment;

import contract.MainView;

import app.mine.presenter.MainPresenter;

import app.network.MusicRepository;
import api.ApiRepository;

/**
 * Two-column grid of MusicEntity items with refresh and load-more. MainPresenter fills it through
 * the MainView callbacks.
 */
public class YoutubeFragment extends MvpFragment<MainPresenter> implements MainView {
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
        mSmartRefresh.d0 =new j_2(this,7);
        mSmartRefresh.w(new s_2(this,5));
        adapter.setOnItemClickListener(new ItemChildClickListener(this,4));
    }
    @Override
    public final void onLoadMoreResult(List<MusicEntity> result) {
        // A null result, or one with fewer than 7 items, takes the else branch, and nothing is
        // added to the adapter.
        if (result != null && result.size() >= 7){
            mSmartRefresh.j();
            adapter.addData(result);
        }else {
            mSmartRefresh.k();
        }
    }

    @Override
    public final View inflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with no parent, so the container argument is ignored.
        View view = getLayoutInflater().inflate(2131558517,null,false);
        // The RecyclerView is only checked for presence. The root itself is returned cast to
        // SmartRefreshLayout, so the layout root must be that type or a ClassCastException
        // follows.
        if ((RecyclerView) ViewBinder.findChildViewById(view, 2131362778) == null) {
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
    public final void injectDependencies() {

        // Each component getter must return non-null, and a null fails at once. The request
        // factory is checked but not kept.
        MusicRepository musicRepository = fragmentComponent.component.getMusicRepository();
        Objects.requireNonNull(musicRepository,"Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = fragmentComponent.component.getApiRepository();
        Objects.requireNonNull(apiRepository,"Cannot return null from a non-@Nullable component method");
        presenter = new MainPresenter(musicRepository,apiRepository);
        Objects.requireNonNull(fragmentComponent.component.getRequestFactory(),"Cannot return null from a non-@Nullable component method");
    }

    /**
     * 刷新列表
     */
    @Override
    public final void onRefreshResult(List<MusicEntity> result) {
        // Same 7-item threshold as load-more. When the adapter already has data, new items go in
        // at index 0 and the whole list is redrawn.
        if (result != null && result.size() >= 7){
            mSmartRefresh.m();
            if (adapter.getData() == null){
                adapter.setList(result);
            } else {
                adapter.addData(0,result);
                // 刷新整个列表
                adapter.notifyDataSetChanged();
            }
        }else {
            mSmartRefresh.n();
        }
    }

    @Override
    public final void lazyLoad() {
        // This is the only trigger here. Loading itself goes through the listeners set in
        // initView.
        mSmartRefresh.h();
    }

}
