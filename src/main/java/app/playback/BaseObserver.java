/*
 * Base for the app's RxJava observers that report request progress to a BaseView: the flag
 * subscribed decides whether a loading indicator is shown on subscription and hidden on completion
 * or error. The upstream Disposable sits in an AtomicReference that can be set only once, so an
 * instance serves a single subscription, and dispose cancels it together with the resources
 * container. Subclasses supply onNext and may override onError.
 */
package app.playback;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.base.BaseView;
import session.SessionManager;

public abstract class BaseObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream;
    public boolean subscribed;
    public final CompositeDisposable resources;
    public BaseView view;

    public BaseObserver(BaseView baseView) {
        upstream = new AtomicReference<>();
        resources = new CompositeDisposable();
        subscribed = false;
        this.view = baseView;
    }

    public BaseObserver(BaseView baseView, boolean subs) {
        upstream = new AtomicReference<>();
        resources = new CompositeDisposable();
        this.view = baseView;
        subscribed = subs;
    }

    @Override
    public final void onSubscribe(Disposable t) {
        // Loading is shown only for the first subscription; a repeated one is refused by setOnce
        // and shows nothing.
        if (BaseObserver.setOnce(this.upstream, t, this.getClass())) {
            if (subscribed && null != view) {
                view.showLoading();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public void onError(Throwable e) {
        // A message of exactly "700" resets the session through SessionManager; other errors
        // appear as a toast only when the LOG_DEBUG preference is on.
        if (TextUtils.equals(e.getMessage(), "700")) {
            SessionManager.getInstance().reset(null);
            if (subscribed && null != view) {
                view.dismissLoading();
            }
        } else {
            if (subscribed && null != view) {
                view.dismissLoading();
            }
            if (null != view &&
                    LoginUtils.getBoolean(view.asContext(), "LOG_DEBUG")) {
                view.showToast(e.getMessage());
            }
        }
    }

    @Override
    public final void onComplete() {
        if (null != view && subscribed) {
            view.dismissLoading();
        }
    }

    // Sets the upstream only once and reports any repeated subscription
    private static boolean setOnce(AtomicReference<Disposable> AtomicReferenceDisposable, Disposable t, Class<?> clazz) {
        Objects.requireNonNull(t, "next is null");
        // If dispose ran before onSubscribe, the reference already holds DISPOSED, so the new
        // Disposable is disposed without a violation report.
        if (!AtomicReferenceDisposable.compareAndSet(null, t)) {
            t.dispose();
            if (AtomicReferenceDisposable.get() != DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + clazz.getName() + " multiple times. Please create a fresh instance of " + clazz.getName() + " and subscribe that to the target source instead."));
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void dispose() {
        // resources is disposed only by the call that actually disposed the upstream, so a second
        // dispose does nothing.
        if (DisposableHelper.dispose(this.upstream)) {
            resources.dispose();
        }
    }

}
