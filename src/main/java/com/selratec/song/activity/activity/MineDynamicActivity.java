/*
 * Shows a paged, pull-to-refresh list of posts and lets the user like them, comment on them, open
 * an edit popup, or play or open what a post carries. The refresh and load-more listeners set
 * currentPage and ask the presenter for that page. The presenter answers through showFriends,
 * which appends a page or replaces the list. Likes update the row at once and then reach the
 * repository through the presenter's model. The comment screen (request 123) and the overlay
 * settings screen (request 0) report back through onActivityResult.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBindings;

import butterknife.BindView;

import com.selratec.song.activity.popup.FriendEditPopup;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.event.FriendRefreshEvent;
import com.selratec.song.shipeiqi.FriendListAdapter;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import app.listeners.FriendRemover;

import app.network.MusicRepository;
import presenter.LikeCallback;
import app.mine.presenter.MineDynamicPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.view.MineDynamicView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.IoTransformer;
import app.playback.LoginUtils;
import common.MainThreadTransformer;
import app.playback.SchedulerHelper;

import api.ApiRepository;

import io.reactivex.rxjava3.core.Observable;

public class MineDynamicActivity extends BaseActivity<MineDynamicPresenter> implements MineDynamicView {
    public static final int DEFAULT_VALUE = 0;
    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(2131362778)
    public RecyclerView mRecView;

    /** Not read in this class; kept for callers that read it as an index base. */
    public static final int ZERO = 0;
    /**
     * Created on the first tap of the more button and reused after that; its listener is replaced
     * on every tap.
     */
    public FriendEditPopup editPopup;
    public FriendListAdapter friendAdapter;
    /**
     * Last page requested. It is zero until the first refresh sets it to 1, and each load-more
     * adds one, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    public int currentPage;
    /**
     * Row whose video waits on the overlay permission; onActivityResult reads it for request 0.
     */
    public int itemPosition;

    // Handles clicks on the comment, like, more and content views of a list item
    public static void handleItemChildClick(MineDynamicActivity activity, View view, int position) {
        if (view.getId() == 2131362395) {
            // Every action here except content playback needs USER_LOGIN; without it the login
            // screen opens with INTENT_KEY 1.
            if (LoginUtils.getBoolean(activity, "USER_LOGIN")) {
                // Request 123 lets onActivityResult copy the returned like and comment values back
                // into this row.
                startActivityForResultSafely(activity,
                        new Intent(activity, PingLunActivity.class).putExtra("INTENT_KEY", 4)
                                .putExtra("INTENT_KEY2", (Parcelable) activity.friendAdapter.getItem(position)), 123);
            } else {
                startActivitySafely(activity, new Intent(activity, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362389) {
            if (LoginUtils.getBoolean(activity, "USER_LOGIN")) {
                // The row is changed and redrawn before the server is called. For example, liked 1
                // with 5 likes becomes liked 0 with 4, and liked 0 with 5 becomes liked 1 with 6.
                int likeCount = ((FriendEntity) activity.friendAdapter.getItem(position)).getLike();
                if (((FriendEntity) activity.friendAdapter.getItem(position)).getLiked() == 1) {
                    ((FriendEntity) activity.friendAdapter.getItem(position)).setLiked(0);
                    likeCount--;
                } else {
                    likeCount++;
                    ((FriendEntity) activity.friendAdapter.getItem(position)).setLiked(1);
                }
                ((FriendEntity) activity.friendAdapter.getItem(position)).setLike(likeCount);
                activity.friendAdapter.notifyItemChanged(position);
                MineDynamicPresenter presenter = activity.presenter;
                // The id and liked flag are read after the toggle, so the request carries the
                // state the user now sees.
                String id = ((FriendEntity) activity.friendAdapter.getItem(position)).getId();
                int liked = ((FriendEntity) activity.friendAdapter.getItem(position)).getLiked();
                // Without a user entity no request is sent, but the local toggle made above stays.
                if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                    Observable call = ((MusicRepository) presenter.model)
                            .likeDynamic(((App) BaseApp.getInstance()).getUserEntity().getId(), id, liked);
                    SchedulerHelper.prepare();
                    // The call is composed with the IO and main-thread transformers in that order,
                    // then with the view's lifecycle binding, and LikeCallback receives the
                    // result.
                    call.compose(IoTransformer.INSTANCE).compose(MainThreadTransformer.INSTANCE)
                            .compose(((MineDynamicView) presenter.view).bindToLifecycle())
                            .subscribe(new LikeCallback(presenter.view));
                }
            } else {
                startActivitySafely(activity, new Intent(activity, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362306) {
            if (LoginUtils.getBoolean(activity, "USER_LOGIN")) {
                if (activity.editPopup == null) {
                    activity.editPopup = new FriendEditPopup(activity);
                }
                // Rebinding to this position on every tap means a removal acts on the row tapped
                // last.
                activity.editPopup.listener = new FriendRemover(activity, position);
                // The flag passed to showPopup is true only when the post's author id equals the
                // logged-in user's id.
                activity.editPopup.showPopup(TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getAuthorid(),
                        ((App) BaseApp.getInstance()).getUserEntity().getId()));
            } else {
                startActivitySafely(activity, new Intent(activity, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362052) {
            // Content taps branch on the type string. Type 1 plays the music entry and type 2 the
            // video entry, each as a one-item list from index 0. Types 3 and 4 open
            // SonglistDetailsActivity, and any other type does nothing.
            if (TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getType(), "1")) {
                ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
                musicList.add(((FriendEntity) activity.friendAdapter.getItem(position)).getMus_data());
                activity.playList(musicList, 0);
            } else if (TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getType(), "2")) {
                // From API 23 a video plays only once the app may draw overlays. Otherwise the
                // settings screen opens with request 0, and onActivityResult resumes playback.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(activity)) {
                        // Remember the item so it can be played once the overlay permission is granted
                        activity.itemPosition = position;
                        startActivityForResultSafely(activity,
                                new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                        Uri.parse("package:" + activity.getPackageName())), 0);
                    } else {
                        ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
                        musicList.add(((FriendEntity) activity.friendAdapter.getItem(position)).getMv_data());
                        activity.playList(musicList, 0);
                    }
                } else {
                    ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
                    musicList.add(((FriendEntity) activity.friendAdapter.getItem(position)).getMv_data());
                    activity.playList(musicList, 0);
                }
            } else if (TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getType(), "3")) {
                // Type 3 passes mode 2 with the sys data; type 4 below passes mode 1 with the
                // create data.
                startActivitySafely(activity,
                        new Intent(activity, SonglistDetailsActivity.class).putExtra("INTENT_KEY", 2)
                                .putExtra("INTENT_KEY2", ((FriendEntity) activity.friendAdapter.getItem(position)).getSys_data()));
            } else if (TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getType(), "4")) {
                if (((App) BaseApp.getInstance()).getUserEntity() != null
                        && TextUtils.equals(((FriendEntity) activity.friendAdapter.getItem(position)).getAuthorid(),
                        ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                    startActivitySafely(activity,
                            new Intent(activity, SonglistDetailsActivity.class).putExtra("INTENT_KEY", 1)
                                    .putExtra("INTENT_KEY2", ((FriendEntity) activity.friendAdapter.getItem(position)).getCreate_data()));
                } else {
                    startActivitySafely(activity,
                            new Intent(activity, SonglistDetailsActivity.class).putExtra("INTENT_KEY", 1)
                                    .putExtra("INTENT_KEY2", ((FriendEntity) activity.friendAdapter.getItem(position)).getCreate_data()));
                }
            }
        }
    }

    @Override
    public final void initListeners() {
        // Both repositories come from the activity component; a null one throws a
        // NullPointerException with this message before the presenter is built.
        MusicRepository musicRepository = activityComponent.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = activityComponent.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new MineDynamicPresenter(musicRepository, apiRepository);
    }

    @Override
    public final View getLayoutView() {
        // The layout must contain a BannerView, RecyclerView, SmartRefreshLayout and BaseTopBar,
        // checked in that order. id holds the child being checked, so the exception names the
        // first one missing.
        View view = getLayoutInflater().inflate(2131558439, null, false);
        int id = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            id = 2131362778;
            if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) != null) {
                id = 2131362825;
                if ((SmartRefreshLayout) ViewBindings.findChildViewById(view, 2131362825) != null) {
                    id = R.id.toolbar;
                    if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                        // The root itself is cast to ConstraintLayout, so a layout with another
                        // root type fails here.
                        return (ConstraintLayout) view;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initObservers() {
        // Paired with unregister in onDestroy; in between, refreshMusic receives
        // FriendRefreshEvent.
        EventBus.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendListAdapter();
        mRecView.setAdapter(friendAdapter);
        // Change animations are turned off so the notifyItemChanged calls after a like or a
        // returned comment redraw the row in place without a cross-fade. requireNonNull fails if
        // the list has no item animator.
        RecyclerView.ItemAnimator itemAnimator = mRecView.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // Load-more and refresh share currentPage; a refresh resets it to 1, which drops the
        // paging position.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            presenter.loadFriends(currentPage);
        });
        mSmartRefresh.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            presenter.loadFriends(currentPage);
        });
        // Tapping the row and tapping its comment button lead to the same comment screen.
        friendAdapter.setOnItemClickListener((adapter, view, position) -> openComments(position));
        friendAdapter.setOnItemChildClickListener((adapter, view, position) -> handleItemChildClick(this, view, position));
    }

    @Override
    public final void showFriends(List<FriendEntity> list) {
        // The refresh layout's state tells which request this answer belongs to. Loading means
        // load-more, so rows are appended and an empty page ends paging; any other state replaces
        // the whole list.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if ((list == null) || (list.size() == 0)) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                friendAdapter.addData(list);
            }
        } else {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.setEnableRefresh(true);
            }
            // An empty or null result installs the empty view before setList replaces the rows.
            if ((list == null) || (list.size() == 0)) {
                friendAdapter.setEmptyView(2131558495);
            }
            friendAdapter.setList(list);
        }
        // A page with fewer than 30 rows is taken as the last one. A refresh returning 12 posts
        // turns load-more off, while 30 leaves it as it was. This method only ever turns it off.
        if (list == null || list.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123: each row whose id matches the returned post takes its like count, comment
        // value and liked flag, and is redrawn. The loop does not stop at the first match.
        if (requestCode == 123 && data != null) {
            FriendEntity friendEntity = data.getParcelableExtra("INTENT_KEY");
            int size = friendAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(friendEntity.getId(), ((FriendEntity) friendAdapter.getItem(i)).getId())) {
                    continue;
                }
                ((FriendEntity)friendAdapter.getItem(i)).setLike(friendEntity.getLike());
                ((FriendEntity)friendAdapter.getItem(i)).setComment(friendEntity.getComment());
                ((FriendEntity)friendAdapter.getItem(i)).setLiked(friendEntity.getLiked());
                friendAdapter.notifyItemChanged(i);
            }
        } else if (requestCode == 0 && Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
            ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
            musicList.add(((FriendEntity) friendAdapter.getItem(itemPosition)).getMv_data());
            playList(musicList, 0);
        }
    }

    @Override
    public final void onDeleteSuccess() {
        showToast(getString(com.bts.song.lyric.free.music.download.R.string.delete_success));
    }

    @Override
    public final void stopRefreshing() {
        mSmartRefresh.finishRefresh();
    }

    @Override
    public final void onDestroy() {
        // Unregisters before the base teardown, matching the register in initObservers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Logs the call and skips it when there is no intent
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        // Static so handleItemChildClick can use it with the activity it is given; the log line is
        // written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Logs the call and skips it when there is no intent
    public static void startActivitySafely(Context context, Intent intent) {
        // Same pattern for plain starts from any Context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(FriendRefreshEvent event) {
        // Any FriendRefreshEvent, delivered on the main thread, reloads page 1 through the refresh
        // listener.
        mSmartRefresh.autoRefresh();
    }

    /** The first page is loaded through the refresh listener, as for the other paged lists. */
    @Override
    public final void initPermission() {
        mSmartRefresh.autoRefresh();
    }

    /** A tap on a post opens its comments (request 123), as the comment button does. */
    public final void openComments(int position) {
        // Same login gate as the child buttons: without USER_LOGIN the login screen opens instead.
        if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
            startActivityForResultSafely(this, new Intent(this, PingLunActivity.class).putExtra("INTENT_KEY", 4)
                    .putExtra("INTENT_KEY2", (Parcelable) friendAdapter.getItem(position)), 123);
        } else {
            startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
        }
    }
}
