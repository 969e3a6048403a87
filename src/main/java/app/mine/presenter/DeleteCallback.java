package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;
import app.serial.PlayerFragment;

public final class DeleteCallback extends Disposable<Boolean> {
    public final PlayerFragment owner;

    @Override
    public final void onNext(Boolean bool) {
        this.owner.view.onDeleteSuccess();
    }

    public DeleteCallback(PlayerFragment playerFragment, BaseView view) {
        super(view);
        this.owner = playerFragment;
    }
}
