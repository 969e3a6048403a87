/*
 * Shows one user's page, either as that user's song lists (type 0) or as a paged, refreshable feed
 * of their posts (type 1), with type read from the fragment arguments in onCreate. loadData reads
 * the user whose page is shown from the host activity's intent. Type 0 then requests the homepage
 * through the presenter, and showHomePage fills the adapter and the host OtherHomePageActivity's
 * signature and sex views. Type 1 starts a refresh, and feed pages reach showFriendList. Row and
 * child taps play a track or video, open a song list, comments or an edit popup, and
 * onActivityResult applies comment results and the overlay permission outcome.
 */
package com.selratec.song.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.OtherHomePageActivity;
import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.popup.FriendEditPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.HomePageEntity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.shipeiqi.FriendListAdapter;
import com.selratec.song.shipeiqi.SonglistAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.di.FragmentComponent;
import presenter.HomePageCallback;
import presenter.HomePagerPresenter;
import presenter.LikeCallback;
import app.network.MusicRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.MvpFragment;

import contract.HomePagerView;

import listener.RefreshListener;

import app.playback.LoginUtils;
import app.playback.ResponseTransformer;
import rx.RxHelper;
import common.SchedulerTransformer;

import api.ApiRepository;

import io.reactivex.rxjava3.core.Observable;

public class HomePagerFragment extends MvpFragment<HomePagerPresenter> implements HomePagerView {
    @BindView(R.id.mTvSonglist)
    public TextView mTvSonglist;
    @BindView(R.id.mSmartRefresh)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.mRecView)
    public RecyclerView mRecView;
    /**
     * Owner of the page shown, read from the host activity's intent in loadData; its id is sent
     * with each feed page request.
     */
    public UserEntity userEntity;
    /** Page of the user's posts asked for last (1 after a refresh). */
    public int requestCount = 1;
    /**
     * Set from the "type" argument in onCreate and left at 0 when the fragment has no arguments.
     */
    public int type;// 0=个人首页   1：好友动态
    /**
     * Only the adapter matching type is created in initView; the other stays null, so code using
     * one must run only in its own mode.
     */
    public FriendListAdapter friendListAdapter;
    /**
     * Created on the first edit tap and reused for later taps.
     */
    public FriendEditPopup friendEditPopup;

    public SonglistAdapter songlistAdapter;
    /**
     * Row whose video waits on the overlay permission; onActivityResult reads it back for request
     * code 0.
     */
    public int clickedPosition;
    public int index = 0;

    @Override
    public final void initView() {
        // Type 1 hides the song-list heading; type 0 turns off pull-to-refresh and load-more,
        // since its list is filled by a single homepage request.
        if (type == 1) {
            mTvSonglist.setVisibility(View.GONE);
        } else {
            mSmartRefresh.setEnableLoadMore(false);
            mSmartRefresh.setEnableRefresh(false);
        }
        
        mRecView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        
        if (type == 0) {
            songlistAdapter = new SonglistAdapter(3);
            mRecView.setAdapter(songlistAdapter);
        } else {
            friendListAdapter = new FriendListAdapter();
            mRecView.setAdapter(friendListAdapter);
            // Change animations are off, so the notifyItemChanged calls after a like toggle or a
            // comment result redraw the row in place.
            SimpleItemAnimator animator = (SimpleItemAnimator) mRecView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
        
        if (type == 0) {
            songlistAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Position 0 holds the favorites entry that showHomePage inserts, so only later
                // rows open SonglistDetailsActivity, with key 2 and the tapped SongListEntity.
                if (position != 0) {
                    safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                        .putExtra("INTENT_KEY", 2)
                        .putExtra("INTENT_KEY2", (SongListEntity) songlistAdapter.getItem(position)));
                }
            });
        } else {
            mSmartRefresh.setOnRefreshListener(new RefreshListener(HomePagerFragment.this));
            // The next page number comes from the rows already loaded at 30 per page: 60 rows give
            // 60/30+1 = page 3.
            mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
                ((HomePagerPresenter) presenter).pgetFriendList(1, ((App) BaseApp.getInstance()).getUserEntity().getId(),
                    userEntity.getId(), "5", (friendListAdapter.getData().size() / 30) + 1);
            });
            friendListAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Without the USER_LOGIN flag, a row tap only opens LoginActivity with key 1.
                if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
                    // The post type picks the action: "1" plays its music entry, "2" plays its
                    // video entry, "3" opens its system song list with key 2, and "4" opens its
                    // created song list with key 1; other types do nothing.
                    if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "1")) {
                        ArrayList<MusicEntity> datas = new ArrayList<>();
                        datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMus_data());
                        ((BaseActivity) requireActivity()).playList(datas, 0);
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "2")) {
                        // From API 23, a video plays only once the overlay permission is granted;
                        // if it is missing, the row is remembered and the settings screen opens
                        // with request code 0, and onActivityResult resumes playback. Below 23,
                        // the video plays at once.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(requireActivity())) {
                                clickedPosition = position;
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireActivity().getPackageName()));
                                startActivityForResult(intent, 0);
                            } else {
                                ArrayList<MusicEntity> datas = new ArrayList<>();
                                datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMv_data());
                                ((BaseActivity) requireActivity()).playList(datas, 0);
                            }
                        } else {
                            ArrayList<MusicEntity> datas = new ArrayList<>();
                            datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMv_data());
                            ((BaseActivity) requireActivity()).playList(datas, 0);
                        }
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "3")) {
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                            .putExtra("INTENT_KEY", 2)
                            .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getSys_data()));
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "4")) {
                        if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getAuthorid(),
                            ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                                .putExtra("INTENT_KEY", 1)
                                .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getCreate_data()));
                        } else {
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                                .putExtra("INTENT_KEY", 1)
                                .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getCreate_data()));
                        }
                    }
                } else {
                    safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), LoginActivity.class)
                        .putExtra("INTENT_KEY", 1));
                }
            });
            friendListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.mIvEdit) {
                    if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
                        // The popup is made once and reused; its callback is set on every tap, so
                        // it reports or deletes the row tapped.
                        if (friendEditPopup == null) {
                            friendEditPopup = new FriendEditPopup(requireContext());
                        }
                            // editType 1 reports the post through the host activity; any other
                            // value asks the presenter to delete it, using the id of the row at
                            // this tap's position.
                            friendEditPopup.editCallback = new FriendEditPopup.EditCallback() {
                                @Override
                                public void edit(int editType) {
                                    if (editType == 1) {
                                        ((BaseActivity) requireActivity()).report(friendListAdapter.getData().get(position).getId(),
                                            "6", null, "1");
                                    } else {
                                        ((HomePagerPresenter) presenter).deleteFrien(1, friendListAdapter.getData().get(position).getId(),
                                            ((App) BaseApp.getInstance()).getUserEntity().getId());
                                    }
                                }
                            };
                        // The popup is told whether the signed-in user wrote the post, by
                        // comparing the post's authorid with the current user's id.
                        friendEditPopup.showPopup(TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getAuthorid(),
                            ((App) BaseApp.getInstance()).getUserEntity().getId()));
                    } else {
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), LoginActivity.class)
                            .putExtra("INTENT_KEY", 1));
                    }
                } else if (view.getId() == 2131362389) {
                    if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
                        // The like is flipped locally before any request: liked 1 becomes 0 and
                        // the count drops by one, otherwise liked becomes 1 and the count rises;
                        // for example like 5 with liked 1 becomes like 4 with liked 0. The row
                        // redraws at once, without waiting for the server.
                        int like = ((FriendEntity) friendListAdapter.getItem(position)).getLike();
                        if (((FriendEntity) friendListAdapter.getItem(position)).getLiked() == 1) {
                            ((FriendEntity) friendListAdapter.getItem(position)).setLiked(0);
                            like--;
                        } else {
                            ((FriendEntity) friendListAdapter.getItem(position)).setLiked(1);
                            like++;
                        }
                        ((FriendEntity) friendListAdapter.getItem(position)).setLike(like);
                        friendListAdapter.notifyItemChanged(position);
                        // send the new like state to the server
                        HomePagerPresenter homePagerPresenter = (HomePagerPresenter) presenter;
                        String id = ((FriendEntity) friendListAdapter.getItem(position)).getId();
                        int liked = ((FriendEntity) friendListAdapter.getItem(position)).getLiked();
                        // With no app-level user there is no request, and only the local change
                        // remains.
                        if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                            Observable call = ((MusicRepository) homePagerPresenter.model).likeFriend(
                                ((App) BaseApp.getInstance()).getUserEntity().getId(), id, liked);
                            RxHelper.prepare();
                            // The same transformer chain as in loadData is applied, with
                            // LikeCallback as the subscriber.
                            call.compose(SchedulerTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE)
                                .compose(((HomePagerView) homePagerPresenter.view).bindToLifecycle())
                                .subscribe(new LikeCallback(homePagerPresenter.view));
                        }
                    } else {
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), LoginActivity.class)
                            .putExtra("INTENT_KEY", 1));
                    }
                } else if (view.getId() == 2131362395) {
                    // Opens PingLunActivity for the post with key 4 and request code 123;
                    // onActivityResult copies the returned like and comment state back into the
                    // list.
                    if (LoginUtils.getBoolean(requireContext(), "USER_LOGIN")) {
                        safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(this, new Intent(requireActivity(), PingLunActivity.class)
                            .putExtra("INTENT_KEY", 4)
                            .putExtra("INTENT_KEY2", (Parcelable) friendListAdapter.getItem(position)), 123);
                    } else {
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), LoginActivity.class)
                            .putExtra("INTENT_KEY", 1));
                    }
                } else if (view.getId() == 2131362052) {
                    // Runs the same type switch as a row tap, but without the login check.
                    if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "1")) {
                        ArrayList<MusicEntity> datas = new ArrayList<>();
                        datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMus_data());
                        ((BaseActivity) requireActivity()).playList(datas, 0);
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "2")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(requireActivity())) {
                                clickedPosition = position;
                                safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(this,
                                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireActivity().getPackageName())), 0);
                            } else {
                                ArrayList<MusicEntity> datas = new ArrayList<>();
                                datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMv_data());
                                ((BaseActivity) requireActivity()).playList(datas, 0);
                            }
                        } else {
                            ArrayList<MusicEntity> datas = new ArrayList<>();
                            datas.add(((FriendEntity) friendListAdapter.getItem(position)).getMv_data());
                            ((BaseActivity) requireActivity()).playList(datas, 0);
                        }
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "3")) {
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                            .putExtra("INTENT_KEY", 2)
                            .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getSys_data()));
                    } else if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getType(), "4")) {
                        if (TextUtils.equals(((FriendEntity) friendListAdapter.getItem(position)).getAuthorid(),
                            ((App) BaseApp.getInstance()).getUserEntity().getId())) {
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                                .putExtra("INTENT_KEY", 1)
                                .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getCreate_data()));
                        } else {
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(requireActivity(), SonglistDetailsActivity.class)
                                .putExtra("INTENT_KEY", 1)
                                .putExtra("INTENT_KEY2", ((FriendEntity) friendListAdapter.getItem(position)).getCreate_data()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent and is not attached.
        View view = getLayoutInflater().inflate(R.layout.fragment_home_pager, null, false);
        // make sure the layout holds every bound view
        int id = R.id.mRecView;
        // Checks run in the order mRecView, mSmartRefresh, mTvSonglist, and id is moved on before
        // each check, so on failure it names the first view that is missing.
        if (view.findViewById(R.id.mRecView) != null) {
            id = R.id.mSmartRefresh;
            if (view.findViewById(R.id.mSmartRefresh) != null) {
                id = R.id.mTvSonglist;
                if (view.findViewById(R.id.mTvSonglist) != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return (ConstraintLayout) view;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // Both modes read this user's id later, so the host intent must carry it under INTENT_KEY.
        userEntity = (UserEntity) requireActivity().getIntent().getParcelableExtra("INTENT_KEY");
        
        if (type == 0) {
            HomePagerPresenter homePagerPresenter = (HomePagerPresenter) presenter;
            String id = userEntity.getId();
            // With no signed-in app user, no homepage request is made and the list stays empty.
            if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                MusicRepository repository = (MusicRepository) homePagerPresenter.model;
                String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
                Observable call = homePagerPresenter.homePageRequest(userId, id, 1, 10000);
                RxHelper.prepare();
                // Results go through the scheduler, response and lifecycle transformers in that
                // order, and HomePageCallback receives the presenter and its view.
                call.compose(SchedulerTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE)
                    .compose(((HomePagerView) homePagerPresenter.view).bindToLifecycle())
                    .subscribe(new HomePageCallback(homePagerPresenter, homePagerPresenter.view));
            }
        } else {
            // Starts a refresh through the layout, which fires the refresh listener set in
            // initView, so initView must have run first.
            mSmartRefresh.autoRefresh();
        }
    }

    @Override
    public final void inject() {
        // Builds the presenter by hand from the app component's repository and settings object,
        // throwing NullPointerException if either is null.
        FragmentComponent factory = component;
        MusicRepository repository = factory.appComponent.getRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = factory.appComponent.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new HomePagerPresenter(repository, apiRepository);
        // The app instance must also be non-null at this point.
        Objects.requireNonNull(BaseApp.getInstance(), "Cannot return null from a non-@Nullable component method");
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void showHomePage(HomePageEntity homepage) {
        // The fetched song lists replace the adapter's data, then a favorites row is put at index
        // 0 with the like count as its length and a localized name; this is the row the item
        // listener skips.
        songlistAdapter.setList(homepage.getSheet());
        SongListEntity favorite = new SongListEntity();
        favorite.setLen(homepage.getLike());
        favorite.setName(getString(R.string.other_coll));
        songlistAdapter.addData(0, favorite);
        
        // Writes the signature and sex icon into the host's views, so for type 0 the host must be
        // OtherHomePageActivity or this cast throws.
        OtherHomePageActivity activity = (OtherHomePageActivity) requireActivity();
        UserEntity user = homepage.getUser();
        activity.mTvQianming.setText(user.getSignature());
        // Sex 0 and 1 each get their own drawable; any other value hides the icon with INVISIBLE,
        // so it keeps its space.
        if (user.getSex() == 0) {
            activity.mIvSex.setImageResource(2131231448);
        } else if (user.getSex() == 1) {
            activity.mIvSex.setImageResource(2131231449);
        } else {
            activity.mIvSex.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void showFriendList(List<FriendEntity> list) {
        // A Loading state means this is a load-more page: a null or empty page ends paging with no
        // more data, otherwise the rows are appended.
        if (mSmartRefresh.getState() == RefreshState.Loading) {
            if (list == null || list.size() == 0) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
                friendListAdapter.addData(list);
            }
        } else {
            // Otherwise the result replaces the list; after a refresh finishes, pull-to-refresh is
            // turned off, so later pulls do nothing.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.setEnableRefresh(false);
            }
            if (list == null || list.size() == 0) {
                // An empty or null result installs the shared empty layout before the list is set.
                friendListAdapter.setEmptyView(R.layout.empty_comm);
            }
            friendListAdapter.setList(list);
        }
        // A page shorter than 30 rows counts as the last one and turns off load-more; for example
        // 12 rows disables it. 30 is the same page size used to work out the next page number.
        if (list == null || list.size() < 30) {
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public final void showReportSuccess() {
        showToast(getString(R.string.report_success));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 returns the updated post from PingLunActivity; every row with the same id
        // takes its like count, comment count and liked flag and is redrawn.
        if ((requestCode == 123) && (data != null)) {
            FriendEntity entity = data.getParcelableExtra("INTENT_KEY");
            int size = friendListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(entity.getId(), ((FriendEntity) friendListAdapter.getItem(i)).getId())) {
                    ((FriendEntity) friendListAdapter.getItem(i)).setLike(entity.getLike());
                    ((FriendEntity) friendListAdapter.getItem(i)).setComment(entity.getComment());
                    ((FriendEntity) friendListAdapter.getItem(i)).setLiked(entity.getLiked());
                    friendListAdapter.notifyItemChanged(i);
                }
            }
        } else if ((requestCode == 0) && (Build.VERSION.SDK_INT >= 23)) {  // 判断是否拥有权限
            // Request 0 returns from the overlay settings screen; the remembered row's video plays
            // only if the permission is now granted, and a denial does nothing.
            if (Settings.canDrawOverlays(requireActivity())) {
                ArrayList<MusicEntity> datas = new ArrayList<>();
                datas.add(((FriendEntity) friendListAdapter.getItem(clickedPosition)).getMv_data());
                ((BaseActivity) requireActivity()).playList(datas, 0);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so type is set by the time view setup branches
        // on it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a fixed line through Logger, then starts the intent from the given fragment; a null
     * intent is ignored.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        fragment.startActivity(intent);
    }

    /**
     * Same as the wrapper above, but passes requestCode so the result returns to onActivityResult.
     */
    public static void safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }

        fragment.startActivityForResult(intent, requestCode);
    }
}
