/*
 * Loads each picture URL into an item_grid_pic cell, using a dark holder drawable while loading
 * and on failure; FriendListAdapter uses it for a post's picture grid.
 */
package com.selratec.song.shipeiqi;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageLoader;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(@Nullable List<String> data) {
        super(R.layout.item_grid_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_logo);
        ImageLoader.with(getContext()).load(item).placeholder(R.drawable.bga_pp_ic_holder_dark).error(R.drawable.bga_pp_ic_holder_dark).into(imageView);
    }
}
