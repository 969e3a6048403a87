package handler;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selratec.song.activity.popup.ATimingPopup;

/**
 * Relay that hands a screen's events back to the screen it was made for (target), tagged with the
 * kind given by that screen. Load-more asks a Pager target for its next page; a child click is
 * passed to a target that handles item child clicks itself. As the sleep-timer listener of
 * ATimingPopup it only marks that a listener is set.
 */
public final class LoadMoreListener implements OnLoadMoreListener, OnItemChildClickListener, ATimingPopup.TimingListener {

    /** A screen that loads its list page by page. */
    public interface Pager {
        /**
         * Nothing here finishes the layout's load-more state for a Pager. The implementation must
         * end it itself.
         */
        void loadNextPage();
    }

    public final Object target;

    /**
     * Stored only. The methods here dispatch by the target's type alone.
     */
    public final int kind;

    public LoadMoreListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A target that cannot page still gets load-more finished, so the footer does not stay
        // loading.
        if (target instanceof Pager) {
            ((Pager) target).loadNextPage();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Any other target ignores child clicks.
        if (target instanceof OnItemChildClickListener) {
            ((OnItemChildClickListener) target).onItemChildClick(adapter, view, position);
        }
    }
}
