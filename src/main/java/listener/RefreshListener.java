package listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selratec.song.activity.fragment.FriendsFragment;
import com.selratec.song.activity.fragment.HomePagerFragment;

/**
 * Pull-to-refresh (first page) of a list screen, chosen by its target: the friends feed reloads
 * page 1, another user's page reloads the first page of their posts. A target that is itself a
 * refresh or load-more listener (the comment screen) gets the call passed on.
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final Object target;
    /**
     * Stored only. Both callbacks choose by the target's type alone.
     */
    public final int kind;

    public RefreshListener(Object target) {
        this(target, 0);
    }

    public RefreshListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Checked in order, so a known fragment type wins over the plain listener branch.
        if (target instanceof FriendsFragment) {
            FriendsFragment fragment = (FriendsFragment) target;
            // A full first page may be followed by more, so load-more is allowed again.
            refreshLayout.setEnableLoadMore(true);
            fragment.presenter.loadFriends(1);
        } else if (target instanceof HomePagerFragment) {
            HomePagerFragment fragment = (HomePagerFragment) target;
            refreshLayout.setEnableLoadMore(true);
            // The counter is reset before the request, so later pages count on from page 1.
            fragment.requestCount = 1;
            fragment.presenter.loadPage(fragment.userEntity.getId(), fragment.requestCount);
        } else if (target instanceof OnRefreshListener) {
            ((OnRefreshListener) target).onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Any other target leaves the call unanswered.
        if (target instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) target).onLoadMore(refreshLayout);
        }
    }
}
