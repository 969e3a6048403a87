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
import f2.ViewBinder;
import j3.ImageLoader;
import m3.ShareView;
import app.di.ActivityComponent;
import app.network.MusicRepository;
import s8.ApiRepository;
import app.mine.presenter.SharePresenter;
import w5.MusicCoverModel;

/**
 * 分享视图
 */
public class ShareActivity extends BaseActivity<SharePresenter> implements ShareView {
    /**
     * Mode read from the "INTENT_KEY" extra. 0 shows the add group, 2 shows one music entry, and
     * any other value shows a song list.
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
     * initObservers seeds this with one empty LocalMedia, so the picture adapter starts with one
     * item.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public ShareAddPicAdapter picAdapter;
    public int mode;
    public MusicEntity musicEntity;
    public SongListEntity songListEntity;

    // Builds the presenter from the repositories provided by the injected component
    @Override
    public final void initListeners() {
        ActivityComponent component = this.activityComponent;
        MusicRepository musicRepository = component.appComponent.musicRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = component.appComponent.apiRepository();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new SharePresenter(musicRepository, apiRepository);
        // The context is only checked for null here. It is not kept.
        Objects.requireNonNull(component.appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }

    // Inflates the layout and checks that every required child view is present
    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(2131558447, null, false);
        // Each id is recorded before its lookup, so the exception below names the first missing
        // child.
        int id = 2131361981;
        if ((BannerView) ViewBinder.findChildViewById(view, 2131361981) != null) {
            id = 2131362032;
            if ((ConstraintLayout) ViewBinder.findChildViewById(view, 2131362032) != null) {
                id = 2131362052;
                if ((ConstraintLayout) ViewBinder.findChildViewById(view, 2131362052) != null) {
                    id = 2131362152;
                    if ((EditText) ViewBinder.findChildViewById(view, 2131362152) != null) {
                        id = R.id.iv_delete;
                        if ((ImageView) ViewBinder.findChildViewById(view, R.id.iv_delete) != null) {
                            id = 2131362313;
                            if ((RoundedImageView) ViewBinder.findChildViewById(view, 2131362313) != null) {
                                id = 2131362325;
                                if ((ImageView) ViewBinder.findChildViewById(view, 2131362325) != null) {
                                    id = 2131362778;
                                    if ((RecyclerView) ViewBinder.findChildViewById(view, 2131362778) != null) {
                                        id = com.ironsource.sdk.mediation.R.id.toolbar;
                                        if ((BaseTopBar) ViewBinder.findChildViewById(view, com.ironsource.sdk.mediation.R.id.toolbar)
                                                != null) {
                                            id = 2131362985;
                                            if ((TextView) ViewBinder.findChildViewById(view, 2131362985) != null) {
                                                id = 2131363005;
                                                if ((TextView) ViewBinder.findChildViewById(view, 2131363005) != null) {
                                                    id = 2131363018;
                                                    if ((TextView) ViewBinder.findChildViewById(view, 2131363018) != null) {
                                                        // Reached only when all twelve required children are
                                                        // found.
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
        // id still holds the child whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initPermission() {
        // mode is assigned in initObservers and clickView. Before either runs it holds the default
        // 0.
        if (mode==DEFAULT_MODE){
            mMusicSonglistGroup.setVisibility(View.GONE);
            mAddGroup.setVisibility(View.VISIBLE);
        }else if(mode ==2){
            mMusicSonglistGroup.setVisibility(View.VISIBLE);
            mAddGroup.setVisibility(View.GONE);
            // Both non-default branches read the same "INTENT_KEY2" extra: a MusicEntity in mode
            // 2, a SongListEntity otherwise.
            musicEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            // With no cover URL, the cover is loaded from the track URL through MusicCoverModel.
            // The placeholder shows until either load finishes.
            if (TextUtils.isEmpty(musicEntity.getPic())) {
                ImageLoader.with(this).load(new MusicCoverModel(BaseApp.getInstance(), musicEntity.getUrl())).placeholder(2131230996).into(mIvIcon);
            }else{
                ImageLoader.with(this).load(musicEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            }
            // Only getIs_mv() == 1 is labelled as video. Every other value is labelled as music.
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
            songListEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            ImageLoader.with(this).load(songListEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            mTvType.setText(R.string.type_songlist);
            mTvName.setText(songListEntity.getName());
            mTvSinger.setText(songListEntity.getArtist());
        }
    }

    @Override
    public final void initObservers() {
        // Falls back to 0 when the caller sends no mode.
        mode = getIntent().getIntExtra("INTENT_KEY", DEFAULT_MODE);
        selectedMedia.add(new LocalMedia());
        mRecView.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new ShareAddPicAdapter(selectedMedia);
        mRecView.setAdapter(picAdapter);

        picAdapter.setOnItemChildClickListener(new com.applovin.impl.sdk.nativeAd.c_2(this, 3));
        picAdapter.setOnItemClickListener(new IndexedClickListener(this, 6));
        topBar.setBarRightClickListener(new com.applovin.impl.sdk.nativeAd.d_2(this, 4));
    }

    /**
     * Delete clears the chosen entry and returns to mode 0 with the add group showing. add_group
     * opens the picker under request code 1001.
     */
    @OnClick({R.id.add_group, R.id.iv_delete})
    public void clickView(View view) {
        switch (view.getId()) {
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
                // 1001 must match the request code checked in onActivityResult.
                startActivityForResultLogged(this, new Intent(this, ShareSonglistActivity.class), 1001);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted on request code and non-null data alone. resultCode is not read.
        if (requestCode == 1001 && data != null) {
            musicEntity = data.getParcelableExtra("INTENT_KEY");
            if (musicEntity == null) {
                return;
            }
            mMusicSonglistGroup.setVisibility(View.VISIBLE);
            mAddGroup.setVisibility(View.GONE);
            if (TextUtils.isEmpty(musicEntity.getPic())) {
                ImageLoader.with(this).load(new MusicCoverModel(BaseApp.getInstance(), musicEntity.getUrl())).placeholder(2131230996).into(mIvIcon);
            }else{
                ImageLoader.with(this).load(musicEntity.getPic()).placeholder(2131230996).into(mIvIcon);
            }
            // An item picked here is always labelled as music, whatever its getIs_mv() value.
            mTvType.setText(R.string.type_music);
            mTvName.setText(musicEntity.getTitle());
            mTvSinger.setText(musicEntity.getAuthor());
        }
    }

    @Override
    public final void onShareSuccess() {
        // The toast is shown before leaving the screen.
        showToast(getString(R.string.share_success));
        onBackPressed();
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        // The log line is written even when the intent is null and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
