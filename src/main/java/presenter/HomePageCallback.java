package presenter;

import com.selratec.song.entity.HomePageEntity;

import app.playback.Disposable;
import contract.HomePagerView;

/** Hands the loaded home page (song lists, like count, user) to the view. */
public final class HomePageCallback extends Disposable<HomePageEntity> {
    public final HomePagerPresenter presenter;

    public HomePageCallback(HomePagerPresenter presenter, HomePagerView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HomePageEntity homePageEntity) {
        // Uses the presenter's current view, so a page that arrives after detach is dropped.
        if (presenter.view != null) {
            presenter.view.showHomePage(homePageEntity);
        }
    }
}
