/*
 * Shows a ranked list of plain strings, numbering each row from 1, with badge backgrounds that set
 * the first three ranks apart from the rest.
 */
package com.selratec.song.shipeiqi;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotAdapter() {
        super(R.layout.item_rank_hot_layout, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The rank comes from looking up the item's position in the data; positions 0, 1 and 2
        // each get their own badge, and every later position shares one.
        if (getItemPosition(item) == 0) {
            helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_bg_huang);
        } else if (getItemPosition(item) == 1) {
            helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_bg_hui);
        } else if (getItemPosition(item) == 2) {
            helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_bg_hongse);
        } else {
            helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_bg_lan);
        }
        // Example: the item at position 0 is labelled "1", and the one at position 3 is labelled
        // "4".
        helper.setText(R.id.tv_num, String.valueOf(getItemPosition(item) + 1));
        helper.setText(R.id.tv_word, item);
    }
}
