/*
 * Binds VisitorEntity rows into item_visitor: the logo loads into imaggif with one drawable as
 * both placeholder and error image, and name, time and visit count fill the text views. Taps on
 * imaggif are registered as child clicks.
 */
package com.selratec.song.shipeiqi;

import android.widget.ImageView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.entity.VisitorEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageLoader;

public class VisitorAdapter extends BaseQuickAdapter<VisitorEntity, BaseViewHolder> {
    public VisitorAdapter() {
        super(R.layout.item_visitor,null);
        addChildClickViewIds(R.id.imaggif);
    }
    @Override
    public final void convert(BaseViewHolder helper, VisitorEntity item) {
        ImageView imageView= (ImageView) helper.getView(R.id.imaggif);
        ImageLoader.with(getContext())
                .load(item.getLogo()).placeholder(R.drawable.imgimaggif).error(R.drawable.imgimaggif)
                .into(imageView);
        helper.setText(R.id.visitorname,item.getName());
        helper.setText(R.id.texdesribe,item.getTime());
        // The visit count is formatted into the num_ci string resource.
        helper.setText(R.id.texid,getContext().getString(R.string.num_ci,item.getVisits()));
    }

}
