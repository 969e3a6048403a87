/*
 * Shows the user's song lists in one of four modes read from the INTENT_KEY extra: in modes 0 and
 * 1 a tap adds the song passed in INTENT_KEY2 to the tapped list, while in modes 2 and 3 the user
 * checks, drags and deletes lists. The presenter's load answers through onSonglistLoaded, which
 * clears every check mark before filling the adapter. checkedCount mirrors how many entities are
 * checked and drives the select-all colour. Deletes and adds run as observables on the main
 * thread, bound to the lifecycle, and a successful delete reloads the lists. EventBus music-state
 * events also trigger a reload, so the activity registers in initObservers and unregisters in
 * onDestroy.
 */
package com.selratec.song.activity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import api.ApiRepository;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.musicplay.greendao.MusicEntity;
import app.listeners.MultiCallback;
import app.mine.presenter.AddMusicToListAction;
import app.mine.presenter.DeleteSongListTask;
import app.playback.Disposable;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.popup.NewSonglistPopup;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.library.musicplay.greendao.SongListEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.mine.contract.SonglistManagerView;

import app.di.RepositoryFactory;

import event.MusicStateEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import app.network.MusicRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mine.presenter.SonglistManagerPresenter;


public class SonglistManagerActivity extends BaseActivity<SonglistManagerPresenter> implements SonglistManagerView {
    @BindView(R.id.dui_group_head)
    public ConstraintLayout mHeadView;
    @BindView(R.id.dui_group_ok)
    public LinearLayout mOkGroup;
    @BindView(R.id.dygroup_rec)
    public RecyclerView mRecView;
    public SonglistAdapter adapter;

    /**
     * Number of adapter entities currently checked, kept in step by toggleChecked and
     * toggleSelectAll and set to 0 after a delete or a new intent; when it equals the list size
     * the select-all text takes the main colour.
     */
    public int checkedCount;
    /**
     * Set to true at the end of each drag in modes 2 and 3.
     */
    public boolean orderChanged;

    public static final int DEFAULT_MODE = 0;
    /**
     * Defaults to 2 when the extra is absent; 0 and 1 pick a list to add a song to, 2 and 3 manage
     * lists, and 3 also selects reloadSongLists and delete flag 1.
     */
    public int mode = DEFAULT_MODE;

    @Override
    public final void initListeners() {
        // The presenter needs both repositories from the activity's component; a null from either
        // component method throws NullPointerException with the message shown.
        RepositoryFactory factory = this.activityComponent;
        MusicRepository musicRepository = factory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = factory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new SonglistManagerPresenter(musicRepository, apiRepository);
    }


    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(R.layout.activity_songlist_manager, null, false);
        // Each required child view must be present in the inflated layout
        int id = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            id = R.id.dui_group_head;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.dui_group_head) != null) {
                id = 2131362280;
                if ((RoundedImageView) ViewBindings.findChildViewById(view, 2131362280) != null) {
                    id = 2131362335;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362335) != null) {
                        id = R.id.dui_group_ok;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.dui_group_ok) != null) {
                            id = R.id.dygroup_rec;
                            if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.dygroup_rec) != null) {
                                id = R.id.toolbar;
                                if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    id = 2131362994;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362994) != null) {
                                        return (ConstraintLayout) view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the last recorded id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initPermission() {
        refreshData();
    }

    /** Loads the lists of this mode; also called by the presenter after a change. */
    @Override
    public final void refreshData() {
        // Mode 3 asks the presenter to reload, every other mode to load; the same choice is made
        // after deletes, new intents and music-state events.
        if (mode == 3) {
            presenter.reloadSongLists();
        } else {
            presenter.loadSongLists();
        }
    }

    @Override
    public final void initObservers() {
        // A missing extra gives mode 2, so a plain launch opens the management view; registering
        // here is balanced by the unregister in onDestroy.
        mode = getIntent().getIntExtra("INTENT_KEY", 2);
        EventBus.getDefault().register(this);
        boolean isChooseMode = false;
        // Choose modes show the header that opens the new-list popup and hide the OK group that
        // deletes, then use adapter type 1 instead of 2.
        if (mode == 0 || mode == 1) {
            mHeadView.setVisibility(View.VISIBLE);
            topBar.setMidTitleText(getString(R.string.dialog_add));
            mOkGroup.setVisibility(View.GONE);
            isChooseMode = true;
        } else if (mode == 2 || mode == 3) {
            topBar.setLeftText(getString(R.string.select_all));
            topBar.setRightText(getString(R.string.close));
        }

        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SonglistAdapter(isChooseMode ? 1 : 2);
        mRecView.setAdapter(adapter);

        // Must follow the adapter's creation, because bindListeners configures this adapter's drag
        // module and click listeners.
        bindListeners();
    }

    public final void updateSelectAllText() {
        // Compares the counter with the current list size; an empty list with a count of 0 also
        // counts as all selected and gets the main colour.
        boolean isSelectAll = (checkedCount == adapter.getData().size());
        if (isSelectAll) {
            topBar.setLeftTextColor(ContextCompat.getColor(this, R.color.main_1));
        } else {
            topBar.setLeftTextColor(ContextCompat.getColor(this, R.color.black_50));
        }
    }

    @OnClick({R.id.dui_group_head, R.id.dui_group_ok})
    public void clickView(View v) {
        // Both debounced listeners forward here, so the view id decides the action.
        switch (v.getId()) {
            case R.id.dui_group_head:
                new NewSonglistPopup(this).showPopup(null);
                break;
            case R.id.dui_group_ok:
                // The selection is read from the entities' checked flags, not from checkedCount,
                // so exactly the rows shown as checked are deleted.
                ArrayList<SongListEntity> selects = new ArrayList<>();
                for (SongListEntity entity : adapter.getData()) {
                    if (entity.isChecked())
                        selects.add(entity);
                }
                // With nothing checked only a toast appears and no task runs.
                if (selects.size() == 0) {
                    showToast(getString(R.string.check_delete_songlist));
                } else {
                    // Both branches run DeleteSongListTask on the main-thread scheduler, bound to
                    // the lifecycle; mode 3 passes 1 as its last argument, other modes 0, and
                    // LoadingHelper.init is called before subscribing.
                    if (mode == 3) {
                        Observable observable = new ObservableCreate<>(
                                new DeleteSongListTask(presenter, selects, 1));
                        LoadingHelper.init();
                        observable.compose(MainThreadScheduler.INSTANCE)
                                .compose(((SonglistManagerView) presenter.view).bindToLifecycle())
                                .subscribe(newDeleteObserver());
                    } else {
                        Observable observable = new ObservableCreate<>(
                                new DeleteSongListTask(presenter, selects, 0));
                        LoadingHelper.init();
                        observable.compose(MainThreadScheduler.INSTANCE)
                                .compose(((SonglistManagerView) presenter.view).bindToLifecycle())
                                .subscribe(newDeleteObserver());
                    }
                }
                break;
        }
    }

    @Override
    public final void onSonglistLoaded(List<SongListEntity> datas) {
        // Every loaded entity starts unchecked, so check marks from an earlier load never carry
        // over into the new list.
        for (SongListEntity entity : datas) {
            entity.setChecked(false);
        }
        adapter.setList(datas);
        adapter.setList(datas);
        updateSelectAllText();
    }

    public final void bindListeners() {
        // Reordering by drag exists only in management modes and starts from the drag-handle view,
        // not from a long press.
        if (mode == 2 || mode == 3) {
            adapter.getDraggableModule().setToggleViewId(R.id.iv_drag_handle);
            adapter.getDraggableModule().setDragEnabled(true);
            adapter.getDraggableModule().setDragOnLongPressEnabled(false);

            adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                    // Only the end of a drag is recorded; start and move need no action.
                    orderChanged = true;
                }
            });
        }

        // The left top-bar text toggles select-all; the right click is handed to MultiCallback
        // with this activity.
        topBar.setBarLeftClickListener(this::toggleSelectAll);

        topBar.setBarRightClickListener(new MultiCallback(this));

        // A row tap goes through onSonglistClick and a child-view click straight to toggleChecked;
        // both decide by mode.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onSonglistClick(position));

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> toggleChecked(position));
    }

    @Override
    public final void onDestroy() {
        // Balances the register in initObservers; EventBus keeps a reference to registered
        // subscribers until they unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent first so getIntent reads the new mode; the screen is then rebuilt as in
        // initObservers, plus resetting views an earlier intent may have changed.
        setIntent(intent);
        mode = getIntent().getIntExtra("INTENT_KEY", 2);
        boolean isChooseMode = false;
        if (mode == 0 || mode == 1) {
            mHeadView.setVisibility(View.VISIBLE);
            topBar.setMidTitleText(getString(R.string.dialog_add));
            mOkGroup.setVisibility(View.GONE);
            // Clears the select-all and close texts an earlier management intent may have set.
            topBar.setLeftText("");
            topBar.setRightText("");
            isChooseMode = true;
        } else if (mode == 2 || mode == 3) {
            mHeadView.setVisibility(View.GONE);
            mOkGroup.setVisibility(View.VISIBLE);
            topBar.setMidTitleText(getString(R.string.songlist_manager));
            topBar.setLeftText(getString(R.string.select_all));
            topBar.setRightText(getString(R.string.close));
        }
        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SonglistAdapter(isChooseMode ? 1 : 2);
        mRecView.setAdapter(adapter);

        // The fresh adapter starts empty, so the counter restarts at 0 before the lists load.
        checkedCount = 0;
        bindListeners();
        refreshData();
    }

    @Override
    public final void onDownloadDone() {
        // Shows the download toast, then leaves the screen.
        showToast(getString(R.string.download_toast));
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicStateEvent event) {
        refreshData();
    }

    @Override
    public final void onCloseRequested() {
        onBackPressed();
    }

    @Override
    public final void onDeleteSuccess() {
        showToast(getString(R.string.delete_success));
    }

    /** After a delete the screen is told and the lists are loaded again. */
    public final Disposable<Boolean> newDeleteObserver() {
        // Built with the presenter's view; onNext resets the counter because the deleted lists
        // leave nothing checked, shows the success toast and loads the lists again.
        return new Disposable<Boolean>(presenter.view) {
            @Override
            public void onNext(Boolean done) {
                checkedCount = 0;
                onDeleteSuccess();
                refreshData();
            }
        };
    }

    /** Checks every list, or clears them all when every list is already checked. */
    public final void toggleSelectAll() {
        // Only management modes have a select-all action.
        if (mode != 2 && mode != 3) {
            return;
        }
        // Example: 5 lists with 3 checked gives selectAll true, all five are checked and the count
        // becomes 5; a second press with 5 of 5 checked clears them all and sets the count to 0.
        boolean selectAll = checkedCount != adapter.getData().size();
        for (SongListEntity entity : adapter.getData()) {
            entity.setChecked(selectAll);
        }
        checkedCount = selectAll ? adapter.getData().size() : 0;
        // A full refresh, since any row's check mark may have changed.
        adapter.notifyDataSetChanged();
        updateSelectAllText();
    }

    /** Flips the check mark of one list (management modes). */
    public final void toggleChecked(int position) {
        // Ignored outside modes 2 and 3, which also gates the child-click listener bound in every
        // mode.
        if (mode != 2 && mode != 3) {
            return;
        }
        SongListEntity entity = adapter.getItem(position);
        entity.setChecked(!entity.isChecked());
        // The counter follows the new state: +1 when now checked, -1 when cleared; for example, 2
        // checked and a tap on an unchecked row gives 3.
        checkedCount += entity.isChecked() ? 1 : -1;
        adapter.notifyItemChanged(position);
        updateSelectAllText();
    }

    /**
     * In the choose modes (0, 1) the song handed over in INTENT_KEY2 is added to the tapped list,
     * then the screen closes; in the management modes a tap flips the check mark.
     */
    public final void onSonglistClick(int position) {
        if (mode == 0 || mode == 1) {
            MusicEntity music = getIntent().getParcelableExtra("INTENT_KEY2");
            // Without a song in INTENT_KEY2 the tap does nothing.
            if (music == null) {
                return;
            }
            // AddMusicToListAction gets the tapped list and the song; once it emits, onNext closes
            // the screen.
            Observable observable = new ObservableCreate<>(new AddMusicToListAction(presenter, adapter.getItem(position), music));
            LoadingHelper.init();
            observable.compose(MainThreadScheduler.INSTANCE)
                    .compose(((SonglistManagerView) presenter.view).bindToLifecycle())
                    .subscribe(new Disposable<Boolean>(presenter.view) {
                        @Override
                        public void onNext(Boolean added) {
                            onBackPressed();
                        }
                    });
        } else {
            toggleChecked(position);
        }
    }
}
