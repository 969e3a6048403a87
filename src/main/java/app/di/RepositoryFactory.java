/*
 * Builds presenters from the component that this class passes to its ActivityComponent base. Each
 * create method reads the repository and settings from that component and passes them into a new
 * presenter.
 */
package app.di;

import java.util.Objects;

import app.mine.presenter.SearchLyricPresenter;
import app.mine.presenter.SongListPresenter;

public final class RepositoryFactory extends ActivityComponent {

    public static final class RepositoryBundleBuilder {
        public ComponentProvider component;
    }

    public RepositoryFactory(ComponentProvider componentprovider) {
        super(componentprovider);
    }

    public final SearchLyricPresenter createRepositoryBundle() {
        // requireNonNull turns a null from either getter into a NullPointerException carrying the
        // given message, so no presenter is built with a missing argument.
        SearchLyricPresenter repositorybundle = new SearchLyricPresenter(
            Objects.requireNonNull(component.getRepository(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(component.getSettings(), "Cannot return null from a non-@Nullable component method"));
        return repositorybundle;
    }

    /**
     * Takes the same inputs and applies the same null checks as createRepositoryBundle, but
     * returns a new SongListPresenter on each call.
     */
    public final SongListPresenter createPlaybackBundle() {
        SongListPresenter playbackbundle = new SongListPresenter(
            Objects.requireNonNull(component.getRepository(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(component.getSettings(), "Cannot return null from a non-@Nullable component method"));
        return playbackbundle;
    }
}
