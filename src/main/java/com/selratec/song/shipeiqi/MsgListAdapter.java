/*
 * Binds message entities to item_msg_list rows: the sender's avatar and name, the time, the
 * message text, and a preview of the post the message points to. Messages of type 1 show a fixed
 * like text in place of their content. The post preview shows its picture when it has one;
 * otherwise it shows its text.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.entity.MsgEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageLoader;

//消息
public class MsgListAdapter extends BaseQuickAdapter<MsgEntity, BaseViewHolder> {

    public MsgListAdapter() {
        super(R.layout.item_msg_list, null);
        addChildClickViewIds(R.id.iv_logo);
    }

    @Override
    public void convert(BaseViewHolder helper, MsgEntity item) {
        // 头像,好友昵称,时间,消息内容类型(点赞或文字),消息内容
        ImageView imageView = helper.getView(R.id.iv_logo);
        ImageLoader.with(getContext()).load(item.getLogo()).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(imageView);
        helper.setText(R.id.tv_name, item.getName());
        // Type 1 shows the like_you string instead of the content; the text view is given by a raw
        // resource id.
        if (item.getType() == 1) {
            helper.setText(2131362950, R.string.like_you);
        } else {
            helper.setText(2131362950, item.getContent());
        }
        helper.setText(R.id.tv_time, item.getTime());
        if (TextUtils.isEmpty(item.getDynamic_pic())) {
            // Resource 0 clears the picture, so a recycled row does not keep an older post's image
            // next to this post's text.
            helper.setImageResource(R.id.iv_dynamic_pic, 0);
            helper.setText(R.id.tv_dynamic_content, item.getDynamic_content());
        } else {
            // The text is blanked while a picture shows, so only one form of preview is visible.
            helper.setText(R.id.tv_dynamic_content, "");
            ImageView imageView1 = helper.getView(R.id.iv_dynamic_pic);
            ImageLoader.with(getContext()).load(item.getDynamic_pic()).into(imageView1);
        }

    }
}
