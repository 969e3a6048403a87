/*
 * Observer for a feedback submission: any emitted String is ignored, and the presenter's view
 * shows the success toast and then gets success().
 */
package app.mine.presenter;

import com.bts.song.lyric.free.music.download.R;

public final class FeedbackSubmitObserver extends app.playback.Disposable<String> {
    public final SyncPresenter presenter;

    public FeedbackSubmitObserver(SyncPresenter presenter, app.base.BaseView view) {
        super(view, true);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String o) {
        presenter.view.showToast(presenter.view.getContext().getString(R.string.feedback_submit_success));
        presenter.view.success();
    }
}
