/*
 * Screen for composing a share post: text, up to nine pictures, and an attached music or song
 * list, sent through SharePresenter.publishShare. The intent's INTENT_KEY picks the starting mode,
 * and INTENT_KEY2 carries the item for any mode other than 0. The music picker started from
 * add_group can supply a music later. selectedMedia is the list the picture grid shows; picture
 * taps go through onPicChildClick, and the gallery result goes to ShareMediaResultListener.
 * musicEntity, songListEntity and mode together decide the type that submitShare sends.
 */
package com.selratec.song.activity.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.shipeiqi.ShareAddPicAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Objects;

import d0.IndexedClickListener;
import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.Glide;
import app.view.ShareView;
import app.di.RepositoryFactory;
import app.listeners.ShareMediaResultListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import engine.GlideEngine;
import app.network.MusicRepository;
import api.ApiRepository;
import app.mine.presenter.SharePresenter;
import cover.AudioCover;

/**
 * 分享视图
 */
public class ShareActivity extends BaseActivity<SharePresenter> implements ShareView {
    /**
     * Mode 0 shows the add area; initPermission treats 2 as an attached music and any other value
     * as a song list.
     */
    public static final int DEFAULT_MODE = 0;
    @BindView(2131362152) public EditText mEtView;
    @BindView(R.id.recView) public RecyclerView mRecView;
    @BindView(R.id.add_group) public ConstraintLayout mAddGroup;
    @BindView(R.id.music_songlist_group) public ConstraintLayout mMusicSonglistGroup;

    @BindView(R.id.iv_icon) public ImageView mIvIcon;
    @BindView(R.id.tv_type) public TextView mTvType;
    @BindView(R.id.tv_name) public TextView mTvName;
    @BindView(R.id.tv_singer) public TextView mTvSinger;

    /**
     * The same list object is handed to picAdapter. An entry with an empty or null file name
     * stands for the add slot.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public ShareAddPicAdapter picAdapter;
    /**
     * Read from the intent in initObservers and reset to 0 when the attachment is removed.
     * submitShare sends it as the type only when neither entity is set.
     */
    public int mode;
    public MusicEntity musicEntity;
    public SongListEntity songListEntity;

    // Builds the presenter from the repositories provided by the injected component
    @Override
    public final void initListeners() {
        RepositoryFactory component = this.activityComponent;
        MusicRepository musicRepository = component.component.getRepository();
        // If either repository is null, this throws with the given message, so the presenter is
        // never built with a null repository.
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new SharePresenter(musicRepository, apiRepository);
    }

    // Inflates the layout and checks that every required child view is present
    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(2131558447, null, false);
        // id always names the view being checked and is moved forward before each lookup. When a
        // lookup returns null, the exception below reports that view.
        int id = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            id = 2131362032;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362032) != null) {
                id = 2131362052;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362052) != null) {
                    id = 2131362152;
                    if ((EditText) ViewBindings.findChildViewById(view, 2131362152) != null) {
                        id = R.id.iv_delete;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_delete) != null) {
                            id = 2131362313;
                            if ((RoundedImageView) ViewBindings.findChildViewById(view, 2131362313) != null) {
                                id = 2131362325;
                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362325) != null) {
                                    id = 2131362778;
                                    if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) != null) {
                                        id = R.id.toolbar;
                                        if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar)
                                                != null) {
                                            id = 2131362985;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131362985) != null) {
                                                id = 2131363005;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363005) != null) {
                                                    id = 2131363018;
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363018) != null) {
                                                        // Reached only when every listed child exists; the
                                                        // lookups serve just as a check, and the root is
                                                        // returned.
                                                        return (ConstraintLayout) view;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initPermission() {
        // Depends on mode having been set by initObservers first; if this ran earlier, mode would
        // still be 0 and the add area would show.
        if (mode==DEFAULT_MODE){
            mMusicSonglistGroup.setVisibility(View.GONE);
            mAddGroup.setVisibility(View.VISIBLE);
        }else if(mode ==2){
            mMusicSonglistGroup.setVisibility(View.VISIBLE);
            mAddGroup.setVisibility(View.GONE);
            // In mode 2, INTENT_KEY2 must carry a MusicEntity; a missing extra leaves musicEntity
            // null, and the next line throws.
            musicEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            // With no cover URL, the cover is loaded from the track URL through AudioCover.
            // The placeholder shows until either load finishes.
            if (TextUtils.isEmpty(musicEntity.getPic())) {
                Glide.with(this).load(new AudioCover(BaseApp.getInstance(), musicEntity.getUrl())).placeholder(2131230996).into(mIvIcon);
            }else{
                Glide.with(this).load(musicEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            }
            // getIs_mv equal to 1 labels the item a video; any other value labels it music.
            if(musicEntity.getIs_mv()==1){
                mTvType.setText(R.string.type_video);
            }else{
                mTvType.setText(R.string.type_music);
            }
            mTvName.setText(musicEntity.getTitle());
            mTvSinger.setText(musicEntity.getAuthor());
        }else{
            mMusicSonglistGroup.setVisibility(View.VISIBLE);
            mAddGroup.setVisibility(View.GONE);
            // Any mode other than 0 and 2 expects a SongListEntity here.
            songListEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            Glide.with(this).load(songListEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            mTvType.setText(R.string.type_songlist);
            mTvName.setText(songListEntity.getName());
            mTvSinger.setText(songListEntity.getArtist());
        }
    }

    @Override
    public final void initObservers() {
        // Mode is read before the grid is set up and is used later by initPermission and
        // submitShare.
        mode = getIntent().getIntExtra("INTENT_KEY", DEFAULT_MODE);
        // The seed entry is the blank add slot, so a new post starts with one tappable cell.
        selectedMedia.add(new LocalMedia());
        // Three columns, so nine pictures fill three rows.
        mRecView.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new ShareAddPicAdapter(selectedMedia);
        mRecView.setAdapter(picAdapter);

        picAdapter.setOnItemChildClickListener((adapter, view, position) -> onPicChildClick(view, position));
        picAdapter.setOnItemClickListener(new IndexedClickListener(this, 6));
        topBar.setBarRightClickListener(this::submitShare);
    }

    /**
     * iv_delete drops that picture (and brings the add slot back below nine); iv_add opens the
     * gallery for up to nine pictures, starting from the ones already picked.
     */
    public final void onPicChildClick(View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // position comes from the adapter, which shows this same list, so it indexes
            // selectedMedia directly.
            selectedMedia.remove(position);
            boolean hasAddSlot = false;
            for (LocalMedia media : selectedMedia) {
                if (TextUtils.isEmpty(media.getFileName())) {
                    hasAddSlot = true;
                    break;
                }
            }
            // Example: with nine pictures and no add slot, deleting one leaves eight, so a blank
            // slot is added back and the grid has nine cells. With five pictures plus the slot,
            // deleting one leaves four plus the slot.
            if (!hasAddSlot && selectedMedia.size() < 9) {
                selectedMedia.add(new LocalMedia());
            }
            picAdapter.setList(selectedMedia);
        } else if (view.getId() == R.id.iv_add) {
            // Only real pictures are passed as preselected, so the blank add slot never reaches
            // the gallery.
            ArrayList<LocalMedia> picked = new ArrayList<>();
            for (LocalMedia media : selectedMedia) {
                if (!TextUtils.isEmpty(media.getFileName())) {
                    picked.add(media);
                }
            }
            // The gallery allows up to nine images in total, with the current picks already
            // selected.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.InstanceHolder.INSTANCE)
                    .setMaxSelectNum(9).setSelectedData(picked)
                    .forResult(new ShareMediaResultListener(this));
        }
    }

    /**
     * Sends the post: the attachment type (2 a music, 1 a song list, 0 none), the text, the id of
     * the attached item and the picked pictures.
     */
    public final void submitShare() {
        String type;
        String targetId;
        // Music is checked first, so after a pick from the music screen the type is 2, even if a
        // song list from the intent is still set.
        if (musicEntity != null) {
            type = "2";
            targetId = musicEntity.getId();
        } else if (songListEntity != null) {
            type = "1";
            targetId = songListEntity.getId();
        } else {
            // Example: after the attachment is removed, mode is 0 and both entities are null, so
            // type is "0" and targetId is empty.
            type = String.valueOf(mode);
            targetId = "";
        }
        // The text is trimmed; selectedMedia is passed as is, including the add slot entry when
        // one is present.
        presenter.publishShare(type, mEtView.getText().toString().trim(), targetId, selectedMedia);
    }

    @OnClick({R.id.add_group, R.id.iv_delete})
    public void clickView(View view) {
        switch (view.getId()) {
            // Removing the attachment clears both entities and mode, so submitShare falls back to
            // type 0, and the screen swaps back to the add area.
            case R.id.iv_delete:
                musicEntity = null;
                songListEntity = null;
                mTvType.setText("");
                mTvName.setText("");
                mTvSinger.setText("");
                mode = DEFAULT_MODE;
                mMusicSonglistGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.add_group:
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResultLogged(this, new Intent(this, ShareSonglistActivity.class), 1001);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result; nothing changes then.
        if (requestCode == 1001 && data != null) {
            musicEntity = data.getParcelableExtra("INTENT_KEY");
            // With no MusicEntity under INTENT_KEY, musicEntity becomes null and the views are
            // left unchanged.
            if (musicEntity == null) {
                return;
            }
            mMusicSonglistGroup.setVisibility(View.VISIBLE);
            mAddGroup.setVisibility(View.GONE);
            if (TextUtils.isEmpty(musicEntity.getPic())) {
                Glide.with(this).load(new AudioCover(BaseApp.getInstance(), musicEntity.getUrl())).placeholder(2131230996).into(mIvIcon);
            }else{
                Glide.with(this).load(musicEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            }
            // Labeled music here whatever getIs_mv returns.
            mTvType.setText(R.string.type_music);
            mTvName.setText(musicEntity.getTitle());
            mTvSinger.setText(musicEntity.getAuthor());
        }
    }

    @Override
    public final void onShareSuccess() {
        showToast(getString(R.string.share_success));
        // Going back right after the toast closes the composer once the post succeeds.
        onBackPressed();
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
