package app.base;

import android.content.Context;

import com.trello.rxlifecycle4.LifecycleTransformer;

/**
 * The view side of the app's MVP pairs: screens and popups implement it, presenters and
 * observers call it to show or hide the loading popup, toast a message and bind a subscription
 * to the screen's lifecycle.
 */
public interface BaseView {

    /** The context of the screen. */
    Context asContext();

    /**
     * Shows msg as a toast on the screen.
     */
    void showToast(String msg);

    void showLoading();

    void dismissLoading();

    /** A transformer that ends the subscription with the screen. */
    <T> LifecycleTransformer<T> bindLifecycle();

    /** The same context as {@link #asContext()}. */
    default Context getContext() {
        // The default methods only forward, so an implementation needs to supply asContext and
        // bindLifecycle alone.
        return asContext();
    }

    /** The same context as {@link #asContext()}. */
    default Context getViewContext() {
        return asContext();
    }

    /** The same transformer as {@link #bindLifecycle()}. */
    default <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindLifecycle();
    }

    /** The same transformer as {@link #bindLifecycle()}. */
    default <T> LifecycleTransformer<T> getLifecycleProvider() {
        return bindLifecycle();
    }
}
