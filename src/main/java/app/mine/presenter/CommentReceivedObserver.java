/*
 * Forwards a newly received comment to the comment presenter's view through onCommentAdded and
 * skips it when the view is null. It passes true as Disposable's second constructor argument,
 * where ActionDoneObserver passes false.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.selratec.song.entity.CommentEntity;
import app.base.BaseView;

public final class CommentReceivedObserver extends Disposable<CommentEntity> {
    public final CommentPresenter presenter;

    public CommentReceivedObserver(CommentPresenter presenter, BaseView view) {
        super(view, true);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(CommentEntity commentEntity) {
        if (presenter.view != null) presenter.view.onCommentAdded(commentEntity);
    }
}
