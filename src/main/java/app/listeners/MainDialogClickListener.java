package app.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.app.App;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;

import app.mine.contract.MainView;
import app.mine.presenter.IntegerSubscriber;
import app.mine.presenter.SearchPresenter;
import app.mine.presenter.ToggleResultSubscriber;
import app.network.MusicRepository;
import app.playback.ErrorConsumer;
import app.playback.MainThreadScheduler;
import app.playback.RxSchedulers;
import app.util.Encryptor;
import app.util.VersionUtils;

/**
 * Dialog button handler; {@code kind} selects the target type and the behaviour.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    /** The kind. */
    public final int kind;

    /** The target. */
    public final Object target;

    /**
     * Instantiates a new main dialog click listener.
     *
     * @param target the target
     * @param kind the kind
     */
    public MainDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * On click.
     *
     * @param dialog the dialog
     * @param which the which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 expects a MainActivity whose presenter is a SearchPresenter (MainPresenter). Any
        // other kind does nothing.
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                SearchPresenter presenter = (SearchPresenter) activity.presenter;
                // Forgets the account stored on this device; the view then logs out.
                io.reactivex.rxjava3.core.ObservableOnSubscribe<Boolean> source = emitter -> {
                    app.playback.LoginUtils.putString(BaseApp.getInstance(), "USER_DATA", "");
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                };
                io.reactivex.rxjava3.core.Observable observable = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
                RxSchedulers.ioMain();
                MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
                observable.compose(scheduler).compose(((MainView) presenter.view).bindLifecycle()).subscribe(new ToggleResultSubscriber(presenter, presenter.view));
                MusicRepository repository = presenter.repository;
                    String uid = ((App)BaseApp.getInstance()).getUserEntity().getId();
		            String email = ((App)BaseApp.getInstance()).getUserEntity().getEmail();
                    JsonObject jsonObject = new JsonObject();
                    // The payload holds version code, email and userid. The JSON string is
                    // encrypted before sending.
                    jsonObject.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
                    jsonObject.addProperty("email", email);
                    jsonObject.addProperty("userid", uid);
                    io.reactivex.rxjava3.core.Observable request = repository.api.deleteAccount(Encryptor.encrypt(jsonObject.toString()));
                    RxSchedulers.ioMain();
                    // This sync request is independent of the first one. Both deliver results on
                    // the main thread.
                    request.compose(scheduler).compose(ErrorConsumer.INSTANCE).subscribe(new IntegerSubscriber(presenter));
		break;
            default:
                break;
        }
    }

}
