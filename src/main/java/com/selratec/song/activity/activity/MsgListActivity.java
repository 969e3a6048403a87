package com.selratec.song.activity.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import butterknife.BindView;

import com.applovin.impl.ax;
import com.applovin.impl.sdk.ad.p_2;
import com.applovin.impl.sdk.ad.q;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MsgEntity;
import com.selratec.song.entity.VisitorEntity;
import com.selratec.song.shipeiqi.MsgListAdapter;
import com.selratec.song.shipeiqi.VisitorAdapter;
import com.ironsource.sdk.mediation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.mine.presenter.MsgListPresenter;
import app.network.MusicRepository;

import listener.SongListSource;

import java.util.List;
import java.util.Objects;

import contract.MsgListView;

import handler.LoadMoreListener;

import repository.ApiRepository;

/**
 * Screen listing either the user's messages or visitors, chosen by a boolean intent extra.
 */
public class MsgListActivity extends BaseActivity<MsgListPresenter> implements MsgListView {
    public MsgListAdapter msgAdapter;
    public VisitorAdapter visitorAdapter;
    
    /**
     * Fixed in initViews; only the adapter for the chosen mode is created, the other stays null.
     */
    public boolean isVisitorMode;
    public int currentPage;
    public static final int DEFAULT_VALUE = 0;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(2131362778)
    public RecyclerView mRecView;

    @Override
    public final void initPresenter() {
        MusicRepository musicRepository = repositoryFactory.appComponent.musicRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = repositoryFactory.appComponent.apiRepository();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new MsgListPresenter(musicRepository, apiRepository);
        Objects.requireNonNull(repositoryFactory.appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final View createContentView() {
        // Inflates the layout and checks that every required child exists; id tracks the one being
        // checked so the error names the first missing view.
        View view = getLayoutInflater().inflate(2131558440, null, false);
        int id = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            id = 2131362778;
            if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) != null) {
                id = 2131362825;
                if ((SmartRefreshLayout) ViewBindings.findChildViewById(view, 2131362825) != null) {
                    id = R.id.toolbar;
                    if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                        return (ConstraintLayout) view;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        isVisitorMode = getIntent().getBooleanExtra("INTENT_KEY",false);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        // Visitor mode also replaces the title; message mode keeps the default title.
        if(isVisitorMode){
            visitorAdapter = new VisitorAdapter();
            mRecView.setAdapter(visitorAdapter);
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.mine_visitors));
        }else{
            msgAdapter = new MsgListAdapter();
            mRecView.setAdapter(msgAdapter);
        }

        mSmartRefresh.d0 = new p_2(this, 3);
        mSmartRefresh.w(new q(this, 3));

        if(isVisitorMode){
            visitorAdapter.setOnItemClickListener(new SongListSource(this, 2));
        }else{
            msgAdapter.setOnItemClickListener(new ax(this, 1));
            msgAdapter.setOnItemChildClickListener(new LoadMoreListener(this, 3));
        }
    }

    @Override
    public final void showVisitors(List<VisitorEntity> list) {
        // A load-more result is appended; an empty one ends loading with no more data.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if ((list == null) || (list.size() == 0)) {
                mSmartRefresh.k();
            } else {
                mSmartRefresh.j();
                visitorAdapter.addData(list);
            }
        } else {
            // Any other state replaces the whole list, closing a running refresh first; an empty
            // list shows the empty view.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.m();
                mSmartRefresh.D = false;
            }
            if ((list == null) || (list.size() == 0)) {
                visitorAdapter.setEmptyView(2131558498);
            }
            visitorAdapter.setList(list);
        }
        // A page of fewer than 30 items is taken as the last one, so load-more is turned off.
        if (list == null || list.size() < 30) {
            mSmartRefresh.u(false);
        }
    }

    @Override
    public final void showMessages(List<MsgEntity> list) {
        // Same paging rules as showVisitors, applied to the message adapter.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if ((list == null) || (list.size() == 0)) {
                mSmartRefresh.k();
            } else {
                mSmartRefresh.j();
                msgAdapter.addData(list);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.m();
                mSmartRefresh.D = false;
            }
            if ((list == null) || (list.size() == 0)) {
                msgAdapter.setEmptyView(2131558496);
            }
            msgAdapter.setList(list);
        }
        // A page of fewer than 30 items ends paging.
        if (list == null || list.size() < 30) {
            mSmartRefresh.u(false);
        }
    }

    @Override
    public final void stopRefreshing() {
        mSmartRefresh.h();
    }
}
