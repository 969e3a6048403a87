/*
 * Binds song-list entities into a multi-type list, inflating one card layout for item type 0 and
 * filling each card with the list's cover image and name.
 */
package com.selratec.song.shipeiqi;

import android.widget.ImageView;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.SongListEntity;

import image.ImageLoader;

public class FindDaySonglistdapter extends BaseMultiItemQuickAdapter<SongListEntity, BaseViewHolder> {

    /** Song lists are of item type 0 (SongListEntity.getItemType unless set). */
    public FindDaySonglistdapter() {
        addItemType(0, R.layout.item_find_day_songlist);
    }

    @Override
    public void convert(BaseViewHolder helper, SongListEntity item) {
        ImageView imageView = helper.getView(R.id.iv_logo);
        // The default cover serves as both the loading placeholder and the error image, so a
        // recycled card shows it rather than the previous item's image.
        ImageLoader.with(getContext()).load(item.getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(imageView);
        helper.setText(2131362988, item.getName());
    }
}
