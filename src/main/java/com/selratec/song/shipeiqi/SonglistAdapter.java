/*
 * Binds SongListEntity rows in a BaseQuickAdapter list and supports dragging through
 * DraggableModule. The mode given at construction picks the per-row controls: 0 registers imgvideo
 * clicks, 1 hides imgvideo, 2 hides it and shows addlist plus a checkbox tied to the item's
 * checked flag, and 3 swaps imgvideo's icon. Optional views are looked up with getViewOrNull so
 * layouts without them still bind.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import image.ImageLoader;

import v3.SongListCheckedListener;

import v4.DraggableModuleFactory;

import cover.AudioCover;

public class SonglistAdapter extends BaseQuickAdapter<SongListEntity, BaseViewHolder> implements DraggableModule {
    public static final int DEFAULT_MODE =0;
    public int mode;
    public SonglistAdapter(int mode) {
        super(R.layout.item_songlist,null);
        this.mode=mode;
        if(mode==DEFAULT_MODE){
            addChildClickViewIds(R.id.imgvideo);
        }
    }

    /**
     * Leaves mode at its default 0, so convert applies none of the mode 1–3 branches; imgvideo
     * clicks are registered regardless.
     */
    public SonglistAdapter(int layoutResId, @Nullable List<SongListEntity> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.imgvideo);
    }

    @Override
    public final void convert(BaseViewHolder helper, SongListEntity item) {
        if(helper.getViewOrNull(R.id.texvip)!=null){
            helper.setText(R.id.texvip,item.getArtist());
        }
        if(helper.getViewOrNull(R.id.texdesribe)!=null){
            if(TextUtils.isEmpty(item.getDate())){
                helper.setVisible(R.id.texdesribe,false);
            }
            else {
                // Visibility is set in both branches because view holders are reused, and a
                // description hidden for an earlier row would otherwise stay hidden.
                helper.setVisible(R.id.texdesribe, true);
                helper.setText(R.id.texdesribe, item.getDate());
            }
        }
        if(helper.getViewOrNull(R.id.texid)!=null){
            // LOCAL lists count their loaded entities and hide the count when there are none;
            // three entities, for example, gives songlist_count formatted with 3. Other types
            // always show their stored length from getLen.
            if (TextUtils.equals(item.getType(), "LOCAL")) {
                if(item.getMusicEntities().size()==0){
                    helper.setGone(R.id.texid,true);
                }
                else {
                    helper.setText(R.id.texid,getContext().getString(R.string.songlist_count,item.getMusicEntities().size()));
                    helper.setGone(R.id.texid,false);
                }
            } else {
                helper.setGone(R.id.texid,false);
                helper.setText(R.id.texid,getContext().getString(R.string.songlist_count,item.getLen()));
            }
        }
        if(mode==1){
            if(helper.getViewOrNull(R.id.imgvideo)!=null){
                helper.setGone(R.id.imgvideo,true);
            }
        }
        else if(mode==2){
            if(helper.getViewOrNull(R.id.imgvideo)!=null){
                helper.setGone(R.id.imgvideo,true);
            }
            if(helper.getViewOrNull(R.id.addlist)!=null){
                helper.setVisible(R.id.addlist,true);
            }
            if(helper.getViewOrNull(R.id.checkBox)!=null){
                helper.setVisible(R.id.checkBox,true);
                CheckBox checkBox= (CheckBox) helper.getView(R.id.checkBox);
                // Clearing the listener first keeps setChecked on a reused row from firing the
                // previous item's listener; the new listener is attached only after the state is
                // set.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                checkBox.setOnCheckedChangeListener(new SongListCheckedListener(item));
            }
        }
        else if(mode==3){
            if(helper.getViewOrNull(R.id.imgvideo)!=null){
                helper.setImageResource(R.id.imgvideo,R.drawable.ic_release_24dp);
            }
        }


        TextView textView=helper.getView(R.id.texname);
        textView.setText(item.getName());
        // Selection and focus are the states a TextView needs to marquee-scroll the name.
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);

        ImageView imageView=helper.getView(R.id.imaggif);
        if(!TextUtils.isEmpty(item.getPic_uri())){
            // The AudioCover is built once and stored on the entity, so later binds of the same
            // item pass the same object to the loader.
            if(item.getAudioCover()==null){
                AudioCover key = new AudioCover(BaseApp.getInstance(), item.getPic_uri());
                item.setAudioCover(key);
            }
            ImageLoader.with(getContext())
                    .load(item.getAudioCover())
                    .placeholder(R.drawable.imgquan2)
                    .error(R.drawable.imgquan2)
                    .into(imageView);
        }
        else {
            ImageLoader.with(getContext())
                    .load(item.getPic()).placeholder(R.drawable.imgquan2).error(R.drawable.imgquan2)
                    .into(imageView);
        }

        // The heart shows only for the list whose name equals the other_coll string and that has
        // no pic; every other row sets it gone, which also resets reused rows.
        if(TextUtils.isEmpty(item.getPic())&&TextUtils.equals(item.getName(),getContext().getString(R.string.other_coll))){
            if(helper.getViewOrNull(R.id.imgheart)!=null){
                helper.setGone(R.id.imgheart,false);
            }
        }
        else {
            if(helper.getViewOrNull(R.id.imgheart)!=null){
                helper.setGone(R.id.imgheart,true);
            }
        }
    }

    @Override
    public final BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        return DraggableModuleFactory.create(this, adapter);
    }
}
