/*
 * Shows one music list and keeps it in step with the presenter and EventBus: the mine list when
 * listType is 0, the favorite list otherwise. onCreate reads listType from the "type" argument,
 * and initView registers for events and wires the adapter. loadData uses listType and the
 * activity's INTENT_KEY extra to pick what the presenter loads, and results come back through
 * showMusicList. Outside the mine list, a row tap may first open the overlay permission screen,
 * and onActivityResult then resumes playback from pendingPosition. Change events reload the list,
 * while play-state events only move the highlight.
 */
package com.selratec.song.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.MusicManagerActivity;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.utils.Logger;

import contract.MusicView;

import app.network.MusicRepository;

import ui.binding.RecyclerLayoutBinding;

import app.di.FragmentComponent;

import event.CollectChangedEvent;
import event.MusicStateEvent;
import event.PlayStateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.MvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.CollPresenter;

import api.ApiRepository;

import songlist.SongListIds;

public class CollFragment extends MvpFragment<CollPresenter> implements MusicView {


    /**
     * Value of listType for the mine list; any other value, including 1, is handled as the
     * favorite list.
     */
    public static final int TYPE_MINE = 0;
    /**
     * Stays 0, the mine list, when no arguments are set; it decides what is loaded, removed from
     * and highlighted.
     */
    public int listType;
    /**
     * When non-empty in the mine list, this is passed to loadSongList and removeMusic instead of
     * using the collect list calls.
     */
    public String listKeyword;

    @BindView(R.id.mRecView)
    public RecyclerView mRecView;
    @BindView(R.id.mIvEdit)
    public ImageView mIvEdit;

    public MusicListAdapter adapter;
    /**
     * Replaced on every item child click; its delete callback keeps the position of the row it was
     * opened for.
     */
    public MusicDealPopup dealPopup;
    /**
     * Remembered before the permission screen opens, so that onActivityResult can start playback
     * at the same row.
     */
    public int pendingPosition;

    // Plays the list from the given position; outside the mine list the overlay permission is asked for first
    public static void playWithOverlayCheck(CollFragment fragment, int position) {
        // Example: in the favorite list on API 23 or later without overlay permission, tapping row
        // 3 stores 3 and opens the settings screen with request code 0. For the mine list or below
        // API 23, playback starts at once.
        if (fragment.listType == TYPE_MINE) {
            ((BaseActivity) fragment.requireActivity()).playList(fragment.adapter.getData(), position);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(fragment.requireActivity())) {
                fragment.pendingPosition = position;
                safeStartActivityForResult(fragment,
                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse(new StringBuilder("package:").append(fragment.requireActivity().getPackageName()).toString())), 0);
            } else {
                ((BaseActivity) fragment.requireActivity()).playList(fragment.adapter.getData(), position);
            }
        } else {
            ((BaseActivity) fragment.requireActivity()).playList(fragment.adapter.getData(), position);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Ignores the given inflater and container; the @BindView fields are filled in separately
        // by CollFragment_ViewBinding.
        return RecyclerLayoutBinding.inflate(getLayoutInflater()).rootLayout;
    }

    @Override
    public final void initView() {
        // Turns on the three @Subscribe handlers below, which are delivered on the main thread.
        EventBus.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        requireActivity();
        adapter = new MusicListAdapter();
        mRecView.setAdapter(adapter);
        // Type 1 hides the edit button; INVISIBLE still keeps its layout space.
        if (listType == 1) {
            mIvEdit.setVisibility(View.INVISIBLE);
        }

        adapter.setOnItemClickListener((adapter, view, position) -> playWithOverlayCheck(this, position));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            dealPopup = new MusicDealPopup(requireActivity());
            // The sheet's delete action (mode 1) removes the song from this list.
            dealPopup.listener = () -> {
                // Removal follows the same precedence as loading: a song list keyword
                // only applies to the mine list.
                if (listType == TYPE_MINE && !TextUtils.isEmpty(listKeyword)) {
                    // The item is read from the adapter when the delete action runs, using the
                    // position captured when the sheet opened.
                    presenter.removeMusic(position, adapter.getItem(position), listKeyword);
                } else if (listType == TYPE_MINE) {
                    presenter.removeMine(position, adapter.getItem(position));
                } else {
                    presenter.removeFavorite(position, adapter.getItem(position));
                }
                dealPopup.dismiss();
            };
            dealPopup.showMusicPopup(adapter.getData(), position, 1);
        });
    }

    @OnClick({R.id.mIvEdit, R.id.mTvAllPlay})
    public void cliclView(View view) {
        // Shared by the edit and play-all buttons; the view id picks the action.
        switch (view.getId()) {
            case R.id.mIvEdit:
                // With a null or empty list the edit click does nothing.
                if (adapter.getData() != null && adapter.getData().size() != 0) {
                    // Without a keyword, the manager gets INTENT_KEY 0 plus a SongListEntity built
                    // here (id MY_COLLECT for the mine list, MY_FAVORITE otherwise). With a
                    // keyword it gets INTENT_KEY 1. The songs go under INTENT_KEY3 in both cases.
                    if (TextUtils.isEmpty(listKeyword)) {
                        SongListEntity entity = new SongListEntity();
                        if (listType == TYPE_MINE) {
                            entity.set_id(SongListIds.MY_COLLECT);
                        } else {
                            entity.set_id(SongListIds.MY_FAVORITE);
                        }
                        entity.setName(getString(R.string.mine_coll));
                        safeStartActivity(this, new Intent(requireActivity(), MusicManagerActivity.class)
                                .putExtra("INTENT_KEY", 0)
                                .putExtra("INTENT_KEY2", entity)
                                .putParcelableArrayListExtra("INTENT_KEY3", (ArrayList) adapter.getData()));
                    } else {
                        safeStartActivity(this, new Intent(requireActivity(), MusicManagerActivity.class)
                                .putExtra("INTENT_KEY", 1)
                                .putParcelableArrayListExtra("INTENT_KEY3", (ArrayList) adapter.getData()));
                    }
                }

                break;
            case R.id.mTvAllPlay:
                // Play-all always starts at position 0 and skips the overlay check that row taps
                // go through.
                if (adapter.getData().size() > 0) {
                    ((BaseActivity) requireActivity()).playList(adapter.getData(), 0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void loadData() {
        // Read again on every call, so the keyword follows the host activity's current intent;
        // both refresh handlers below repeat this same three-way choice.
        listKeyword = requireActivity().getIntent().getStringExtra("INTENT_KEY");
        if (listType == TYPE_MINE) {
            if (TextUtils.isEmpty(listKeyword)) {
                presenter.loadCollectList();
            } else {
                presenter.loadSongList(listKeyword);
            }

        } else {
            presenter.loadFavoriteList();
        }


    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("type");
        }

    }

    @Override
    public final void onDestroy() {
        // Unregistered here because registration happens in initView; the two must stay paired to
        // avoid duplicate or leaked subscribers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public final void inject() {
        // Both component results must be non-null, or requireNonNull throws NullPointerException
        // with the given message.
        FragmentComponent component = this.component;
        MusicRepository dataManager = component.appComponent.getRepository();
        Objects.requireNonNull(dataManager, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.appComponent.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new CollPresenter(dataManager, apiRepository);
        Objects.requireNonNull(BaseApp.getInstance(), "Cannot return null from a non-@Nullable component method");

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(CollectChangedEvent event) {
        if (listType == TYPE_MINE) {
            if (TextUtils.isEmpty(listKeyword)) {
                presenter.loadCollectList();
            } else {
                presenter.loadSongList(listKeyword);
            }

        } else {
            presenter.loadFavoriteList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicStateEvent event) {
        if (listType == TYPE_MINE) {
            if (TextUtils.isEmpty(listKeyword)) {
                presenter.loadCollectList();
            } else {
                presenter.loadSongList(listKeyword);
            }

        } else {
            presenter.loadFavoriteList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(PlayStateEvent event) {
        // Only the mine list highlights the playing song; the favorite list ignores this event.
        if (listType == TYPE_MINE) {
            adapter.setHighlight(event.id, event.playing);
        }
    }

    @Override
    public final void showMusicList(List<MusicEntity> data) {
        // The rows are always replaced first; only a null or empty result also gets the empty view
        // matching the list type.
        adapter.setList(data);
        if (data == null || data.size() == 0) {
            if (listType == TYPE_MINE) {
                adapter.setEmptyView(2131558494);
            } else {
                adapter.setEmptyView(2131558497);
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 from playWithOverlayCheck is handled; if the permission is still
        // missing, nothing plays and pendingPosition is left as it was.
        if (requestCode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(requireActivity())) {
                ((BaseActivity) requireActivity()).playList(adapter.getData(), pendingPosition);
            }

        }
    }

    // Logs the call, then starts the activity for a result unless the intent is null
    public static void safeStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is dropped without starting anything or reporting an error.
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    // The rest of MusicView. CollPresenter only calls showMusicList; the week, month and collected
    // song lists are music lists too and are shown the same way. Song lists have no place here.

    @Override
    public final void showWeekMusic(List<MusicEntity> weekMusic) {
        showMusicList(weekMusic);
    }

    @Override
    public final void showMonthMusic(List<MusicEntity> month) {
        showMusicList(month);
    }

    @Override
    public final void showCollMusic(List<MusicEntity> collMusic) {
        showMusicList(collMusic);
    }

    @Override
    public final void showSonglists(List<SongListEntity> songLists) {
    }
}
