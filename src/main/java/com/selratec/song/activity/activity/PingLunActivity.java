/*
 * Shows the comment thread for one target and lets the user page through it, sort it, post to it,
 * and like, delete or report a dynamic. Targets are a song (types 1, 2), a song list (3, 5) or a
 * dynamic (4, or 6 when only its id arrives). initObservers reads the intent into type, targetId
 * and the matching entity and wires up the list and refresh callbacks. initPermission then draws
 * the header and starts the first refresh. Refresh and load-more both go through loadComments to
 * CommentPresenter, whose results come back through showComments, showActionCount and
 * onCommentAdded. hasChanged and friendEntity carry like changes back to the caller when the
 * screen closes.
 */
package com.selratec.song.activity.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.core.Observable;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.util.Encryptor;
import app.util.VersionUtils;
import presenter.LikeCallback;
import com.selratec.song.activity.popup.FriendEditPopup;
import com.selratec.song.activity.popup.SendCommentPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.CommentEntity;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.FriendRefreshEvent;
import com.selratec.song.shipeiqi.CommentListAdapter;
import com.selratec.song.shipeiqi.PicAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.listeners.MultiEventListener;
import app.listeners.MultiItemListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.playback.LoginUtils;

import app.mine.presenter.CommentPresenter;

import app.network.MusicRepository;
import api.ApiRepository;
import helper.NumberUtils;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import contract.CommentDbProvider;
import app.util.EventBusWrapper;

public class PingLunActivity extends BaseActivity<CommentPresenter> implements CommentDbProvider {
    public static final int ZERO = 0;
    @BindView(2131362778)
    public RecyclerView mRecView;
    @BindView(2131362395)
    public ConstraintLayout mInputgroup;
    @BindView(R.id.mIvEdit)
    public ImageView mIvIcon;
    @BindView(2131362320)
    public ImageView mIvTypeIcon;
    @BindView(2131363018)
    public TextView mTvUserName;
    @BindView(2131362974)
    public TextView mTvTime;
    @BindView(2131362995)
    public TextView mTvContent;
    @BindView(R.id.tv_hot)
    public TextView mTvHot;
    @BindView(R.id.tv_last)
    public TextView mTvLast;
    @BindView(2131362327)
    public ImageView mMusicSonglistIcon;
    @BindView(2131363022)
    public TextView mTvMusicSonglistName;
    @BindView(2131363005)
    public TextView mTvSingerName;
    @BindView(2131362985)
    public TextView mTvType;
    @BindView(2131362779)
    public RecyclerView mRvImage;
    @BindView(2131363019)
    public TextView mTvTypeName;
    @BindView(2131363020)
    public TextView mTvTypeSinger;
    @BindView(2131363013)
    public TextView mTvLikeNum;
    @BindView(2131362950)
    public TextView mTvPinglunNum;
    @BindView(2131362338)
    public ImageView mIvLike;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;

    @BindView(2131362052)
    public ConstraintLayout mTypeDynamice;
    @BindView(2131362048)
    public ConstraintLayout mTypeMusicSonglist;
    @BindView(2131362042)
    public ConstraintLayout mSonglistGroup;


    public CommentListAdapter commentAdapter;

    /**
     * 1-based page of comments last requested. It stays 0 until the first refresh, which resets it
     * to 1, and each load-more adds one.
     */
    public int pageIndex;
    /**
     * True requests latest-first through loadCommentsType2 and false requests hot-first through
     * loadCommentsType1. Only the two tab clicks change it.
     */
    public boolean sortByLast;
    //评论弹窗
    public SendCommentPopup commentPopup;
    public FriendEditPopup editPopup;
    public PicAdapter picAdapter;


    /**
     * The dynamic shown for types 4 and 6. Like toggles and new comments change its counters in
     * place, and onBackPressed may hand it back to the caller.
     */
    public FriendEntity friendEntity;

    /**
     * Kind of target taken from the intent, defaulting to 1. A 6 is rewritten to 4 in
     * initPermission when loading the dynamic begins, so later checks see 4.
     */
    public int type;

    public SongListEntity songListEntity;
    public MusicEntity musicEntity;

    /**
     * Set when the dynamic's like state is toggled. onBackPressed then returns friendEntity with
     * result code 1.
     */
    public boolean hasChanged;

    /**
     * Id of the song, song list or dynamic the comments belong to. Every comment, like, delete and
     * report request uses it.
     */
    public String targetId;

    /**
     * Count shown in the title for song and song list targets. showActionCount seeds it and
     * onCommentAdded raises it.
     */
    public int commentCount;

    @Override
    public final void initListeners() {
        // Builds the presenter from the component's repository and settings. Every presenter call
        // in this class assumes this has run, and a null from the component fails here with the
        // given message.
        MusicRepository musicRepository = activityComponent.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = activityComponent.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new CommentPresenter(musicRepository, apiRepository);
    }

    @Override
    public final View getLayoutView() {
        return getLayoutInflater().inflate(R.layout.activity_pinglun, null, false);
    }

    @Override
    public final void initPermission() {
        // Reads type, targetId and the entities set in initObservers, so it must run after that
        // method. For songs and song lists, sendAction fetches the count shown in the title, and
        // autoRefresh fires the refresh listener, which loads page 1.
        if (type == 1 || type == 2) {
            Glide.with(this).load(musicEntity.getPic()).placeholder(2131230996).error(2131230996).into(mIvTypeIcon);
            mTvTypeName.setText(musicEntity.getTitle());
            mTvTypeSinger.setText(musicEntity.getAuthor());
            presenter.sendAction(type, targetId);
            mSmartRefresh.autoRefresh();
        } else if (type == 3 || type == 5) {
            Glide.with(this).load(songListEntity.getPic()).placeholder(2131230996).error(2131230996).into(mIvTypeIcon);
            mTvTypeName.setText(songListEntity.getName());
            // A song list without an artist hides the singer line instead of leaving it blank.
            if (TextUtils.isEmpty(songListEntity.getArtist())) {
                mTvTypeSinger.setVisibility(View.GONE);
            } else {
                mTvTypeSinger.setText(songListEntity.getArtist());
            }
            presenter.sendAction(type, targetId);
            mSmartRefresh.autoRefresh();
        } else if (type == 4) {
            // A dynamic passed whole is bound at once; no count request is sent because its
            // comment count is already shown in the header.
            bindFriendInfo();
            mSmartRefresh.autoRefresh();
        } else if (type == 6) {
            // Only the id is known here: load the dynamic and continue as type 4
            type = 4;
            // autoRefresh is left to onFriendLoaded, so comments are requested only after the
            // dynamic arrives.
            loadDynamicInfo(targetId);
        }
        if (commentPopup == null) {
            commentPopup = new SendCommentPopup(this);
            // The popup sends the comment itself (for this screen's type and target); the listener
            // only has to be set.
            commentPopup.listener = new SendCommentPopup.SendCommentListener() {
            };
        }
        // The comment input bar is shown once the input group has been laid out.
        mInputgroup.post(() -> commentPopup.showPopupWindow());
    }

    @Override
    public final void initObservers() {
        // For types 1 to 5, INTENT_KEY2 holds the parcelable entity; for type 6 it holds only the
        // id string. Only song and song list targets set a title here.
        type = getIntent().getIntExtra("INTENT_KEY", 1);
        if (type == 1 || type == 2) {
            mTypeMusicSonglist.setVisibility(View.VISIBLE);
            musicEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            targetId = musicEntity.getId();
            topBar.setMidTitleText(getString(R.string.comment));
        } else if (type == 3 || type == 5) {
            mTypeMusicSonglist.setVisibility(View.VISIBLE);
            songListEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            targetId = songListEntity.getId();
            topBar.setMidTitleText(getString(R.string.comment));
        } else if (type == 4) {
            mTypeDynamice.setVisibility(View.VISIBLE);
            friendEntity = getIntent().getParcelableExtra("INTENT_KEY2");
            targetId = friendEntity.getId();
        } else if (type == 6) {
            targetId = getIntent().getStringExtra("INTENT_KEY2");
        }

        mRecView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentListAdapter();
        mRecView.setAdapter(commentAdapter);
        // Change animations are off so that per-item updates, such as a like count, redraw in
        // place instead of cross-fading. requireNonNull fails early if the list has no animator.
        SimpleItemAnimator animator = (SimpleItemAnimator) Objects.requireNonNull(mRecView.getItemAnimator());
        animator.setSupportsChangeAnimations(false);

        // Load-more asks for the next page and refresh restarts at page 1. Whether the result is
        // appended or replaces the list is decided in showComments from the layout's state.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            loadComments();
        });
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            loadComments();
        });
        // A comment row's like and avatar taps (MultiItemListener kind 1).
        commentAdapter.setOnItemChildClickListener(new MultiItemListener(this, 1));

            }

    @Override
    public final void onCommentAdded(CommentEntity comment) {
        // A posted comment goes to the top of the list without a reload, and the input field is
        // cleared for the next one.
        commentAdapter.addData(0, comment);
        commentPopup.mEtName.setText("");

        // Dynamics keep their count in friendEntity, shown in the header; other targets keep it in
        // commentCount, shown in the title. Example: commentCount 5 becomes 6 and the title is
        // formatted with 6.
        if (type == 4 || type == 6) {
            int count = friendEntity.getComment() + 1;
            friendEntity.setComment(count);
            refreshLikeInfo();
        } else {
            commentCount = commentCount + 1;
            topBar.setMidTitleText(getString(R.string.comment_size, commentCount));
        }
    }

    public final void bindFriendInfo() {
        // Fills the dynamic header from friendEntity: author, time, text, counts, like icon,
        // pictures and any attached item. It runs again through onFriendLoaded when a type 6
        // dynamic arrives.
        Glide.with(this).load(friendEntity.getLogo()).placeholder(2131230993).error(2131230993).into(mIvIcon);
        mTvUserName.setText(friendEntity.getName());
        mTvTime.setText(friendEntity.getTime());
        mTvContent.setText(friendEntity.getContent());

        mTvPinglunNum.setText(NumberUtils.formatCount(friendEntity.getComment()));
        mTvLikeNum.setText(NumberUtils.formatCount(friendEntity.getLike()));
        // liked 0 picks one icon and any other value picks the other; refreshLikeInfo applies the
        // same rule.
        mIvLike.setImageResource(friendEntity.getLiked() == 0 ? 2131231125 : 2131231124);

        // pics is a comma-separated list. For "a.jpg,b.jpg" the three-column grid gets two cells,
        // and the same two paths are wrapped as LocalMedia items for the item click listener.
        if (TextUtils.isEmpty(friendEntity.getPics())) {
            mRvImage.setVisibility(View.GONE);
        } else {
            mRvImage.setLayoutManager(new GridLayoutManager(this, 3));
            String[] split = friendEntity.getPics().split(",");
            picAdapter = new PicAdapter(new ArrayList<>(Arrays.asList(split)));
            mRvImage.setAdapter(picAdapter);
            List<LocalMedia> list = new ArrayList<>();
            for (String s : split) {
                LocalMedia media = new LocalMedia();
                media.setPath(s);
                list.add(media);
            }
            picAdapter.setOnItemClickListener(new MultiEventListener(this, list, 0));
        }
        // The dynamic's type string picks the attached block. "1" reads the music data and "2" the
        // video data. "3" and "4" both show a song list but read different fields, and any other
        // value hides the block.
        if (TextUtils.equals(friendEntity.getType(), "1")) {
            mSonglistGroup.setVisibility(View.VISIBLE);
            mTvType.setText(R.string.type_music);
            mTvMusicSonglistName.setText(friendEntity.getMus_data().getTitle());
            mTvSingerName.setText(friendEntity.getMus_data().getAuthor());
            Glide.with(this).load(friendEntity.getMus_data().getPic()).placeholder(2131230996).error(2131230996).into(mMusicSonglistIcon);
        } else if (TextUtils.equals(friendEntity.getType(), "2")) {
            mSonglistGroup.setVisibility(View.VISIBLE);
            mTvType.setText(R.string.type_video);
            mTvMusicSonglistName.setText(friendEntity.getMv_data().getTitle());
            mTvSingerName.setText(friendEntity.getMv_data().getAuthor());
            Glide.with(this).load(friendEntity.getMv_data().getPic()).placeholder(2131230996).error(2131230996).into(mMusicSonglistIcon);
        } else if (TextUtils.equals(friendEntity.getType(), "3")) {
            mSonglistGroup.setVisibility(View.VISIBLE);
            mTvType.setText(R.string.type_songlist);
            mTvMusicSonglistName.setText(friendEntity.getSys_data().getName());
            if (TextUtils.isEmpty(friendEntity.getSys_data().getArtist())) {
                mTvSingerName.setVisibility(View.GONE);
            } else {
                mTvSingerName.setVisibility(View.VISIBLE);
                mTvSingerName.setText(friendEntity.getSys_data().getArtist());
            }
            Glide.with(this).load(friendEntity.getSys_data().getPic()).placeholder(2131230996).error(2131230996).into(mMusicSonglistIcon);
        } else if (TextUtils.equals(friendEntity.getType(), "4")) {
            mSonglistGroup.setVisibility(View.VISIBLE);
            mTvType.setText(R.string.type_songlist);
            mTvMusicSonglistName.setText(friendEntity.getCreate_data().getName());
            if (TextUtils.isEmpty(friendEntity.getCreate_data().getArtist())) {
                mTvSingerName.setVisibility(View.GONE);
            } else {
                mTvSingerName.setVisibility(View.VISIBLE);
                mTvSingerName.setText(friendEntity.getCreate_data().getArtist());
            }
            Glide.with(this).load(friendEntity.getCreate_data().getPic()).placeholder(2131230996).error(2131230996).into(mMusicSonglistIcon);
        } else {
            mSonglistGroup.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mIvEdit, 2131362313, 2131362389, R.id.tv_hot, R.id.tv_last})
    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.mIvEdit) {
            // Without a login the user is sent to LoginActivity and the popup is not opened.
            if (!LoginUtils.getBoolean(this, "USER_LOGIN"))
                startActivity(new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
            else {
                // The popup is created on the first tap and reused. Its confirm runs
                // onEditConfirmed, and the boolean tells it whether the logged-in user wrote the
                // dynamic.
                if (editPopup == null) {
                    editPopup = new FriendEditPopup(this);
                    editPopup.listener = this::onEditConfirmed;
                }
                editPopup.showPopup(TextUtils.equals(friendEntity.getAuthorid(),
                        ((App) BaseApp.getInstance()).getUserEntity().getId()));
            }
        } else if (id == 2131362313) {
            // If the dynamic's author is the current user, the user's own page opens. Other
            // authors open only when jump_home is 1, using a UserEntity built from the dynamic's
            // fields; otherwise the tap does nothing.
            if (((App) BaseApp.getInstance()).getUserEntity() != null
                    && TextUtils.equals(friendEntity.getAuthorid(), ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                startActivity(new Intent(this, MyZhuYeActivity.class));
            } else if (friendEntity.getJump_home() == 1) {
                UserEntity entity = new UserEntity();
                entity.setId(friendEntity.getAuthorid());
                entity.setSex(friendEntity.getSex());
                entity.setName(friendEntity.getName());
                entity.setSignature(friendEntity.getSignature());
                entity.setLogo(friendEntity.getLogo());
                startActivity(new Intent(this, OtherHomePageActivity.class).putExtra("INTENT_KEY", entity));
            }
        } else if (id == 2131362389) {
            // The like is applied locally first and then sent. Example: like 10 with liked 0
            // becomes 11 with liked 1, and a second tap returns it to 10 and 0.
            hasChanged = true;
            int zanNum = friendEntity.getLike();
            if (friendEntity.getLiked() == 1) {
                zanNum = zanNum - 1;
                friendEntity.setLiked(0);
            } else {
                zanNum = zanNum + 1;
                friendEntity.setLiked(1);
            }
            friendEntity.setLike(zanNum);
            sendLike(targetId, friendEntity.getLiked());
            refreshLikeInfo();
        } else if (id == R.id.tv_hot) {
            // Switching tabs clears the list and turns load-more back on, since a short earlier
            // page may have turned it off. It then refreshes from page 1 in the new order.
            mTvHot.setTextColor(ContextCompat.getColor(this, R.color.main_1));
            mTvLast.setTextColor(ContextCompat.getColor(this, R.color.black_50));
            sortByLast = false;
            commentAdapter.setList(null);
            mSmartRefresh.setEnableLoadMore(true);
            mSmartRefresh.autoRefresh();
        } else if (id == R.id.tv_last) {
            mTvHot.setTextColor(ContextCompat.getColor(this, R.color.black_50));
            mTvLast.setTextColor(ContextCompat.getColor(this, R.color.main_1));
            sortByLast = true;
            commentAdapter.setList(null);
            mSmartRefresh.setEnableLoadMore(true);
            mSmartRefresh.autoRefresh();
        }
    }

    public final void refreshLikeInfo() {
        // Redraws only the counters and the like icon from friendEntity; the rest of the header
        // stays as bound.
        mTvPinglunNum.setText(NumberUtils.formatCount(friendEntity.getComment()));
        mTvLikeNum.setText(NumberUtils.formatCount(friendEntity.getLike()));
        mIvLike.setImageResource(friendEntity.getLiked() == 0 ? 2131231125 : 2131231124);
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        topBar.setMidTitleText(getString(R.string.comment_size, commentCount));
    }

    @Override
    public final void showComments(List<CommentEntity> data) {
        // While loading more, a non-empty page is appended and an empty one marks the end.
        // Otherwise the page replaces the list, which covers both refresh and tab switches.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if (data == null || data.size() == 0) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                commentAdapter.addData(data);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) mSmartRefresh.finishRefresh();
            commentAdapter.setList(data);
        }
        // A page with fewer than 30 items is taken as the last, so load-more is turned off: 30
        // keeps it on, 12 turns it off. Only the tab clicks turn it back on.
        if (data == null || data.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    public final void onDeleteSuccess() {
        // The event tells other screens to refresh their dynamics. hasChanged is cleared first so
        // that onBackPressed returns no result for the deleted dynamic.
        showToast(getString(R.string.delete_success));
        EventBusWrapper.getDefault().post(new FriendRefreshEvent());
        hasChanged = false;
        onBackPressed();
    }

    public final void onReportSuccess() {
        showToast(getString(R.string.report_success));
    }

    @Override
    public final void onBackPressed() {
        // Result code 1 with the updated friendEntity lets the caller update its own copy after a
        // like change.
        if (hasChanged) {
            setResult(1, new Intent().putExtra("INTENT_KEY", friendEntity));
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            // A hardware keyboard is available: close the comment popup
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
        }
    }

    public final void onFriendLoaded(FriendEntity entity) {
        // Completes the type 6 path: it shows and binds the loaded dynamic, and only then loads
        // its comments.
        friendEntity = entity;
        mTypeDynamice.setVisibility(View.VISIBLE);
        bindFriendInfo();
        mSmartRefresh.autoRefresh();
    }


    /** The comment count of the target (CommentPresenter.sendAction) is shown in the title. */
    @Override
    public final void showActionCount(Integer count) {
        // A null count is shown as 0.
        setCommentCount(count == null ? 0 : count);
    }

    @Override
    public final void onActionDone() {
    }

    @Override
    public final void onRefreshSuccess() {
    }

    /** Loads the current page of comments, hot first or latest first. */
    public final void loadComments() {
        if (sortByLast) {
            presenter.loadCommentsType2(targetId, type, pageIndex);
        } else {
            presenter.loadCommentsType1(targetId, type, pageIndex);
        }
    }

    /** The request fields shared by the dynamic requests of this screen. */
    public final JsonObject dynamicRequest(String id) {
        // The JSON body holds the app version code, the current user's id and the dynamic id.
        // Callers encrypt its string form before sending it.
        JsonObject object = new JsonObject();
        object.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        object.addProperty("userid", ((App) BaseApp.getInstance()).getUserEntity() == null ? "" : ((App) BaseApp.getInstance()).getUserEntity().getId());
        object.addProperty("id", id);
        return object;
    }

    /** Loads the dynamic of type 6 (only its id was given) and shows it. */
    public final void loadDynamicInfo(String id) {
        // Results move to the main thread, errors pass through ErrorConsumer, and bindLifecycle
        // ties the subscription to this screen.
        Observable call = presenter.repository.api.getDynamicInfo(Encryptor.encrypt(dynamicRequest(id).toString()));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(bindLifecycle())
                .subscribe(new Disposable<FriendEntity>(this) {
                    @Override
                    public void onNext(FriendEntity entity) {
                        onFriendLoaded(entity);
                    }
                });
    }

    /** Sends the new like state of the dynamic; the screen already shows it. */
    public final void sendLike(String id, int liked) {
        // With no logged-in user nothing is sent, and the local like change stays on screen.
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        Observable call = presenter.repository.likeDynamic(((App) BaseApp.getInstance()).getUserEntity().getId(), id, liked);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(bindLifecycle())
                .subscribe(new LikeCallback(this));
    }

    /** The edit popup's confirm: the author deletes the dynamic, anyone else reports it. */
    public final void onEditConfirmed() {
        // Authorship is decided once and captured, so the result callback reports the same
        // outcome, delete or report, that chose the request.
        boolean isAuthor = ((App) BaseApp.getInstance()).getUserEntity() != null
                && TextUtils.equals(friendEntity.getAuthorid(), ((App) BaseApp.getInstance()).getUserEntity().getId());
        String cipher = Encryptor.encrypt(dynamicRequest(targetId).toString());
        Observable call = isAuthor ? presenter.repository.api.deleteDynamic(cipher)
                : presenter.repository.api.submitComplaint(cipher);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(bindLifecycle())
                .subscribe(new Disposable<String>(this) {
                    @Override
                    public void onNext(String result) {
                        if (isAuthor) {
                            onDeleteSuccess();
                        } else {
                            onReportSuccess();
                        }
                    }
                });
    }

    /** The picture preview's callbacks, under the name the list listeners use. */
    public static final class PreviewListener extends com.selratec.song.activity.activity.PreviewListener {
    }
}
