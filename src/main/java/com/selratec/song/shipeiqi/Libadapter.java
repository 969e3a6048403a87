/*
 * Binds library entries to item_user_liblist rows: the name, a localized count line, an icon
 * drawable and a cover image. The cover uses a background URL first, then an audio cover model,
 * and finally the default logo. Only the download button reports child clicks.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.entity.LibEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageLoader;

import java.util.List;

public class Libadapter extends BaseQuickAdapter<LibEntity, BaseViewHolder> {
    public Libadapter(@Nullable List<LibEntity> data) {
        super(R.layout.item_user_liblist, data);
        addChildClickViewIds(R.id.iv_down);
    }

    @Override
    public void convert(BaseViewHolder helper, LibEntity item) {
        // The name and the icon are bound to views given by raw resource ids.
        helper.setText(2131362988, item.getName());
        helper.setText(R.id.tv_num, this.getContext().getString(R.string.mine_lib_num, item.getNum()));
        helper.setImageResource(2131362309, item.getDrawableId());
        ImageView imageCover = helper.getView(R.id.iv_logo);
        if (!TextUtils.isEmpty(item.getBgurl())) {
            ImageLoader.with(getContext()).load(item.getBgurl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(imageCover);
        } else if (item.getAudioCover() != null) {
            ImageLoader.with(getContext()).loadModel(item.getAudioCover()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(imageCover);
        } else {
            // With neither a URL nor a model, the default logo is set directly and no image load
            // starts.
            helper.setImageResource(R.id.iv_logo, R.drawable.default_logo);
        }
    }
}
