/*
 * Subscriber that forwards an emitted home-page entity to the friend list presenter's view through
 * showHomePage. It keeps the presenter, so the view is read at delivery time.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;
import com.selratec.song.entity.HomePageEntity;

public final class HomePageSubscriber extends Disposable<HomePageEntity> {
    public final FriendListPresenter presenter;

    public HomePageSubscriber(FriendListPresenter presenter, BaseView view) {
        super(view, true);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(HomePageEntity homePageEntity) {

        presenter.view.showHomePage(homePageEntity);

    }
}
