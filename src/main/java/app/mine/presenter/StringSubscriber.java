/*
 * Subscriber for String results that hands its view and false to the base class and ignores every
 * value.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class StringSubscriber extends Disposable<String> {
    public StringSubscriber(BaseView view) {
        super(view,false);
    }

    @Override
    public final void onNext(String string) {

    }
}
