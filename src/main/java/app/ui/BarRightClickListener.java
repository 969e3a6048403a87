package app.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.library.musicplay.greendao.SongListEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selratec.song.activity.activity.EditInfoActivity;
import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MineDynamicActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.ShareActivity;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.DetailTopBar;

import java.util.List;

import app.mine.presenter.MusicPresenter;
import app.mine.presenter.SongListPresenter3;
import app.playback.LoginUtils;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * One listener class for several screens, told apart by kind:
 * 0 FireBaseSonglistDetailsActivity top-bar right button: share the song list (login first);
 * 4 MineDynamicActivity load more: the next page of the user's posts;
 * 5 MyZhuYeActivity top-bar right button: edit the profile;
 * 8 YtSearchResultFragment load more: the next page of the current search;
 * 10 MusicPresenter: emits all song lists of the device;
 * 11 SongListPresenter3: emits the song lists the user created on the device.
 */
public final class BarRightClickListener implements DetailTopBar.OnRightClickListener,
        BaseTopBar.OnRightClickListener, OnLoadMoreListener, ObservableOnSubscribe<List<SongListEntity>> {
    /** Page size of the posts list (MineDynamicPresenter asks for 30). */
    public static final int PAGE_SIZE = 30;

    /**
     * owner must be the class listed for kind in the class comment; any other type makes the cast
     * in the matching branch throw ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public BarRightClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRightClick() {
        // A kind that has no top-bar action ignores the click.
        switch (kind) {
            case 0: {
                FireBaseSonglistDetailsActivity activity = (FireBaseSonglistDetailsActivity) owner;
                // A user who is not logged in gets the login screen with the same INTENT_KEY value
                // instead of the share screen.
                if (LoginUtils.getBoolean(activity, "USER_LOGIN")) {
                    activity.startActivity(new Intent(activity, ShareActivity.class)
                            .putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", activity.currentSonglist));
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("INTENT_KEY", 1));
                }
                break;
            }
            case 5: {
                MyZhuYeActivity activity = (MyZhuYeActivity) owner;
                activity.startActivity(new Intent(activity, EditInfoActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        switch (kind) {
            // Kinds 4 and 8 leave the footer loading; it keeps spinning until finishLoadMore is
            // called once the page arrives.
            case 4: {
                MineDynamicActivity activity = (MineDynamicActivity) owner;
                // Pages are numbered from 1; the next one follows the posts already shown.
                int page = activity.friendAdapter.getData().size() / PAGE_SIZE + 1;
                activity.presenter.loadFriends(page);
                break;
            }
            case 8: {
                YtSearchResultFragment fragment = (YtSearchResultFragment) owner;
                // keyword holds the paging token of the last result, lastKeyword the query.
                if (fragment.searchType == 2 || fragment.searchType == 4) {
                    fragment.presenter.searchByFilter(fragment.lastKeyword, fragment.keyword);
                } else {
                    fragment.presenter.search(fragment.lastKeyword, fragment.keyword);
                }
                break;
            }
            default:
                // A kind without paging ends the load-more at once, so the footer does not spin
                // forever.
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<SongListEntity>> emitter) {
        // Each branch emits one list; an unknown kind emits nothing.
        switch (kind) {
            case 10: {
                MusicRepository repository = (MusicRepository) ((MusicPresenter) owner).repository;
                emitter.onNext(repository.getAllSongLists());
                break;
            }
            case 11: {
                MusicRepository repository = (MusicRepository) ((SongListPresenter3) owner).repository;
                emitter.onNext(repository.getLocalSongLists());
                break;
            }
            default:
                break;
        }
        // The stream always completes, including for an unknown kind, so subscribers never hang.
        emitter.onComplete();
    }
}
