package presenter;

import app.base.BaseView;
import app.mine.contract.MainView;
import app.mine.presenter.MainPresenter;
import app.playback.Disposable;

/**
 * Observer of the cache-size computation: shows the size on the main screen's drawer.
 */
public final class MainSubscriber extends Disposable<String> {
    public final MainPresenter presenter;

    public MainSubscriber(MainPresenter presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String cacheSize) {
        // The size string is shown as it comes. If the view is not a MainView, including when it
        // is null, the result is dropped.
        if (presenter.view instanceof MainView) {
            ((MainView) presenter.view).setCacheText(cacheSize);
        }
    }
}
