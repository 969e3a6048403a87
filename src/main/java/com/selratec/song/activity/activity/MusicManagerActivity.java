package com.selratec.song.activity.activity;

import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;

import androidx.core.content.ContextCompat;

import app.listeners.ItemChildClickListener;
import app.mine.presenter.PlaylistTask;
import app.mine.presenter.SearchLyricPresenter;
import com.selratec.song.app.App;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import songlist.SongListIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch screen for the songs of a list. Extras: INTENT_KEY (the caller's page mode), INTENT_KEY2
 * (the SongListEntity, when the songs belong to one) and INTENT_KEY3 (ArrayList of MusicEntity).
 * Each row has a check box (adapter mode 4); "select all" checks or clears every row, "play"
 * plays the checked songs, and "delete" removes the checked songs from the song list as its
 * one-song removal does: from the collection through SearchLyricPresenter.toggleFavorite, from a
 * stored song list through PlaylistTask's removal (both reach the account).
 */
public class MusicManagerActivity extends BaseActivity {

    /**
     * Built with no rows and mode 4 (a check box per row). initObservers fills it, so it relies on
     * this method having run first.
     */
    public MusicListAdapter adapter;

    public RecyclerView recyclerView;

    public TextView selectAllView;

    public TextView playView;

    public TextView deleteView;

    public int mode;

    public SongListEntity songList;

    /** Number of checked rows; kept in step by toggleAll and by ItemChildClickListener kind 1. */
    public int checkedCount;

    @Override
    public View getLayoutView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        selectAllView = newAction(bar, getString(R.string.select_all));
        playView = newAction(bar, getString(R.string.exo_controls_play_description));
        deleteView = newAction(bar, getString(R.string.delete));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public final TextView newAction(LinearLayout bar, String text) {
        TextView view = new TextView(this);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        bar.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    @Override
    public void initListeners() {
        // initObservers calls setList on this adapter, so the adapter must exist before the intent
        // is read.
        adapter = new MusicListAdapter(R.layout.item_music_list, null, 4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        selectAllView.setOnClickListener(v -> toggleAll());
        playView.setOnClickListener(v -> playChecked());
        deleteView.setOnClickListener(v -> deleteChecked());
        // Kind 1 turns a row's check box on or off and keeps checkedCount in step. toggleAll and
        // updateSelectAllColor read that count.
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this, 1));
    }

    @Override
    public void initObservers() {
        mode = getIntent().getIntExtra("INTENT_KEY", 0);
        Parcelable list = getIntent().getParcelableExtra("INTENT_KEY2");
        // A missing extra or any other Parcelable leaves songList null. That hides delete, and
        // deleteChecked then returns early.
        songList = list instanceof SongListEntity ? (SongListEntity) list : null;
        ArrayList<MusicEntity> musics = getIntent().getParcelableArrayListExtra("INTENT_KEY3");
        if (musics == null) {
            musics = new ArrayList<>();
        }
        // Rows always start unchecked, whatever flag the entities carry. This matches checkedCount
        // being set to 0 just below.
        for (MusicEntity music : musics) {
            music.setChecked(false);
        }
        adapter.setList(musics);
        checkedCount = 0;
        updateSelectAllColor();
        // Deleting needs a list to delete from.
        deleteView.setVisibility(songList == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initPermission() {
    }

    public final List<MusicEntity> getChecked() {
        List<MusicEntity> checked = new ArrayList<>();
        for (MusicEntity music : adapter.getData()) {
            if (music.isChecked()) {
                checked.add(music);
            }
        }
        return checked;
    }

    /** Checks every row, or clears them all when every row is already checked. */
    public final void toggleAll() {
        List<MusicEntity> data = adapter.getData();
        // An empty list never counts as all checked. For 3 rows with 2 checked, every row is
        // checked and the count becomes 3. With all 3 checked, every row is cleared and the count
        // becomes 0.
        boolean allChecked = !data.isEmpty() && getChecked().size() == data.size();
        for (MusicEntity music : data) {
            music.setChecked(!allChecked);
        }
        // Set directly instead of recounting, because every row now has the same state.
        checkedCount = allChecked ? 0 : data.size();
        adapter.notifyDataSetChanged();
        updateSelectAllColor();
    }

    public final void playChecked() {
        List<MusicEntity> checked = getChecked();
        if (checked.isEmpty()) {
            return;
        }
        // Plays only the checked songs, in row order, starting with the first of them.
        playList(checked, 0);
    }

    public final void deleteChecked() {
        List<MusicEntity> checked = getChecked();
        if (checked.isEmpty() || songList == null) {
            return;
        }
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        Long listId = songList.get_id();
        // Without a DaoSession or a list id nothing is stored. The checked rows still leave the
        // screen, and RESULT_OK is still set.
        if (daoSession != null && listId != null) {
            JoinMusicListDao joinDao = daoSession.getJoinMusicListDao();
            for (MusicEntity music : checked) {
                if (SongListIds.MY_COLLECT.equals(listId)) {
                    // toggleFavorite flips the state, so it runs only for songs that are
                    // favourites now. Otherwise it would add them.
                    if (((App) BaseApp.getInstance()).getRepository().isFavorite(music)) {
                        SearchLyricPresenter.toggleFavorite(music);
                    }
                } else if (music.get_id() != null && SongListIds.MY_FAVORITE.equals(listId)) {
                    // Deletes the join rows for this list and song straight in the database.
                    // Entities already loaded keep their state, which is why the list's songs are
                    // reset below.
                    joinDao.queryBuilder()
                            .where(JoinMusicListDao.Properties.LId.eq(listId), JoinMusicListDao.Properties.MId.eq(music.get_id()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                } else if (music.get_id() != null) {
                    // a song list: cover, MusicStateEvent and the account, as its sheet's Delete
                    new ObservableCreate<Boolean>(new PlaylistTask(null, songList, music, 1))
                            .subscribe(removed -> { }, Throwable::printStackTrace);
                }
            }
            // Clears the list's cached songs, so the next read loads them again from the join
            // table.
            songList.resetMusicEntities();
        }
        // Works on a copy so the adapter's current data is not changed before setList. removeAll
        // matches rows by MusicEntity.equals.
        List<MusicEntity> remaining = new ArrayList<>(adapter.getData());
        remaining.removeAll(checked);
        adapter.setList(remaining);
        checkedCount = 0;
        updateSelectAllColor();
        // Tells the caller that the list changed.
        setResult(RESULT_OK);
    }

    /** The select-all label is highlighted while every row is checked. */
    public final void updateSelectAllColor() {
        // Uses the counter, not a recount. Toggling an empty list leaves the label unhighlighted.
        boolean all = !adapter.getData().isEmpty() && checkedCount == adapter.getData().size();
        selectAllView.setTextColor(ContextCompat.getColor(this, all ? R.color.main_1 : R.color.black_50));
    }
}
