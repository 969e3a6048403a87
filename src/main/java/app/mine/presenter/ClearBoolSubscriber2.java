/*
 * Reports every Boolean result to SongListPresenter3's view as a successful delete, whatever the
 * value is; the view field is read when the result arrives.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public class ClearBoolSubscriber2 extends Disposable<Boolean> {
    private final SongListPresenter3 owner;

    public ClearBoolSubscriber2(SongListPresenter3 songListPresenter3, BaseView baseView) {
        super(baseView, true);
        this.owner = songListPresenter3;
    }

    @Override
    public void onNext(Boolean response) {
        owner.view.onDeleteSuccess();
    }
}
