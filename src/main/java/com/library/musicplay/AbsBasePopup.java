/*
 * Base popup that builds and binds its content view in the constructor and delegates its BaseView
 * calls to the hosting AbsBaseActivity. It attaches its presenter when the view is created and
 * closes itself when the app-wide lifecycle observer reports a stop. Every show and dismiss,
 * except those of LoadPopup, moves the shared BaseApp.attempts counter and, outside muma mode,
 * refreshes the floating player's display mode. onDestroy detaches the presenter, unbinds the
 * views and unregisters the lifecycle listener.
 */
package com.library.musicplay;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle4.android.FragmentEvent;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import app.playback.SpUtils;
import app.playback.UiVisibilityHider;
import app.base.BasePresenter;
import app.base.BaseView;

public abstract class AbsBasePopup<T extends BasePresenter>
        extends RxPopup implements BaseView {

    public static final int defaults = 0;

    public Context context;
    public T presenter;
    public Unbinder unbinder;

    /**
     * Runs inside the subclass constructor, before the subclass's own field initializers, so
     * initData, initListeners, initEvents and initView must not rely on those fields.
     * onCreateContentView calls the first two, before initEvents and initView.
     */
    public AbsBasePopup(Context context) {
        super(context);
        this.context = context;
        MyLifecycleObserver.getInstance().addChangeListener(lifecycleObserver);
        // BasePopup 3 no longer asks the subclass for its view, so it is built and set here.
        setContentView(onCreateContentView());
        initEvents();
        initView();
    }

    /**
     * The context passed to the constructor must be an AbsBaseActivity, or these casts throw
     * ClassCastException.
     */
    @Override
    public final void showToast(String msg) {
        ((AbsBaseActivity) context).showToast(msg);
    }

    @Override
    public final void dismissLoading() {
        ((AbsBaseActivity) context).dismissLoading();
    }

    @Override
    public final void showLoading() {
        ((AbsBaseActivity) context).showLoading();
    }

    @Override
    public final Context asContext() {
        return context;
    }

    @Override
    public final <V> LifecycleTransformer<V> bindLifecycle() {
        // Rx streams end when lifecycleSubject emits DESTROY_VIEW.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.DESTROY_VIEW);
    }

    public MyLifecycleObserver.ChangeListener lifecycleObserver = new MyLifecycleObserver.ChangeListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // Any stop reported by the shared observer closes a showing popup.
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy2() {
        }
    };

    /**
     * Lets onShowing close a popup again when dismiss was called before onShowing ran;
     * showPopupWindow clears it.
     */
    public boolean isDismissed;

    @Override
    public final void dismiss() {
        isDismissed = true;
        if (!(this instanceof LoadPopup)) {
            // The count is clamped at zero, e.g. attempts 0 stays 0 rather than going to -1.
            int i = BaseApp.getInstance().attempts - 1;
            if (i < 0) {
                i = 0;
            }
            BaseApp.getInstance().attempts = i;

            if (!BaseApp.getInstance().isMumaType()) {
                BaseApp.getInstance().model.updateDisplayMode();
            }
        }
        super.dismiss();
    }

    @Override
    public void onShowing() {
        super.onShowing();
        if (isDismissed) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(@NonNull final View view) {
        super.onViewCreated(view);
        // The listener is set only when the IS_ACTION_BAR preference is on.
        if (SpUtils.getBoolean(getContext(), "IS_ACTION_BAR")) {
            getContentView().setOnSystemUiVisibilityChangeListener(new UiVisibilityHider(this));
        }
        if (presenter != null) {
            ((BasePresenter) presenter).attachView(this);
        }
    }

    public final View onCreateContentView() {
        View view = createPopupById(getLayoutId());
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListeners();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initEvents();

    public abstract void initListeners();

    public abstract void initData();

    @Override
    public void showPopupWindow() {
        isDismissed = false;
        if (!(this instanceof LoadPopup)) {
            int i = BaseApp.getInstance().attempts + 1;
            // This only triggers on overflow: Integer.MAX_VALUE plus 1 wraps negative and is reset
            // to 0.
            if (i < 0) {
                i = 0;
            }
            BaseApp.getInstance().attempts = i;

            if (!BaseApp.getInstance().isMumaType()) {
                BaseApp.getInstance().model.updateDisplayMode();
            }
        }
        super.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            ((BasePresenter) presenter).detachView();
            presenter = null;
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        MyLifecycleObserver observer = MyLifecycleObserver.getInstance();
        // The listener is removed so the singleton observer no longer calls back into a destroyed
        // popup.
        if (observer.listeners.contains(lifecycleObserver)) {
            observer.listeners.remove(lifecycleObserver);
        }
        super.onDestroy();
    }
}
