/*
 * Gathers unrelated callbacks behind one class, each casting target to the type its callback
 * expects. onItemChildClick handles comment likes and author avatars, delegates
 * MineDynamicActivity clicks, and removes songs from the play queue popup. onItemClick opens song
 * list details or hands a picked song back to ShareSonglistActivity. onPlayerReady refreshes the
 * player notification, subscribe emits the stored music list, and onPurchasesUpdated passes
 * billing results to BillingManager. Activity launches go through two static helpers that log and
 * skip a null intent.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.MineDynamicActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.OtherHomePageActivity;
import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.ShareSonglistActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.fragment.FindFragment;
import com.selratec.song.activity.fragment.MineFragment;
import com.selratec.song.activity.popup.MusicListPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.UserEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gamecore.android.AdUnit;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.utils.Logger;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.Objects;

import app.util.Encryptor;
import app.ads3.BillingManager;
import app.mine.presenter.AckStringSubscriber;
import app.mine.presenter.CommentPresenter;
import app.mine.presenter.MusicPresenter;
import app.network.MusicRepository;
import app.network.api.SongApi;
import app.player.PlaybackHelper;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.playback.MusicPaths;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.util.VersionUtils;
import contract.CommentDbProvider;

// kind selects which of the handlers below serves target
public final class MultiItemListener implements PlaybackHelper.Listener, OnItemChildClickListener, ObservableOnSubscribe, OnItemClickListener, PurchasesUpdatedListener {

    public final int kind;
    public final Object target;

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // kind 0 delegates to MineDynamicActivity, 1 handles PingLunActivity comments, and any
        // other value treats target as a MusicListPopup.
        switch (kind) {
            case 0:
                MineDynamicActivity.handleItemChildClick((MineDynamicActivity) target, view, i);
                return;
            case 1:
                final PingLunActivity activity = (PingLunActivity) target;
                int i2 = PingLunActivity.ZERO;
                Objects.requireNonNull(activity);
                // The like is toggled locally first: the count and the liked flag change and the
                // row redraws before any server call. The server is told only when a user is
                // logged in, so a logged-out tap still changes the shown count.
                if (view.getId() == R.id.iv_like) {
                    // For a comment with 4 likes and liked 1, the tap sets liked to 0 and like to
                    // 3; with liked 0 it sets liked to 1 and like to 5.
                    int i4 = activity.commentAdapter.getItem(i).getLike();
                    // getLiked must be non-null here, because intValue unboxes it.
                    if (activity.commentAdapter.getItem(i).getLiked().intValue() == 1) {
                        activity.commentAdapter.getItem(i).setLiked(0);
                        i4--;
                    } else {
                        i4++;
                        activity.commentAdapter.getItem(i).setLiked(1);
                    }
                    activity.commentAdapter.getItem(i).setLike(i4);
                    activity.commentAdapter.notifyItemChanged(i);
                    CommentPresenter commentPresenter = (CommentPresenter) activity.presenter;
                    int i5 = activity.type;
                    String str = activity.targetId;
                    String id2 = activity.commentAdapter.getItem(i).getId();
                    // liked is read after the toggle, so the action field sends the new state: 1
                    // after liking, 0 after unliking.
                    int liked = activity.commentAdapter.getItem(i).getLiked();
                    Objects.requireNonNull(commentPresenter);
                    if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                        MusicRepository musicRepository = (MusicRepository) commentPresenter.repository;
                        String id3 = ((App) BaseApp.getInstance()).getUserEntity().getId();
                        SongApi songApi = musicRepository.api;
                        // requestFactory is only checked for existence; the request body is built
                        // by hand below.
                        Objects.requireNonNull(musicRepository.requestFactory);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
                        jsonObject.addProperty("userid", id3);
                        jsonObject.addProperty("type", i5);
                        jsonObject.addProperty("mediaid", str);
                        jsonObject.addProperty("comment_id", id2);
                        jsonObject.addProperty("action", liked);
                        // The JSON body goes through Encryptor.encrypt before likeSong is called.
                        // AckStringSubscriber gets the reply, and the call is bound to the view's
                        // lifecycle.
                        Observable call = songApi.likeSong(Encryptor.encrypt(jsonObject.toString()));
                        LoadingHelper.prepare();
                        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((CommentDbProvider) commentPresenter.view).bindLifecycle()).subscribe(new AckStringSubscriber(commentPresenter.view));
                        return;
                    }
                    return;
                } else if (view.getId() == R.id.iv_logo) {
                    UserEntity currentUser = ((App) BaseApp.getInstance()).getUserEntity();
                    // Tapping your own avatar opens MyZhuYeActivity. Another author's avatar opens
                    // OtherHomePageActivity only when jump_home is 1, passing a UserEntity built
                    // from the comment's author fields; otherwise nothing happens.
                    if (currentUser != null && TextUtils.equals(activity.commentAdapter.getItem(i).getAuthorid(), currentUser.getId())) {
                        startContextActivity(activity, new Intent(activity, MyZhuYeActivity.class));
                        return;
                    } else if (activity.commentAdapter.getItem(i).getJump_home().intValue() == 1) {
                        UserEntity userEntity = new UserEntity();
                        userEntity.setId(activity.commentAdapter.getItem(i).getAuthorid());
                        userEntity.setSex(activity.commentAdapter.getItem(i).getSex());
                        userEntity.setName(activity.commentAdapter.getItem(i).getName());
                        userEntity.setSignature(activity.commentAdapter.getItem(i).getSignature());
                        userEntity.setLogo(activity.commentAdapter.getItem(i).getLogo());
                        startContextActivity(activity, new Intent(activity, OtherHomePageActivity.class).putExtra("INTENT_KEY", userEntity));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                MusicListPopup musicListPopup = (MusicListPopup) target;
                // In drag mode, or for any child view other than iv_down, the click is ignored.
                if (!musicListPopup.isDragMode && view.getId() == R.id.iv_down) {
                    try {
                        ((BaseActivity) musicListPopup.context).musicService.removeMusic(musicListPopup.adapter.getItem(i));
                        musicListPopup.adapter.removeAt(i);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // This check runs even after a RemoteException. An empty queue finishes the
                    // activity held by the listener, which must be a PlaylistCloseListener or the
                    // cast fails.
                    if (musicListPopup.adapter.getData().size() == 0) {
                        MusicListPopup.OnListEventListener musicInterface = musicListPopup.listener;
                        if (musicInterface != null) {
                            ((PlaylistCloseListener) musicInterface).activity.finish();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // kind 2 serves ShareSonglistActivity, 3 serves FindFragment, and any other value serves
        // MineFragment.
        switch (this.kind) {
            case 2:
                ShareSonglistActivity activity = (ShareSonglistActivity) this.target;
                // Items with is_mv 1 cannot be picked. Any other item is returned under INTENT_KEY
                // with result code 1, and the screen closes.
                if (activity.musicListAdapter.getItem(i).getIs_mv() == 1) {
                    return;
                }
                activity.setResult(1, new Intent().putExtra("INTENT_KEY", (Parcelable) activity.musicListAdapter.getItem(i)));
                activity.finish();
                return;
            case 3:
                final FindFragment f = (FindFragment) target;
                int type = FindFragment.TYPE_FIND;
                Objects.requireNonNull(f);
                // INTENT_KEY carries an int for SonglistDetailsActivity, always 2 from
                // FindFragment, and INTENT_KEY2 carries the tapped playlist.
                startFragmentActivity(f,
                        new Intent(f.requireActivity(), SonglistDetailsActivity.class)
                                .putExtra("INTENT_KEY", 2)
                                .putExtra("INTENT_KEY2",
                                (Parcelable) f.playlistAdapter.getItem(i)));
                return;
            default:
                MineFragment mineFragment = (MineFragment) this.target;
                // The created tab sends 0 and the other tab sends 2, both with the tapped list
                // item.
                if (mineFragment.isCreatedTab) {
                    startFragmentActivity(mineFragment,
                            new Intent(mineFragment.requireActivity(), SonglistDetailsActivity.class)
                                    .putExtra("INTENT_KEY", 0)
                                    .putExtra("INTENT_KEY2",
                                    (Parcelable) mineFragment.songlistAdapter.getItem(i)));
                } else {
                    startFragmentActivity(mineFragment,
                            new Intent(mineFragment.requireActivity(), SonglistDetailsActivity.class)
                                    .putExtra("INTENT_KEY", 2)
                                    .putExtra("INTENT_KEY2",
                                    (Parcelable) mineFragment.songlistAdapter.getItem(i)));
                }
        }
    }

    public MultiItemListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both helpers log the call first, then return without starting anything when intent is null.
     */
    public static void startContextActivity(Context activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        fragment.startActivity(intent);
    }

    /**
     * kind is not consulted here; target must be a PlayerService.ServiceStub, whose service
     * rebuilds its notification when the player is ready.
     */
    @Override
    public final void onPlayerReady() {
        ((PlayerService.ServiceStub) this.target).service.refreshNotification();
    }



    /**
     * kind is ignored here. The repository's music list is read on the subscribing thread and
     * emitted once, then the stream completes.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        MusicPresenter p = (MusicPresenter) this.target;
        List<MusicEntity> musicList = ((MusicRepository) p.repository).getMusicList();
        emitter.onNext(musicList);
        emitter.onComplete();
    }

    /**
     * kind is ignored. With no products loaded, listeners get a failure. When the response code is 0
     * and list is non-null, each purchase is handled once per product whose productId the
     * purchase's products contain: type 2 is consumed, others are acknowledged, and no listener is notified here.
     * When the response code is 1, listeners get the third flag true; every other case gets it false.
     */
    public void onPurchasesUpdated(BillingResult resultcompat,
                                   List<Purchase> list) {
        // Every notifyListeners call in this method passes false, -1, nulls and zeros; only the
        // third argument differs between branches.
        BillingManager manager = ((BillingManager) this.target);
        if (manager.products == null) {
            manager.notifyListeners(false, -1, false, null, null,
                    null, 0, 0L);
        } else if (resultcompat.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                for (AdUnit product : manager.products) {
                    if (purchase.getProducts().contains(product.productId)) {
                        if (product.type == 2) {
                            manager.consumePurchase(purchase, product);
                        } else {
                            manager.acknowledgePurchase(purchase, product);
                        }
                    }
                }
            }
        } else if (resultcompat.getResponseCode() == 1) {
            manager.notifyListeners(false, -1, true, null, null,
                    null, 0, 0L);
        } else {
            manager.notifyListeners(false, -1, false, null, null,
                    null, 0, 0L);
        }
    }
}
