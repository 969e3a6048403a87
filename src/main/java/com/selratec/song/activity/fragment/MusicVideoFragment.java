/*
 * Shows a list of songs in a RecyclerView inside an MVP fragment whose behaviour depends on an
 * integer type read from its arguments. onCreate reads the type, and initView sets up the adapter,
 * the click handlers and the event-bus registration. The click method and the event subscriber
 * then branch on that type. Tapping a row plays the adapter's list from that row, while tapping a
 * row's child view opens a shared popup for that song.
 */
package com.selratec.song.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.selratec.song.activity.activity.MusicManagerActivity;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import base.MvpFragment;

import org.greenrobot.eventbus.ThreadMode;

import ui.binding.RecyclerLayoutBinding;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import events.MusicRefreshEvent;

public class MusicVideoFragment extends MvpFragment {
    @BindView(2131362306)
    public ImageView mIvEdit;
    @BindView(2131362778)
    public RecyclerView mRecView;
    public static final int DEFAULT_TYPE = 0;
    public MusicDealPopup dealPopup;
    /**
     * Read from the "type" argument in onCreate. The value 0 enables the edit screen and highlight
     * updates, and 1 hides the edit icon.
     */
    public int type = DEFAULT_TYPE;
    public MusicListAdapter adapter;

    // Starts the activity unless the intent is null
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        // The log line runs before the null check, so it is written even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {return;}
        fragment.startActivity(intent);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Ignores both parameters, inflates through the fragment's own inflater and returns the
        // binding's root view.
        return RecyclerLayoutBinding.inflate(getLayoutInflater()).rootView;
    }

    @Override
    public final void initView() {
        // Registered here and unregistered in onDestroy, so the subscriber below gets events from
        // view setup until the fragment is destroyed.
        EventBusWrapper.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        requireActivity();
        adapter = new MusicListAdapter();
        mRecView.setAdapter(adapter);
        if (type == 1){
            // INVISIBLE hides the icon but keeps its space in the layout.
            mIvEdit.setVisibility(View.INVISIBLE);
        }
        adapter.setOnItemClickListener((quickAdapter, view, position) -> ((BaseActivity)requireActivity()).playList(adapter.getData(), position));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> showDealPop(view, position));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is absent, so a missing argument leaves the default type.
        if (arguments != null) {type = arguments.getInt("type");}
    }

    @OnClick({2131362306, 2131362055})
    public void cliclView(View view) {
        switch (view.getId()) {
            case 2131362055:
                // Plays the whole current list starting at index 0; an empty list does nothing.
                if (adapter.getData().size() > 0){((BaseActivity)requireActivity()).playList(adapter.getData(),0);}
                break;
            case 2131362306:
                if (adapter.getData() == null || adapter.getData().size() == 0) {return;}
                if (type == 0) {
                    // The raw cast requires the adapter's data to be an ArrayList, because
                    // putParcelableArrayListExtra takes that type.
                    startActivitySafely(MusicVideoFragment.this, new Intent(requireActivity(), MusicManagerActivity.class).putExtra("INTENT_KEY", 2).putParcelableArrayListExtra("INTENT_KEY3", (ArrayList) adapter.getData()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent musicEvent) {
        // Only type 0 lists react to playback state changes.
        if (type == 0) { adapter.setHighlight(musicEvent.id, musicEvent.status); }
    }

    @Override
    public final void inject() {
    }

    private void showDealPop(View view, int position) {
        // Created on first use and reused for later rows; the last argument to showMusicPopup is
        // fixed at 1 here.
        if (dealPopup == null) {
            dealPopup = new MusicDealPopup(requireActivity());
        }
        dealPopup.showMusicPopup(adapter.getData(), position, 1);
    }

    @Override
    public final void loadData() {
        requireActivity().getIntent().getStringExtra("INTENT_KEY");
    }

    @Override
    public final void onDestroy() {
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }
}
