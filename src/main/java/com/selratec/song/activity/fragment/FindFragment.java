/*
 * Builds a discovery page from one shared result held by the App: a sideways song-album row, a
 * new-music list, a sideways album row and a two-column playlist grid, plus four tiles that open
 * list screens. createView checks the layout by hand into SmartRefreshBinding, and the other three
 * lists come from the @BindView fields. bindData fills the adapters; it runs from loadData when
 * the App's eventPending flag is set, on each FindEvent, and when the page becomes visible.
 * Otherwise loadData asks the activity to fetch the data and waits for a FindEvent.
 */
package com.selratec.song.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.SonglistActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.NativeView;
import com.selratec.song.entity.FindEntity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.library.musicplay.BaseApp;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.network.MusicRepository;

import ui.binding.SmartRefreshBinding;

import app.di.FragmentComponent;

import events.FindEvent;
import event.PlayStateEvent;

import grid.FindSpanSizeLookup;

import java.util.Objects;

import base.MvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.FindPresenter;

import api.ApiRepository;

public class FindFragment extends MvpFragment<FindPresenter> {

    /**
     * Written as the "type" argument by newInstance.
     */
    public static final int TYPE_FIND = 0;

    public MusicListAdapter musicAdapter;
    public SonglistAdapter albumAdapter;
    public SonglistAdapter songAlbumAdapter;

    public MusicDealPopup dealPopup;

    /**
     * Stays true until the first onResume, so the ad view is refreshed only on later resumes.
     */
    public boolean firstResume = true;
    @BindView(R.id.mRecDaySonglist)
    public RecyclerView mRecDaySonglist;
    @BindView(R.id.mRecNewMusic)
    public RecyclerView mRecNewMusic;
    @BindView(R.id.mRecNewSonglist)
    public RecyclerView mRecNewSonglist;
    public int lastPage;
    /**
     * Set in createView and used by initView, onResume and the event handlers, so createView must
     * run before them.
     */
    public SmartRefreshBinding binding;
    public SonglistAdapter playlistAdapter;

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_FIND);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Binds the layout's views by hand and reports the first required view that is missing
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(2131558512, null, false);
        int id;
        // Each step stores its id before the lookup, so a break leaves id at the missing view and
        // the error can name it. Example: if the third view checked is absent, id still holds
        // 2131362775 when the block breaks, and the message gives that resource's name.
        missingId: {
            id = 2131362673;
            NativeView nativeAdView = (NativeView) ViewBindings.findChildViewById(view, id);
            if (nativeAdView == null) {
                break missingId;
            }
            id = 2131362774;
            RecyclerView contentList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (contentList == null) {
                break missingId;
            }
            id = 2131362775;
            // Views checked only for presence are not kept; they must exist, but the binding gets
            // no reference to them.
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131362783;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131362784;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a SmartRefreshLayout; this root is also
            // passed to the binding twice and returned as the fragment's view.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
            id = 2131362953;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131362956;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131362989;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131362990;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131363047;
            View albumView = ViewBindings.findChildViewById(view, id);
            if (albumView == null) {
                break missingId;
            }
            id = 2131363048;
            View songView = ViewBindings.findChildViewById(view, id);
            if (songView == null) {
                break missingId;
            }
            id = 2131363064;
            View billBoardView = ViewBindings.findChildViewById(view, id);
            if (billBoardView == null) {
                break missingId;
            }
            id = 2131363065;
            View mvView = ViewBindings.findChildViewById(view, id);
            if (mvView == null) {
                break missingId;
            }
            binding = new SmartRefreshBinding(refreshLayout, nativeAdView, contentList, refreshLayout, albumView,
                    songView, billBoardView, mvView);
            return refreshLayout;
        }
        // Reached only through a break: a missing required view ends creation with a
        // NullPointerException naming its resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        EventBus.getDefault().register(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new FindSpanSizeLookup());

        // This list comes from the binding rather than from @BindView, and it scrolls sideways.
        binding.contentList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each adapter starts with null data and its own row layout; the rows arrive later through
        // bindData.
        songAlbumAdapter = new SonglistAdapter(2131558527, null);
        binding.contentList.setAdapter(songAlbumAdapter);


        mRecNewMusic.setLayoutManager(new LinearLayoutManager(requireActivity()));
        musicAdapter = new MusicListAdapter(2131558537, null);
        mRecNewMusic.setAdapter(musicAdapter);

        mRecNewSonglist.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new SonglistAdapter(2131558528, null);
        mRecNewSonglist.setAdapter(albumAdapter);

        mRecDaySonglist.setLayoutManager(new GridLayoutManager(requireActivity(), 2, GridLayoutManager.VERTICAL, false));
        playlistAdapter = new SonglistAdapter(2131558524, null);
        mRecDaySonglist.setAdapter(playlistAdapter);


        // INTENT_KEY tells SonglistDetailsActivity which kind of item it gets: 2 playlist, 1 song
        // album, 2 album (as SongListSource opens it), 3 billboard.
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(requireActivity(), SonglistDetailsActivity.class)
                .putExtra("INTENT_KEY", 2)
                .putExtra("INTENT_KEY2", playlistAdapter.getData().get(position))));


        // As with playlists, the tapped item goes as INTENT_KEY2 and is read from the adapter's
        // current data at tap time.
        songAlbumAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(requireActivity(), SonglistDetailsActivity.class)
                .putExtra("INTENT_KEY", 1)
                .putExtra("INTENT_KEY2", songAlbumAdapter.getData().get(position))));

        // A new-music row tap opens no screen; the tapped song goes to presenter.selected.
        musicAdapter.setOnItemClickListener((adapter, view, position) -> presenter.selected(musicAdapter.getItem(position)));
        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            dealPopup = new MusicDealPopup(requireActivity());
            // The sheet's delete action (mode 1) removes the song from the new-music list.
            dealPopup.listener = () -> {
                // The song is looked up when the delete action runs, using the position captured
                // when the sheet opened.
                presenter.removeMusic(position, musicAdapter.getItem(position));
                dealPopup.dismiss();
            };
            dealPopup.showMusicPopup(musicAdapter.getData(), position, 1);
        });
        // New albums open the details screen with the same INTENT_KEY 2 as playlists.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(requireActivity(), SonglistDetailsActivity.class)
                .putExtra("INTENT_KEY", 2)
                .putExtra("INTENT_KEY2", albumAdapter.getData().get(position))));

        // Pulling down asks the app for the find data again; FindEvent ends the refresh.
        binding.secondRefreshLayout.setOnRefreshListener(refreshLayout -> ((App) BaseApp.getInstance()).onReady());

    }

    /**
     * Fills all four adapters from App.findResult, each with setNewInstance; while that result is
     * null, the lists are left as they are.
     */
    public final void bindData() {
        FindEntity entity = ((App) BaseApp.getInstance()).findResult;
        if (entity != null) {
            musicAdapter.setNewInstance(entity.getSongs());
            albumAdapter.setNewInstance(entity.getAlbum());
            songAlbumAdapter.setNewInstance(entity.getSong_album());
            playlistAdapter.setNewInstance(entity.getPlaylist());
        }
    }

    @OnClick({R.id.mRlAlbum, R.id.mRlBillBoard, R.id.mRlSong, R.id.mRlMV})
    public void clickView(View view) {
        // Album (1), MV (2) and song (3) open SonglistActivity with that INTENT_KEY, while the
        // billboard opens SonglistDetailsActivity with 3.
        switch (view.getId()) {
            case R.id.mRlAlbum:
                safeStartActivity(this, new Intent(requireActivity(), SonglistActivity.class)
                        .putExtra("INTENT_KEY", 1));
                break;
            case R.id.mRlBillBoard:
                safeStartActivity(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                        .putExtra("INTENT_KEY", 3));
                break;
            case R.id.mRlMV:
                safeStartActivity(this, new Intent(requireActivity(), SonglistActivity.class)
                        .putExtra("INTENT_KEY", 2));
                break;
            case R.id.mRlSong:
                safeStartActivity(this, new Intent(requireActivity(), SonglistActivity.class)
                        .putExtra("INTENT_KEY", 3));
                break;
            default:
                break;
        }
    }

    @Override
    public final void loadData() {
        // Uses the data from the App when it is already loaded; otherwise asks the activity to
        // fetch it, and a FindEvent then triggers the bind.
        if (((App) BaseApp.getInstance()).eventPending) {
            bindData();
        } else {
            ((BaseActivity) requireActivity()).loadFindData();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("pageType");
        }

    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips the ad refresh on the first resume only; every later resume reloads and shows the
        // native ad view.
        if (!firstResume) {
            binding.nativeAdView.refreshNative();
            binding.nativeAdView.show();
        }
        firstResume = false;
    }

    @Override
    public final void inject() {
        // Builds FindPresenter the same way CollFragment builds its presenter; a null repository
        // or settings throws NullPointerException.
        FragmentComponent component = this.component;
        MusicRepository dataManager = component.appComponent.getRepository();
        Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.appComponent.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new FindPresenter(dataManager, apiRepository);
        Objects.requireNonNull(BaseApp.getInstance(), "Cannot return null from a non-@Nullable component method");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFindData(FindEvent event) {
        // The loading indicator and pull-to-refresh are ended on every event, but the lists are
        // rebound only while the fragment is added.
        dismissLoading();
        binding.secondRefreshLayout.finishRefresh();
        if (isAdded()) {
            bindData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(PlayStateEvent event) {
        // Unlike CollFragment, this always highlights: setHighlight gets the song id and whether
        // it is playing.
        musicAdapter.setHighlight(event.id, event.playing);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded() && isVisibleToUser) {
            binding.nativeAdView.refreshNative();
            binding.nativeAdView.show();
            bindData();

        }

    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything or reporting an error.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
