package app.mine.presenter;

import common.Disposable;
import mvp.BaseView;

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
