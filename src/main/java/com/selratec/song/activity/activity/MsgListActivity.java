/*
 * Shows either visitors or messages in one paged pull-to-refresh list, chosen by the boolean
 * INTENT_KEY extra. initObservers creates only the adapter for that mode, so the other adapter
 * field stays null for the life of the screen. Refresh and load-more set currentPage and call
 * loadPage, which asks the presenter for visitors or messages. The presenter answers through
 * showVisitors or showMessages. Message rows open the comments of a dynamic or the sender's page.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import butterknife.BindView;

import android.content.Intent;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MsgEntity;
import com.selratec.song.entity.VisitorEntity;
import com.selratec.song.shipeiqi.MsgListAdapter;
import com.selratec.song.shipeiqi.VisitorAdapter;
import com.bts.song.lyric.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.mine.presenter.MsgListPresenter;
import app.network.MusicRepository;

import app.listeners.SongListSource;

import java.util.List;
import java.util.Objects;

import contract.ProfileView;


import api.ApiRepository;

public class MsgListActivity extends BaseActivity<MsgListPresenter> implements ProfileView {
    public MsgListAdapter msgAdapter;
    public VisitorAdapter visitorAdapter;
    
    /**
     * Read once from the intent in initObservers; false when the extra is absent, which gives the
     * message list.
     */
    public boolean isVisitorMode;
    /**
     * Zero until the first refresh sets it to 1; each load-more adds one.
     */
    public int currentPage;
    public static final int DEFAULT_VALUE = 0;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(2131362778)
    public RecyclerView mRecView;

    @Override
    public final void initListeners() {
        // The presenter is built from the component's two repositories; a null one throws before
        // it is created.
        MusicRepository musicRepository = activityComponent.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = activityComponent.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new MsgListPresenter(musicRepository, apiRepository);
    }

    @Override
    public final View getLayoutView() {
        // The exception names the first missing child among the BannerView, RecyclerView,
        // SmartRefreshLayout and BaseTopBar. The root must be a ConstraintLayout.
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
    public final void initObservers() {
        isVisitorMode = getIntent().getBooleanExtra("INTENT_KEY",false);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        if(isVisitorMode){
            visitorAdapter = new VisitorAdapter();
            mRecView.setAdapter(visitorAdapter);
            // Only visitor mode changes the toolbar title.
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.mine_visitors));
        }else{
            msgAdapter = new MsgListAdapter();
            mRecView.setAdapter(msgAdapter);
        }

        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            loadPage();
        });
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            loadPage();
        });

        // Listeners go on the adapter that was created; visitor rows are handled by SongListSource
        // with this activity and 2.
        if(isVisitorMode){
            visitorAdapter.setOnItemClickListener(new SongListSource(this, 2));
        }else{
            msgAdapter.setOnItemClickListener((adapter, view, position) -> openMessage(position));
            msgAdapter.setOnItemChildClickListener((adapter, view, position) -> openSender(position));
        }
    }

    @Override
    public final void showVisitors(List<VisitorEntity> list) {
        // Loading means this answers a load-more: rows are appended, or an empty page ends paging.
        // Otherwise the list is replaced.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if ((list == null) || (list.size() == 0)) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                visitorAdapter.addData(list);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
                // After a refresh completes, pull-to-refresh is turned off, so later pages arrive
                // only through load-more.
                mSmartRefresh.setEnableRefresh(false);
            }
            if ((list == null) || (list.size() == 0)) {
                visitorAdapter.setEmptyView(2131558498);
            }
            visitorAdapter.setList(list);
        }
        // Fewer than 30 rows marks the last page; for example, 7 visitors turn load-more off.
        if (list == null || list.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public final void showMessages(List<MsgEntity> list) {
        // Same flow as showVisitors, with the message adapter and its own empty view.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if ((list == null) || (list.size() == 0)) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                msgAdapter.addData(list);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.setEnableRefresh(false);
            }
            if ((list == null) || (list.size() == 0)) {
                msgAdapter.setEmptyView(2131558496);
            }
            msgAdapter.setList(list);
        }
        if (list == null || list.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    public final void stopRefreshing() {
        mSmartRefresh.autoRefresh();
    }

    /** The first page is loaded through the refresh listener, as for the other paged lists. */
    @Override
    public final void initPermission() {
        mSmartRefresh.autoRefresh();
    }

    /** Loads the current page of visitors or messages. */
    public final void loadPage() {
        // Picks the request by mode; currentPage has already been set by the listener that called
        // it.
        if (isVisitorMode) {
            presenter.loadVisitors(currentPage);
        } else {
            presenter.loadMessages(currentPage);
        }
    }

    /**
     * A message that leads somewhere (jump 1) opens the comments of the dynamic it is about; the
     * comment screen loads the dynamic from its id (type 6).
     */
    public final void openMessage(int position) {
        MsgEntity msg = msgAdapter.getItem(position);
        // getJump is checked for null first because comparing the boxed value with 1 unboxes it,
        // and a null would throw.
        if (msg.getJump() != null && msg.getJump() == 1) {
            startActivitySafely(this, new Intent(this, PingLunActivity.class)
                    .putExtra("INTENT_KEY", 6).putExtra("INTENT_KEY2", msg.getId()));
        }
    }

    /** The sender's avatar opens their page when it may be shown, as for a visitor. */
    public final void openSender(int position) {
        MsgEntity msg = msgAdapter.getItem(position);
        // Same null check before unboxing; any value other than 1 shows a toast instead.
        if (msg.getJump_home() != null && msg.getJump_home() == 1) {
            // A UserEntity is filled only with the sender fields the message carries and passed to
            // OtherHomePageActivity.
            UserEntity userEntity = new UserEntity();
            userEntity.setId(msg.getUserid());
            userEntity.setSex(msg.getSex());
            userEntity.setName(msg.getName());
            userEntity.setSignature(msg.getSignature());
            userEntity.setLogo(msg.getLogo());
            startActivitySafely(this, new Intent(this, OtherHomePageActivity.class).putExtra("INTENT_KEY", userEntity));
        } else {
            showToast(getString(com.bts.song.lyric.free.music.download.R.string.user_no));
        }
    }
}
