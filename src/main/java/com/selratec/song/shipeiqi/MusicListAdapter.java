/*
 * Binds MusicEntity rows for several list screens, where the integer mode decides how the trailing
 * iv_down button and the cb_check box behave. Mode 1 shows download status, 4 and 5 show a check
 * box tied to SelectListener or BatchListener, 6 shows a delete icon, and 7 hides the button. A
 * cover comes from the song's pic URL, or, when that is empty, from an AudioCover made once from
 * the song's URL and stored on the entity. setHighlight records one song id and rebinds every row,
 * so that song is drawn in the accent color. Drag support is provided through DraggableHelper.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import listener.BatchListener;
import listener.SelectListener;

import draggable.DraggableHelper;

import cover.AudioCover;

import image.ImageLoader;

public class MusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> implements DraggableModule {
    /**
     * With mode 0, no mode branch in convert runs, so a row keeps its layout's defaults apart from
     * the highlight colors.
     */
    public static final int defaultMode = 0;

    /**
     * Set by the three-argument constructor or written directly, and read on every bind; only the
     * values 1, 4, 5, 6 and 7 have branches.
     */
    public int mode;

    /**
     * Id of the highlighted song; null or empty means no row is highlighted.
     */
    public String highlightId;

    public boolean highlightVisible;

    public MusicListAdapter() {
        super(R.layout.item_music_list, null);
        addChildClickViewIds(R.id.iv_down);
    }

    public MusicListAdapter(int layoutResId, @Nullable List<MusicEntity> data) {
        super(R.layout.item_music_list, null);
        addChildClickViewIds(R.id.iv_down);
    }


    /**
     * This layout must contain tv_title, tv_descr and tv_paoma, because convert reaches them
     * through getView, not getViewOrNull; every other view it touches is optional.
     */
    public MusicListAdapter(int layoutResId, @Nullable List<MusicEntity> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
        addChildClickViewIds(R.id.iv_down);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_descr, item.getAuthor());
        // Layouts without a cover view skip cover loading.
        if (helper.getViewOrNull(R.id.iv_logo) != null) {
            ImageView imageCover = helper.getView(R.id.iv_logo);
            if (TextUtils.isEmpty(item.getPic())) {
                // The AudioCover is made only when the entity has none and is then stored on it,
                // so later binds of the same song reuse it.
                if (item.getAudioCover() == null) {
                    item.setAudioCover(new AudioCover(BaseApp.getInstance(), item.getUrl()));
                }
                ImageLoader.with(getContext()).loadModel(item.getAudioCover()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(imageCover);
            } else {
                ImageLoader.with(getContext()).load(item.getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(imageCover);
            }
        }
        // Mode 1 overwrites the artist line with download status: the progress text once the
        // download has started and progress is set, an in-progress string while progress is empty,
        // or a waiting string before it starts.
        if (mode == 1) {
            helper.setImageResource(R.id.iv_down, R.drawable.icon_play_download);
            if (item.isStartDownload()) {
                if (TextUtils.isEmpty(item.getProgress())) {
                    helper.setText(R.id.tv_descr, getContext().getString(R.string.download_ing));
                } else {
                    helper.setText(R.id.tv_descr, item.getProgress());
                }
            } else {
                helper.setText(R.id.tv_descr, getContext().getString(R.string.download_wait));
            }
        } else if (mode == 4) {
            if (helper.getViewOrNull(R.id.iv_down) != null) {
                helper.setGone(R.id.iv_down, true);
            }
            if (helper.getViewOrNull(R.id.rl_cover) != null) {
                helper.setVisible(R.id.rl_cover, true);
            }
            if (helper.getViewOrNull(R.id.cb_check) != null) {
                helper.setVisible(R.id.cb_check, true);
                CheckBox checkBox = helper.getView(R.id.cb_check);
                // The old listener is removed before setChecked, so restoring this row's state
                // does not fire the listener left by a recycled row; a listener for this item is
                // attached afterwards.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                checkBox.setOnCheckedChangeListener(new SelectListener(item));
            }
        } else if (mode == 5) {
            if (helper.getViewOrNull(R.id.iv_down) != null) {
                // Mode 5 makes the button invisible but keeps its space, while modes 4 and 7
                // remove it from the layout with setGone.
                helper.setVisible(R.id.iv_down, false);
            }
            if (helper.getViewOrNull(R.id.cb_check) != null) {
                helper.setVisible(R.id.cb_check, true);
                CheckBox checkBox = helper.getView(R.id.cb_check);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                checkBox.setOnCheckedChangeListener(new BatchListener(item));
            }
        } else if (mode == 6) {
            if (helper.getViewOrNull(R.id.iv_down) != null) {
                // Mode 6 only swaps in a delete icon; taps still reach the caller as iv_down child
                // clicks.
                helper.setImageResource(R.id.iv_down, R.drawable.icon_delete_music);
            }
        } else if (mode == 7) {
            if (helper.getViewOrNull(R.id.iv_down) != null) {
                helper.setGone(R.id.iv_down, true);
            }
        }

        // A null or empty highlightId never matches, even when the song's own id is empty too.
        if (!TextUtils.isEmpty(highlightId) && TextUtils.equals(highlightId, item.getId())) {
            helper.setTextColor(R.id.tv_title,
                    ContextCompat.getColor(getContext(), R.color.main_1));
            helper.setTextColor(R.id.tv_descr,
                    ContextCompat.getColor(getContext(), R.color.main_1));
            // The marquee view shows only on the highlighted row, and only when highlightVisible
            // is true.
            if (helper.getView(R.id.tv_paoma) != null && highlightVisible) {
                helper.setGone(R.id.tv_paoma, false);
            } else {
                helper.setGone(R.id.tv_paoma, true);
            }
        } else {
            if (helper.getView(R.id.tv_paoma) != null) {
                helper.setGone(R.id.tv_paoma, true);
            }
            // Rows that are not highlighted reset to the default colors, because a recycled view
            // may still carry the accent color.
            helper.setTextColor(R.id.tv_title,
                    ContextCompat.getColor(getContext(), R.color.black_100));
            helper.setTextColor(R.id.tv_descr,
                    ContextCompat.getColor(getContext(), R.color.black_50));
        }
    }

    /**
     * 设置高亮的歌曲
     *
     * @param highlightId      歌曲id，TextUtils.isEmpty(id)是取消高亮
     * @param highlightVisible 是否显示跑马灯
     */
    public void setHighlight(String highlightId, boolean highlightVisible) {
        // Both fields must be set before notifyDataSetChanged, which rebinds every row so the old
        // and new highlighted rows both repaint.
        this.highlightId = highlightId;
        this.highlightVisible = highlightVisible;
        notifyDataSetChanged();
    }

    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter baseQuickAdapter) {
        // Drag support is handed to DraggableHelper together with this adapter.
        return DraggableHelper.attach(this, baseQuickAdapter);
    }
}
