/*
 * Binds feed posts to item_friend_list rows. Each row shows the author, text, counts and like
 * state, plus a three-column grid built from the post's comma-separated picture URLs. It also
 * shows a card for attached content, chosen by the post's type string. Tapping a grid picture
 * opens a full-screen preview of that post's pictures, starting at the tapped one. Rows are
 * recycled, so the grid's visibility and the card's visibility are set on every bind.
 */
package com.selratec.song.shipeiqi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtil;

import com.luck.picture.lib.basic.PictureSelector;

import engine.GlideEngine;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.entity.FriendEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

//动态评论
public class FriendListAdapter extends BaseQuickAdapter<FriendEntity, BaseViewHolder> {
    public FriendListAdapter() {
        super(R.layout.item_friend_list, null);
        // Five views report child clicks: the avatar, and four views given by raw resource ids.
        addChildClickViewIds(2131362306, 2131362052, R.id.iv_logo, 2131362395, 2131362389);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendEntity item) {
        //头像,昵称,时间,文字内容,评论数,点赞数,是否点赞过
        ImageView imageView = helper.getView(R.id.iv_logo);
        ImageLoader.with(getContext()).load(item.getLogo()).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(imageView);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_comment_num, FormatUtil.formatCount(item.getComment()));
        helper.setText(R.id.tv_like_num, FormatUtil.formatCount(item.getLike()));
        helper.setImageResource(R.id.iv_like, item.getLiked() == 0 ? R.drawable.icon_unzan : R.drawable.icon_zan);
        RecyclerView recyclerView = helper.getView(R.id.rv_recyclerview);
        // A null or empty pics string hides the grid entirely.
        if (TextUtils.isEmpty(item.getPics())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Example: "a.jpg,b.jpg," splits into two URLs, because String.split drops trailing
            // empty strings.
            String[] strings = item.getPics().split(",");

            // The nested RecyclerView keeps its adapter across recycling, so the grid layout and
            // PicAdapter are made only on the first bind; later binds just swap in the new list.
            PicAdapter picAdapter = (PicAdapter) recyclerView.getAdapter();
            if (picAdapter == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList
                // before the adapter holds it.
                picAdapter = new PicAdapter(new ArrayList<>(Arrays.asList(strings)));
                recyclerView.setAdapter(picAdapter);
            } else {
                picAdapter.setList(new ArrayList<>(Arrays.asList(strings)));
            }
            // The preview takes LocalMedia objects, so each URL is wrapped with only its path set;
            // the order matches the grid, so the tapped position points to the same picture.
            ArrayList<LocalMedia> medias = new ArrayList<>();
            for (String s : strings) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(s);
                medias.add(localMedia);
            }
            // A tapped picture opens the preview of all the post's pictures at that position.
            picAdapter.setOnItemClickListener((adapter, view, position) -> PictureSelector.create(getContext()).openPreview()
                    .setImageEngine(GlideEngine.InstanceHolder.INSTANCE)
                    .startActivityPreview(position, false, medias));
        }

        // Type "1" reads mus_data, "2" reads mv_data, "3" reads sys_data and "4" reads
        // create_data; the matching nested object must be non-null for that type, since its
        // getters are called directly. Any other type, including null, hides the card.
        if (TextUtils.equals(item.getType(), "1")) {
            helper.setGone(R.id.include_music, false);
            helper.setText(R.id.tv_type, R.string.type_music);
            helper.setText(R.id.tv_title, item.getMus_data().getTitle());
            helper.setText(R.id.tv_descr, item.getMus_data().getAuthor());
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ImageLoader.with(getContext()).load(item.getMus_data().getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(ivCover);
        } else if (TextUtils.equals(item.getType(), "2")) {
            helper.setGone(R.id.include_music, false);
            helper.setText(R.id.tv_type, R.string.type_video);
            helper.setText(R.id.tv_title, item.getMv_data().getTitle());
            helper.setText(R.id.tv_descr, item.getMv_data().getAuthor());
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ImageLoader.with(getContext()).load(item.getMv_data().getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(ivCover);
        } else if (TextUtils.equals(item.getType(), "3")) {
            helper.setGone(R.id.include_music, false);
            helper.setText(R.id.tv_type, R.string.type_songlist);
            helper.setText(R.id.tv_title, item.getSys_data().getName());
            // A song list with no artist hides the description line instead of showing it empty.
            if (TextUtils.isEmpty(item.getSys_data().getArtist())) {
                helper.setGone(R.id.tv_descr, true);
            } else {
                helper.setText(R.id.tv_descr, item.getSys_data().getArtist());
                helper.setGone(R.id.tv_descr, false);
            }
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ImageLoader.with(getContext()).load(item.getSys_data().getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(ivCover);
        } else if (TextUtils.equals(item.getType(), "4")) {
            helper.setGone(R.id.include_music, false);
            // Type "4" shows the same song-list label as type "3", but its fields come from
            // create_data.
            helper.setText(R.id.tv_type, R.string.type_songlist);
            helper.setText(R.id.tv_title, item.getCreate_data().getName());
            if (TextUtils.isEmpty(item.getCreate_data().getArtist())) {
                helper.setGone(R.id.tv_descr, true);
            } else {
                helper.setText(R.id.tv_descr, item.getCreate_data().getArtist());
                helper.setGone(R.id.tv_descr, false);
            }
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ImageLoader.with(getContext()).load(item.getCreate_data().getPic()).placeholder(R.drawable.default_recommend_cover).error(R.drawable.default_recommend_cover).into(ivCover);
        } else {
            helper.setGone(R.id.include_music, true);
        }
    }
}
