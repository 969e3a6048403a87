/*
 * Shows the pictures picked for a post in a draggable list, where a LocalMedia without a file name
 * stands for the add slot. The add slot shows only the add button, and picture rows show the image
 * with a delete button. Both buttons report child clicks, and dragging goes through
 * DraggableHelper.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import image.ImageLoader;

import java.util.List;

import draggable.DraggableHelper;

public class ShareAddPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> implements DraggableModule {

    public ShareAddPicAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_share_add_pic, data);
        addChildClickViewIds(R.id.iv_delete, R.id.iv_add);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        // A null or empty file name marks the add entry, so any real picture needs a file name to
        // be shown.
        if (TextUtils.isEmpty(item.getFileName())) {
            helper.setVisible(R.id.iv_add, true);
            helper.setVisible(R.id.iv_delete, false);
            helper.setVisible(R.id.iv_logo, false);
        } else {
            helper.setVisible(R.id.iv_add, false);
            helper.setVisible(R.id.iv_delete, true);
            helper.setVisible(R.id.iv_logo, true);
            ImageView imageView = helper.getView(R.id.iv_logo);
            // A compressed picture loads from its compressed path; otherwise the original path is
            // loaded.
            if (item.isCompressed()) {
                ImageLoader.with(getContext()).load(item.getCompressPath()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(imageView);
            } else {
                ImageLoader.with(getContext()).load(item.getPath()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(imageView);
            }
        }
    }

    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter baseQuickAdapter) {
        // Dragging is handed to DraggableHelper, the same way as in MusicListAdapter.
        return DraggableHelper.attach(this, baseQuickAdapter);
    }
}
