package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.musicplay.BaseApp;
import com.selratec.song.app.App;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.Objects;

import app.base.BasePresenter;
import app.base.BaseView;
import app.di.FragmentComponent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments (model-view-presenter). Order: {@link #inject()} builds the
 * presenter from {@link #component}, {@link #createView} inflates the layout (ButterKnife binds
 * its views), {@link #initView()} sets the views up, and {@link #loadData()} runs once, when the
 * fragment is first resumed (so a page of a pager loads when it is first shown).
 */
public abstract class MvpFragment<P> extends RxFragment implements BaseView {

    /**
     * Set by inject(). The instanceof checks below also cover a fragment that leaves it null.
     */
    public P presenter;

    /** Dependencies of the app (repository, API) for the presenter. */
    public FragmentComponent component;

    public Unbinder unbinder;

    /**
     * Reset in onViewCreated, so a recreated view loads its data again on its next resume.
     */
    private boolean dataLoaded;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract void loadData();

    public abstract void inject();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept across view recreation, so the component is built only the first time a view is
        // made.
        if (component == null) {
            App app = (App) BaseApp.getInstance();
            // The app component is built in App.initApp before any screen exists.
            Objects.requireNonNull(app.appComponent);
            component = new FragmentComponent(app.appComponent);
        }
        // Runs before attachView, so the presenter attached is the one inject just set.
        inject();
        if (presenter instanceof BasePresenter) {
            // The presenter reaches this fragment as its view.
            ((BasePresenter) presenter).attachView(this);
        }
        View view = createView(inflater, container);
        // Released in onDestroyView, because the views go away while the fragment itself may live
        // on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // Set before loadData, so a resume that happens during loading does not start a second
            // load.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays attached while the view is recreated and lets go of the fragment
        // only here.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
    }

    @Override
    public Context asContext() {
        // Null once the fragment is no longer attached to an activity.
        return getContext();
    }

    @Override
    public void showToast(String msg) {
        Context context = getContext();
        // Skipped when the fragment has no context (detached) or when there is no message.
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Same as {@link #showToast(String)}. */
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        // The loading indicator belongs to the host activity. Nothing happens when there is no
        // activity or it is not a BaseView.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).dismissLoading();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Streams bound here end at the lifecycle event that matches the one current when they
        // subscribed.
        return bindToLifecycle();
    }
}
