/*
 * Binds comment entities to item_comment_list rows: avatar, name, time, text, a formatted like
 * count, and a liked or unliked icon. Taps on the avatar and the like icon are reported as child
 * clicks.
 */
package com.selratec.song.shipeiqi;

import android.widget.ImageView;

import app.util.FormatUtil;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.entity.CommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageLoader;

//评论
public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public CommentListAdapter() {
        super(R.layout.item_comment_list, null);
        addChildClickViewIds(R.id.iv_logo, R.id.iv_like);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentEntity item) {
        ImageView imageView = helper.getView(R.id.iv_logo);
        ImageLoader.with(getContext()).load(item.getLogo()).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(imageView);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_like_num, FormatUtil.formatCount(item.getLike()));
        // A liked value of 0 shows the unliked icon; any other value shows the liked one.
        helper.setImageResource(R.id.iv_like, item.getLiked() == 0 ? R.drawable.icon_unzan : R.drawable.icon_zan);
    }
}
