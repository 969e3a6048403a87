package com.selratec.song.activity.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.applovin.impl.qy;
import com.applovin.impl.sdk.ad.p_2;
import com.applovin.impl.sdk.ad.q;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.ironsource.sdk.mediation.R;
import com.library.musicplay.greendao.SongListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;
import java.util.Objects;

import contract.SonglistView;

import app.di.RepositoryFactory;

import app.mine.presenter.SongListPresenter4;

import api.ApiRepository;

import app.network.MusicRepository;

import viewbinding.ViewBinder;

/**
 * Paged song-list screen. The "INTENT_KEY" extra chooses the title, the layout manager and the
 * item layout. Pages are delivered through the SmartRefreshLayout.
 */
public class SonglistActivity extends BaseActivity<SongListPresenter4> implements SonglistView {

    @BindView
    public RecyclerView mRecView;
    @BindView
    public SmartRefreshLayout mSmartRefresh;
    public SonglistAdapter songlistAdapter;
    public int listType;

    public static final int DEFAULT_TYPE = 0x00;
    public int page;


    @Override
    public final void initListeners() {
        RepositoryFactory factory = this.repositoryFactory;
        MusicRepository musicRepository = factory.appComponent.musicRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = factory.appComponent.apiRepository();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new SongListPresenter4(musicRepository, apiRepository);
        Objects.requireNonNull(factory.appComponent.extraDependency(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(2131558449, null, false);
        // each required child is checked in turn; the first missing id is reported
        int i = 2131361981;
        if ((BannerView) ViewBinder.findChildView(view, 2131361981) != null) {
            i = 2131362665;
            if ((PlayerView) ViewBinder.findChildView(view, 2131362665) != null) {
                i = 2131362778;
                if ((RecyclerView) ViewBinder.findChildView(view, 2131362778) != null) {
                    i = 2131362825;
                    if ((SmartRefreshLayout) ViewBinder.findChildView(view, 2131362825) != null) {
                        i = R.id.toolbar;
                        if ((BaseTopBar) ViewBinder.findChildView(view, R.id.toolbar) != null) {
                            return (ConstraintLayout) view;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initObservers() {
        // A missing extra defaults to 1. Types 1 and 2 use a single-column list. Any other value
        // uses a two-column grid with a different item layout.
        listType = getIntent().getIntExtra("INTENT_KEY", 1);
        if (listType == 1) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.find_danqu));
            mRecView.setLayoutManager(new LinearLayoutManager(this));
            songlistAdapter = new SonglistAdapter(2131558521, null);
        } else if (listType == 2) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.find_new_songlist));
            mRecView.setLayoutManager(new LinearLayoutManager(this));
            songlistAdapter = new SonglistAdapter(2131558521, null);
            // Type 2 clears the horizontal margins. The cast only works while mRecView's parent is
            // a SmartRefreshLayout.
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mRecView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            mRecView.setLayoutParams(layoutParams);
        } else {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.find_day_songlist));
            mRecView.setLayoutManager(new GridLayoutManager(this, 2));
            songlistAdapter = new SonglistAdapter(2131558526, null);
        }
        mRecView.setAdapter(songlistAdapter);
        songlistAdapter.setOnItemClickListener(new qy(this, 4));

        mSmartRefresh.d0 = new p_2(this, 5);
        mSmartRefresh.w(new q(this, 4));
    }

    @Override
    public final void showSonglists(List<SongListEntity> songlists) {
        // During a load-more the page is appended. In every other state, including refresh, it
        // replaces the list.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if (songlists == null || songlists.size() == 0) {
                mSmartRefresh.k();
            } else {
                mSmartRefresh.j();
                songlistAdapter.addData(songlists);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.m();
                mSmartRefresh.D = false;
            }
            if (songlists == null || songlists.size() == 0) {
                // The empty view is set only for a null or empty result outside load-more. It is
                // never set while appending.
                songlistAdapter.setEmptyView(2131558496);
            }
            songlistAdapter.setList(songlists);
        }

        // Fewer than 30 items, including null or empty, calls u(false) after either branch. A full
        // page of 30 or more leaves it untouched.
        if (songlists == null || songlists.size() < 30) {
            mSmartRefresh.u(false);
        }
    }

    @Override
    public final void initPermission() {
        mSmartRefresh.h();
    }
}
