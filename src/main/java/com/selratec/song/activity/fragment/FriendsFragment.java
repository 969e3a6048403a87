/*
 * Shows a paged feed of friend posts in a pull-to-refresh list and routes taps on each row to
 * comments, profiles, likes, an edit popup or playback. initView registers for refresh events and
 * wires the list. Load-more asks the presenter for the next page, and the presenter hands results
 * back through showFriends, which either appends them or replaces the list. Likes and deletions
 * change the adapter's row in place, around a server call. onActivityResult merges like and
 * comment counts back from the comments screen, or plays a video once overlay permission is
 * granted, using clickedPosition to remember the row across that round trip.
 */
package com.selratec.song.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.OtherHomePageActivity;
import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.popup.FriendEditPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.FriendRefreshEvent;
import com.selratec.song.shipeiqi.FriendListAdapter;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.ItemChildClickListener;

import androidx.viewbinding.ViewBindings;

import base.MvpFragment;

import app.mine.view.FriendsView;

import app.di.FragmentComponent;

import org.greenrobot.eventbus.ThreadMode;

import app.network.MusicRepository;

import listener.RefreshListener;

import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.util.Encryptor;
import app.util.VersionUtils;

import api.ApiRepository;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import app.mine.presenter.FriendsObserver;
import app.mine.presenter.FriendsPresenter;

import io.reactivex.rxjava3.core.Observable;

public class FriendsFragment extends MvpFragment<FriendsPresenter> implements FriendsView {


    /**
     * Starting value for pageIndex.
     */
    public static final int DEFAULT_PAGE = 0;

    public int pageIndex = DEFAULT_PAGE;

    /**
     * Created on the first more-options tap and reused after that; its editCallback is replaced on
     * every tap, so it acts on the row tapped last.
     */
    public FriendEditPopup editPopup;

    /**
     * Assigned by FriendsFragment_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(2131362778)
    public RecyclerView mRecView;

    @BindView(2131362825)
    public SmartRefreshLayout mSmartRefresh;


    /**
     * Holds the FriendEntity rows and is created in initView, so it is null before then; every
     * handler reads rows from it by position.
     */
    public FriendListAdapter adapter;

    /**
     * Row index saved before opening the overlay-permission screen, read back in onActivityResult
     * for request code 0 to play that row's video.
     */
    public int clickedPosition;

    /**
     * Creates the fragment with an integer argument "type" of 2.
     */
    public static FriendsFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("type", 2);
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void initView() {
        // Registration here is balanced by the unregister call in onDestroy, not in a view
        // callback, so initView must run only once per fragment instance.
        EventBusWrapper.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new FriendListAdapter();
        mRecView.setAdapter(adapter);
        ((SimpleItemAnimator) Objects.requireNonNull(mRecView.getItemAnimator())).setSupportsChangeAnimations(false);
        mSmartRefresh.setOnRefreshListener(new RefreshListener(this, 5));
        // The next page number follows from the rows shown, 30 per page.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> presenter.loadFriends(adapter.getData().size() / 30 + 1));
        // Tapping a post opens its comments (sign-in needed), as its comment button does.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Request code 123 makes onActivityResult merge the counts returned by PingLunActivity
            // back into the matching row.
            if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
                startFragmentActivityForResult(this, new Intent(requireContext(), PingLunActivity.class).putExtra("INTENT_KEY", 4).putExtra("INTENT_KEY2", adapter.getItem(position)), 123);
            } else {
                startFragmentActivity(this, new Intent(requireActivity(), LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        });
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this, 3));
    }

    @Override
    public final View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching to a parent; the fragment machinery adds the returned view
        // itself.
        View view = getLayoutInflater().inflate(2131558513, null, false);
        // the layout root is the refresh layout; the list inside it is required
        if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) == null) {
            // The ID is resolved to its resource name only so the failure message is readable.
            String resourceName = view.getResources().getResourceName(2131362778);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the inflated root to be a SmartRefreshLayout, otherwise it throws
        // ClassCastException.
        return (SmartRefreshLayout) view;
    }

    /**
     * Dispatches a tap on a child view of the row at position by the view's ID. Every branch
     * except the avatar and the media area first checks sign-in and sends a signed-out user to
     * LoginActivity instead.
     */
    public static void handleItemChildClick(FriendsFragment fragment, View view, int position) {
        if (view.getId() == R.id.iv_logo) {
            // Tapping your own avatar opens your own page. Anyone else's page opens only when the
            // item's jump_home is 1, and otherwise the tap does nothing.
            if (((App) BaseApp.getInstance()).getUserEntity() != null
                    && TextUtils.equals(fragment.adapter.getItem(position).getAuthorid(), ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                startFragmentActivity(fragment, new Intent(fragment.requireContext(), MyZhuYeActivity.class));
            } else {
                if (fragment.adapter.getItem(position).getJump_home() == 1) {
                    // The other user's page receives only the author fields copied from the post:
                    // ID, sex, name, signature and logo.
                    UserEntity user = new UserEntity();
                    user.setId(fragment.adapter.getItem(position).getAuthorid());
                    user.setSex(fragment.adapter.getItem(position).getSex());
                    user.setName(fragment.adapter.getItem(position).getName());
                    user.setSignature(fragment.adapter.getItem(position).getSignature());
                    user.setLogo(fragment.adapter.getItem(position).getLogo());
                    startFragmentActivity(fragment, new Intent(fragment.requireActivity(), OtherHomePageActivity.class).putExtra("INTENT_KEY", user));
                }
            }
        } else if (view.getId() == 2131362395) {
            // Takes the same route as a tap on the whole row in initView.
            if (LoginUtils.getBoolean(fragment.requireContext(), "USER_LOGIN")) {
                startFragmentActivityForResult(fragment, new Intent(fragment.requireContext(), PingLunActivity.class).putExtra("INTENT_KEY", 4).putExtra("INTENT_KEY2", fragment.adapter.getItem(position)), 123);
            } else {
                startFragmentActivity(fragment, new Intent(fragment.requireActivity(), LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362389) {
            if (LoginUtils.getBoolean(fragment.requireContext(), "USER_LOGIN")) {
                // toggle the like locally first, then send it to the server
                int likeCount = fragment.adapter.getItem(position).getLike();
                if (fragment.adapter.getItem(position).getLiked() == 1) {
                    fragment.adapter.getItem(position).setLiked(0);
                    fragment.adapter.getItem(position).setLike(likeCount - 1);
                } else {
                    fragment.adapter.getItem(position).setLike(likeCount + 1);
                    fragment.adapter.getItem(position).setLiked(1);
                }
                // Redraws the row at once, so the new count shows before the server replies.
                fragment.adapter.notifyItemChanged(position);
                FriendsPresenter presenter = fragment.presenter;
                String friendId = fragment.adapter.getItem(position).getId();
                int liked = fragment.adapter.getItem(position).getLiked();
                // The request needs the signed-in user's ID, so it is only sent when a user entity
                // exists.
                if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                    // Sends the new liked state, 0 or 1, rather than a toggle, so the server
                    // receives the value the row now shows.
                    Observable call = ((MusicRepository) presenter.model).setLike(((App) BaseApp.getInstance()).getUserEntity().getId(), friendId, liked);
                    LoadingHelper.init();
                    // The call is composed with the scheduler, error and lifecycle transformers in
                    // that order, and FriendsObserver receives the reply.
                    call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                            .compose(((FriendsView) presenter.rootView).bindToLifecycle())
                            .subscribe(new FriendsObserver(presenter.rootView));
                }
            } else {
                startFragmentActivity(fragment, new Intent(fragment.requireActivity(), LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362306) {
            if (LoginUtils.getBoolean(fragment.requireContext(), "USER_LOGIN")) {
                if (fragment.editPopup == null) {
                    fragment.editPopup = new FriendEditPopup(fragment.requireContext());
                }
                // Confirming deletes the own post or reports another user's post.
                fragment.editPopup.editCallback = editType -> {
                    String postId = fragment.adapter.getItem(position).getId();
                    // editType 1 reports the post through the hosting BaseActivity; any other
                    // value deletes it.
                    if (editType == 1) {
                        ((BaseActivity) fragment.requireActivity()).report(postId, "6", null, "1");
                    } else {
                        // The request body is JSON text that goes through Encryptor.encrypt before
                        // it is passed to deleteDynamic.
                        JsonObject params = new JsonObject();
                        params.addProperty("resourcetype", 1);
                        params.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
                        params.addProperty("userid", ((App) BaseApp.getInstance()).getUserEntity().getId());
                        params.addProperty("id", postId);
                        Observable call = ((MusicRepository) fragment.presenter.model).api.deleteDynamic(Encryptor.encrypt(params.toString()));
                        LoadingHelper.init();
                        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                                .compose(fragment.bindToLifecycle()).subscribe(new Disposable<String>(fragment, false) {
                                    @Override
                                    public void onNext(String result) {
                                        // Removes the row by the index captured when the popup was
                                        // opened, then shows the delete message.
                                        fragment.adapter.removeAt(position);
                                        fragment.onDeleteSuccess();
                                    }
                                });
                    }
                };
                // The popup receives true when the signed-in user wrote the post.
                fragment.editPopup.showPopup(TextUtils.equals(fragment.adapter.getItem(position).getAuthorid(), ((App) BaseApp.getInstance()).getUserEntity().getId()));
            } else {
                startFragmentActivity(fragment, new Intent(fragment.requireActivity(), LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        } else if (view.getId() == 2131362052) {
            // type picks the action: "1" plays mus_data, "2" plays mv_data, "3" opens sys_data and
            // "4" opens create_data in SonglistDetailsActivity; any other value does nothing.
            if (TextUtils.equals(fragment.adapter.getItem(position).getType(), "1")) {
                ArrayList<MusicEntity> arrayList = new ArrayList<>();
                arrayList.add(fragment.adapter.getItem(position).getMus_data());
                ((BaseActivity) fragment.requireActivity()).playList(arrayList, 0);
            } else if (TextUtils.equals(fragment.adapter.getItem(position).getType(), "2")) {
                // From API 23 on, video playback needs the draw-over-other-apps permission;
                // without it the row index is kept and the settings screen opens with request code
                // 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(fragment.requireActivity())) {
                        fragment.clickedPosition = position;
                        startFragmentActivityForResult(fragment, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + fragment.requireActivity().getPackageName())), 0);
                    } else {
                        ArrayList<MusicEntity> arrayList = new ArrayList<>();
                        arrayList.add(fragment.adapter.getItem(position).getMv_data());
                        ((BaseActivity) fragment.requireActivity()).playList(arrayList, 0);
                    }

                } else {
                    // Below API 23 that permission is granted at install, so the video plays
                    // directly.
                    ArrayList<MusicEntity> arrayList = new ArrayList<>();
                    arrayList.add(fragment.adapter.getItem(position).getMv_data());
                    ((BaseActivity) fragment.requireActivity()).playList(arrayList, 0);
                }

            } else if (TextUtils.equals(fragment.adapter.getItem(position).getType(), "3")) {
                startFragmentActivity(fragment, new Intent(fragment.requireActivity(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 2).putExtra("INTENT_KEY2", fragment.adapter.getItem(position)
                        .getSys_data()));
            } else if (TextUtils.equals(fragment.adapter.getItem(position).getType(), "4")) {
                if (((App) BaseApp.getInstance()).getUserEntity() != null
                        && TextUtils.equals(fragment.adapter.getItem(position).getAuthorid(), ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                    startFragmentActivity(fragment, new Intent(fragment.requireActivity(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", fragment.adapter.getItem(position)
                            .getCreate_data()));
                } else {
                    startFragmentActivity(fragment, new Intent(fragment.requireActivity(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", fragment.adapter.getItem(position)
                            .getCreate_data()));
                }

            }

        }
    }

    @Override
    public final void showFriends(List<FriendEntity> friendEntities) {
        // During load-more, null ends the load and keeps the rows, an empty list marks that no
        // more data exists, and any other list is appended.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if (friendEntities == null) {
                mSmartRefresh.finishLoadMore();
            } else if (friendEntities.size() == 0) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                adapter.addData(friendEntities);
            }
        } else {
            // Otherwise this is a first load or a refresh: the list is replaced, and a null or
            // empty result shows the no-data layout.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
            }
            if (friendEntities == null || friendEntities.size() == 0) {
                adapter.setEmptyView(R.layout.no_data_view);
            }
            adapter.setList(friendEntities);
        }
        // A page shorter than 30 rows is taken as the last, so load-more is switched off, and
        // nothing here switches it back on. With 60 rows shown, the load-more listener asks for
        // page 60 / 30 + 1 = 3.
        if (friendEntities == null || friendEntities.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 comes back from the comments screen, which returns the edited FriendEntity
        // under INTENT_KEY.
        if (requestCode == 123 && data != null) {
            FriendEntity friendEntity = data.getParcelableExtra("INTENT_KEY");
            int size = adapter.getData().size();
            // Every row with the same ID takes the returned like, comment and liked values, so
            // duplicate rows stay in step.
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(friendEntity.getId(), adapter.getItem(i).getId())) {
                    adapter.getItem(i).setLike(friendEntity.getLike());
                    adapter.getItem(i).setComment(friendEntity.getComment());
                    adapter.getItem(i).setLiked(friendEntity.getLiked());
                    adapter.notifyItemChanged(i);
                }

            }
        } else if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(requireActivity())) {
                    ArrayList<MusicEntity> arrayList = new ArrayList<>();
                    arrayList.add(adapter.getItem(clickedPosition).getMv_data());
                    ((BaseActivity) requireActivity()).playList(arrayList, 0);
                }
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("pageType");
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super stops refresh events from reaching a destroyed fragment.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the presenter by hand from the app component's repository and settings. Each one must
     * be non-null, otherwise requireNonNull throws NullPointerException with the given message.
     */
    @Override
    public final void inject() {
        FragmentComponent fragmentComponent = component;
        MusicRepository repository = fragmentComponent.appComponent.getRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = fragmentComponent.appComponent.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new FriendsPresenter(repository, apiRepository);
        Objects.requireNonNull(BaseApp.getInstance(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Logs the call, then returns without doing anything when the Intent is null instead of
     * passing it on.
     */
    public static void startFragmentActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startFragmentActivityForResult, but without a request code.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /** First show of the tab: loads the feed through a refresh. */
    @Override
    public final void loadData() {
        refreshList();
    }

    @Override
    public final void refreshList() {
        // Shows the refresh animation and fires the refresh listener set in initView.
        mSmartRefresh.autoRefresh();
    }

    @Override
    public final void onDeleteSuccess() {
        showMessage(getString(R.string.delete_success));
    }

    @Override
    public final void onReportSuccess() {
        showMessage(getString(R.string.report_success));
    }

    /**
     * Runs on the main thread because it touches the refresh layout; posting a FriendRefreshEvent
     * reloads the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(FriendRefreshEvent friendRefreshEvent) {
        mSmartRefresh.autoRefresh();
    }
}
