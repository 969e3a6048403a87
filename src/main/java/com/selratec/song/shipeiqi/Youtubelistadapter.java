/*
 * Binds MusicEntity search results into item_search rows: title and author always, time and a like
 * count formatted by FormatUtil only when the layout has those views, and a thumbnail from getPic
 * with one drawable as placeholder and error image.
 */
package com.selratec.song.shipeiqi;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.FormatUtil;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.MusicEntity;

import image.ImageLoader;

public class Youtubelistadapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    public Youtubelistadapter() {
        super(R.layout.item_search,null);
    }

    @Override
    public final void convert(BaseViewHolder helper, MusicEntity item) {

        TextView textView= (TextView) helper.getView(R.id.texname);
        // Marks the title selected, the state a TextView needs before it can marquee-scroll.
        textView.setSelected(true);

        helper.setText(R.id.texname,item.getTitle());
        helper.setText(R.id.texvip,item.getAuthor());
        if (helper.getViewOrNull(R.id.texdesribe) != null) {
            helper.setText(R.id.texdesribe, item.getTime());
        }
        if(helper.getViewOrNull(R.id.texlike)!=null){
            helper.setText(R.id.texlike, FormatUtil.formatCount(item.getLikecount()));
        }

        ImageView imageView=helper.getView(R.id.imaggif);
        ImageLoader.with(getContext())
                .load(item.getPic()).placeholder(R.drawable.imgquan2).error(R.drawable.imgquan2)
                .into(imageView);
    }
}
