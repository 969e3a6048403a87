/*
 * Shows a list of songs in a RecyclerView as a popup anchored to the bottom of the screen. Tapping
 * a song plays the adapter's whole list from that position, and a song can be reordered by
 * dragging its handle. The popup's overrides supply the layout, build a CommonPresenter from the
 * repositories in popupComponent's app component, and set up the list and adapter. Showing and
 * dismissing slide the content vertically by its own height over 100 ms.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BasePopup;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.library.musicplay.greendao.MusicEntity;

import com.library.musicplay.AbsBaseActivity;
import app.listeners.MultiItemListener;

import app.mine.presenter.CommonPresenter;

import di.PopupComponent;

import drag.MusicItemDragListener;

import app.network.MusicRepository;

import java.util.List;
import java.util.Objects;

import api.ApiRepository;

public class MusicListPopup extends BasePopup<CommonPresenter> {
    public static final int defaultMode = 0;

    @BindView(2131362778)
    public RecyclerView mRvList;
    public boolean isDragMode;
    public MusicListAdapter adapter;
    public List<MusicEntity> musicList;
    public OnListEventListener listener;
    public MusicListPopup(Context context) {
        super(context);
        // Bottom gravity pairs with the slide animators below, which move the content up from and
        // back down past its own height.
        setPopupGravity(Gravity.BOTTOM);
    }

    public interface OnListEventListener {

    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_music_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {
        // requireNonNull fails fast with the given message if the component hands back a null
        // repository, before any presenter is built.
        PopupComponent component = this.popupComponent;
        MusicRepository musicRepository = component.appComponent.musicRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.appComponent.apiRepository();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        this.presenter = new CommonPresenter(musicRepository, apiRepository);
    }

    @Override
    public void initEvents() {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, so the list stays empty until songs are put into the
        // adapter.
        adapter = new MusicListAdapter(R.layout.item_music, null,6);
        mRvList.setAdapter(adapter);
        // A tap plays the queue from the tapped song.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // If the context is not an AbsBaseActivity the tap is ignored and nothing plays.
            if (getContext() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getContext()).playList(adapter.getData(), position);
            }
        });
        // Clicks on child views inside a row go to a MultiItemListener built with this popup.
        adapter.setOnItemChildClickListener(new MultiItemListener(this,5));
        // Long-press dragging is turned off just below, so a drag can start only from the view
        // with id iv_drag.
        adapter.getDraggableModule().setToggleViewId(R.id.iv_drag);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPressEnabled(false);
        // Drag start, move and end events for the rows go to a MusicItemDragListener that holds
        // this popup.
        adapter.getDraggableModule().setOnItemDragListener(new MusicItemDragListener(this));

    }

    @Override
    public Animator onCreateShowAnimator() {
        // The content starts one full height below its resting place and moves up to 0. For
        // example, a height of 400 px slides up 400 px in 100 ms; if the height is still 0 there
        // is no visible movement.
        ObjectAnimator oa = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                getContentView().getHeight(), 0);
        oa.setDuration(100);

        return oa;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // This is the reverse of the show animation: from rest down by the content's height.
        ObjectAnimator oa = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                0, getContentView().getHeight());
        oa.setDuration(100);

        return oa;
    }

}
