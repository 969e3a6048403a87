package com.selratec.song.activity.activity;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;

import java.util.ArrayList;

import app.listeners.SonglistActionRouter;

import presenter.MusicLoader;

/**
 * Plain list of songs handed over in the intent (INTENT_KEY3, an ArrayList of MusicEntity; without
 * one, the device's songs are read here; the optional INTENT_KEY2 song list gives the title).
 * Tapping a song plays the whole list from it, through SonglistActionRouter kind 1; a row's More
 * opens the song sheet.
 */
public class MusicsActivity extends BaseActivity {

    public MusicListAdapter adapter;

    public RecyclerView recyclerView;

    public TextView titleView;

    public MusicDealPopup dealPopup;

    @Override
    public View getLayoutView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void initListeners() {
        adapter = new MusicListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SonglistActionRouter(this, 1));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (dealPopup == null) {
                dealPopup = new MusicDealPopup(this);
            }
            dealPopup.showMusicPopup(adapter.getData(), position, 0);
        });
    }

    @Override
    public void initObservers() {
        Parcelable songList = getIntent().getParcelableExtra("INTENT_KEY2");
        if (songList instanceof SongListEntity && !TextUtils.isEmpty(((SongListEntity) songList).getName())) {
            titleView.setText(((SongListEntity) songList).getName());
        }
        ArrayList<MusicEntity> musics = getIntent().getParcelableArrayListExtra("INTENT_KEY3");
        if (musics == null) {
            // none handed over (Mine's local row: thousands of songs outgrow an intent's
            // transaction): the device's songs
            new MusicLoader(list -> adapter.setList(list)).loadMusic(this);
            return;
        }
        adapter.setList(musics);
    }

    @Override
    public void initPermission() {
    }
}
