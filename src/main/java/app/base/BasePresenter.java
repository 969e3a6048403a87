package app.base;

import api.ApiRepository;

/**
 * Base of the app's presenters. It holds the view while attached (the screen calls attachView
 * after its setup and detachView when it is destroyed), the model it was built with (the music
 * repository in most presenters) and the repository of third-party web calls.
 *
 * @param <V> the view type
 * @param <M> the model type
 */
public class BasePresenter<V, M> {

    /** The attached view, null while detached. */
    public V view;
    /** The attached view under the name some callers use; always the same object as view. */
    public V rootView;
    /** The model given to the constructor. */
    public M repository;
    /** The model given to the constructor, under the name some callers use. */
    public M model;
    /** The repository of third-party web calls (lyrics, suggestions, web search). */
    public ApiRepository api;

    /**
     * repository and model always refer to the same object.
     */
    public BasePresenter(M repository, ApiRepository api) {
        this.repository = repository;
        this.model = repository;
        this.api = api;
    }

    public void attachView(V view) {
        // view and rootView are set and cleared together, so both names always agree.
        this.view = view;
        this.rootView = view;
    }

    public void detachView() {
        // After detach, both are null. Callers must check before calling the view.
        this.view = null;
        this.rootView = null;
    }
}
