/*
 * Shows each string as the texname text of an item_string row; the adapter starts with no data.
 */
package com.selratec.song.shipeiqi;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StringAdapter() {
        super(R.layout.item_string,null);
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.texname,item);
    }
}
