package app.listeners;

import android.content.DialogInterface;

import com.selratec.song.activity.activity.MainActivity;

import app.mine.contract.MainView;
import app.mine.presenter.ClearCacheObserver;
import app.mine.presenter.SearchPresenter;
import app.playback.MainThreadScheduler;
import app.playback.RxSchedulers;

/**
 * Clears the cache in the background and reports the new cache size.
 */
public final class MainSyncClickListener implements DialogInterface.OnClickListener {

    /** The activity. */
    public final MainActivity activity;

    /**
     * Instantiates a new main sync click listener.
     *
     * @param activity the activity
     */
    public MainSyncClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * On click.
     *
     * @param dialog the dialog
     * @param which the which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchPresenter presenter = (SearchPresenter) activity.presenter;
        // Kind 5 selects the cache-clearing branch of ItemChildClickListener.f.
        ItemChildClickListener source = new ItemChildClickListener(presenter, 5);
        io.reactivex.rxjava3.core.Observable observable = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
        RxSchedulers.ioMain();
        // ClearCacheObserver receives the remaining cache size on the main thread, tied to the
        // view.
        observable.compose(MainThreadScheduler.INSTANCE).compose(((MainView) presenter.view).bindLifecycle()).subscribe(new ClearCacheObserver(presenter, presenter.view));
    }
}
