/*
 * Shows a paged list of songlists of one of three kinds, chosen by the INTENT_KEY extra. The kind
 * sets the title and the row layout, and decides between a single column and a two-column grid.
 * Pull-to-refresh resets page to 1 and load-more advances it, and both then call loadPage, which
 * picks the presenter method for the kind. showSonglists either appends a page or replaces the
 * list, and turns load-more off when a page has fewer than 30 items. initPermission triggers the
 * first refresh, and tapping a row opens SonglistDetailsActivity for that entity.
 */
package com.selratec.song.activity.activity;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.bts.song.lyric.free.music.download.R;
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

import androidx.viewbinding.ViewBindings;

public class SonglistActivity extends BaseActivity<SongListPresenter4> implements SonglistView {

    @BindView(2131362778)
    public RecyclerView mRecView;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;
    public SonglistAdapter songlistAdapter;
    /**
     * Holds 1, 2 or any other value. It is fixed once initObservers reads it, and loadPage and
     * openSonglist read it again.
     */
    public int listType;

    public static final int DEFAULT_TYPE = 0x00;
    /**
     * Starts at 0. The first refresh sets it to 1, and each load-more adds 1 before loadPage reads
     * it.
     */
    public int page;


    @Override
    public final void initListeners() {
        // Same dependency lookup as ShareSonglistActivity: a null repository or settings throws
        // before the presenter is built.
        RepositoryFactory factory = this.activityComponent;
        MusicRepository musicRepository = factory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = factory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new SongListPresenter4(musicRepository, apiRepository);
    }

    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(2131558449, null, false);
        // each required child is checked in turn; the first missing id is reported
        int i = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            i = 2131362665;
            if ((PlayerView) ViewBindings.findChildViewById(view, 2131362665) != null) {
                i = 2131362778;
                if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) != null) {
                    i = 2131362825;
                    if ((SmartRefreshLayout) ViewBindings.findChildViewById(view, 2131362825) != null) {
                        i = R.id.toolbar;
                        if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            return (ConstraintLayout) view;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. i then holds that id, which is turned into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initObservers() {
        // A missing extra defaults to 1, the single-column branch.
        listType = getIntent().getIntExtra("INTENT_KEY", 1);
        if (listType == 1) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.find_danqu));
            mRecView.setLayoutManager(new LinearLayoutManager(this));
            // Types 1 and 2 share row layout 2131558521 in a single column; every other value uses
            // 2131558526 in a two-column grid.
            songlistAdapter = new SonglistAdapter(2131558521, null);
        } else if (listType == 2) {
            topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.find_new_songlist));
            mRecView.setLayoutManager(new LinearLayoutManager(this));
            songlistAdapter = new SonglistAdapter(2131558521, null);
            // The cast assumes mRecView's parent is the SmartRefreshLayout. Zeroing the side
            // margins and setting the params back removes those margins for type 2 only.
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
        songlistAdapter.setOnItemClickListener((adapter, view, position) -> openSonglist(position));

        // Load-more increments page before loading; for example, after page 1 a pull-up requests
        // page 2. Refresh always restarts at 1.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadPage();
        });
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadPage();
        });
    }

    @Override
    public final void showSonglists(List<SongListEntity> songlists) {
        // Loading is the load-more state. A null or empty page ends loading with the no-more-data
        // footer, and a non-empty page is appended to the existing rows.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if (songlists == null || songlists.size() == 0) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                songlistAdapter.addData(songlists);
            }
        } else {
            // Otherwise the result replaces the rows. Once the first refresh finishes,
            // pull-to-refresh is turned off, so further pages can only be appended.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.setEnableRefresh(false);
            }
            if (songlists == null || songlists.size() == 0) {
                // An empty or null result sets empty layout 2131558496 before the rows are
                // replaced.
                songlistAdapter.setEmptyView(2131558496);
            }
            songlistAdapter.setList(songlists);
        }

        // Fewer than 30 items, including null or empty, calls setEnableLoadMore(false) after either branch. A full
        // page of 30 or more leaves it untouched.
        if (songlists == null || songlists.size() < 30) {
            // For example, a refresh returning 30 items keeps load-more on; if the next page
            // returns 12, they are appended and load-more is turned off.
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public final void initPermission() {
        // autoRefresh runs the refresh listener, so the first load goes through page = 1 and
        // loadPage just like a manual pull.
        mSmartRefresh.autoRefresh();
    }

    /**
     * Loads the current page of the list chosen by listType: 1 albums, 2 song albums, any other
     * value playlists (the same three kinds the find page shows).
     */
    public final void loadPage() {
        // Reads page as the listeners left it. The branches match those in initObservers, so the
        // title and the data come from the same kind.
        if (listType == 1) {
            presenter.loadSongLists(page);
        } else if (listType == 2) {
            presenter.loadSongListsByType(page);
        } else {
            presenter.loadSongListsByCategory(page);
        }
    }

    /**
     * Opens the tapped list in SonglistDetailsActivity, with the page type the find page uses for
     * the same kind: 2 album, 1 song album, 2 playlist.
     */
    public final void openSonglist(int position) {
        // listType 2 maps to details type 1 and every other value maps to 2; for example, listType
        // 3 opens type 2. The adapter entity at position travels in INTENT_KEY2.
        int detailsType = listType == 2 ? 1 : 2;
        startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class)
                .putExtra("INTENT_KEY", detailsType)
                .putExtra("INTENT_KEY2", songlistAdapter.getData().get(position)));
    }
}
