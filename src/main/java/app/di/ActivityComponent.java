package app.di;

import app.mine.presenter.SearchLyricPresenter;
import app.mine.presenter.SongListPresenter;

/**
 * What an activity (RepositoryFactory) holds of the app component: the component itself, under the name the
 * screens read it by.
 */
public abstract class ActivityComponent {
    public final ComponentProvider appComponent;
    /** The same component, under the other name the screens use. */
    public final ComponentProvider component;

    public ActivityComponent(ComponentProvider appComponent) {
        // Both fields always hold the same component.
        this.appComponent = appComponent;
        this.component = appComponent;
    }

    /**
     * Each subclass decides how this presenter is built.
     */
    public abstract SearchLyricPresenter createRepositoryBundle();

    public abstract SongListPresenter createPlaybackBundle();
}
