/*
 * Lists either downloaded songs or songs still downloading, chosen by the boolean "type" argument,
 * and acts as the DownloadView of a DownloadPresenter. loadData asks the presenter for the list in
 * either mode, and universalDownload is the view callback that fills the adapter and keeps its
 * data for later deletions. For the in-progress list, the header button pauses or resumes all
 * downloads through the activity's download service and marks each row to match. Event-bus events
 * reload the downloaded list or update its highlight. inject must build the presenter before
 * loadData or deleteMusic use it.
 */
package com.selratec.song.activity.fragment;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;
import java.util.Objects;

import api.ApiRepository;
import app.listeners.SongListSource;

import base.MvpFragment;

import app.di.FragmentComponent;

import downloads.DownloadObserver;
import downloads.DownloadPresenter;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import events.DownloadRefreshEvent;
import events.MusicRefreshEvent;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import org.greenrobot.eventbus.ThreadMode;

import app.network.MusicRepository;

import rx.RxHelper;
import rx.ThreadTransformer;

import androidx.viewbinding.ViewBindings;

import views.DownloadView;

public class XiaZaiFragment extends MvpFragment<DownloadPresenter> implements DownloadView {
    @BindView(2131362340)
    public ImageView mIvDown;
    @BindView(2131362778)
    public RecyclerView mRecView;
    @BindView(2131362988)
    public TextView mTvDown;
    public static final int DEFAULT_TYPE = 0;
    /**
     * True for the downloaded list and false for downloads in progress; set once in onCreate.
     */
    public boolean isDownloaded;
    /**
     * Starts true, and the header button flips it on each click; see cliclView.
     */
    public boolean isPaused = true;
    public MusicDealPopup dealPopup;
    /**
     * Holds the list that universalDownload took from adapter.getData(), and stays null until that
     * callback runs.
     */
    public List<MusicEntity> musicList;
    public MusicListAdapter adapter;

    @Override
    public final void onDeleteSuccess() {
        showMessage(getString(R.string.delete_success));
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without a parent and is not attached here.
        View view = getLayoutInflater().inflate(2131558511, null, false);
        // Every required child view must be present in the inflated layout
        int id = 2131362055;
        if (ViewBindings.findChildViewById(view, 2131362055) != null) {
            id = 2131362340;
            if (ViewBindings.findChildViewById(view, 2131362340) != null) {
                id = 2131362778;
                if (ViewBindings.findChildViewById(view, 2131362778) != null) {
                    id = 2131362988;
                    if (ViewBindings.findChildViewById(view, 2131362988) != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        return (ConstraintLayout) view;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only when one of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        EventBusWrapper.getDefault().register(this);
        mRecView.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (isDownloaded) {
            adapter = new MusicListAdapter(2131558537, null);
        }else {
            // The in-progress list uses the three-argument adapter constructor and turns off
            // change animations, so rows updated in place redraw without the change crossfade.
            // requireNonNull throws if the recycler has no item animator.
            adapter = new MusicListAdapter(2131558537, null, 1);
            ((SimpleItemAnimator) Objects.requireNonNull(mRecView.getItemAnimator())).setSupportsChangeAnimations(false);
        }
        mRecView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new SongListSource(this, 0));
        // Tapping a row plays the adapter's current list starting at that row.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> ((BaseActivity) requireActivity()).playList(adapter.getData(), position));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getBoolean returns false when the key is absent, so a fragment without arguments shows
        // the in-progress list.
        if (arguments != null) { isDownloaded = arguments.getBoolean("type");}
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Removes the song whose id equals s. For the in-progress list the change is made on musicList
     * in place; for the downloaded list the whole list is reloaded from the presenter instead.
     */
    public final void deleteMusic(final String s) {
        if (!isDownloaded) {
            // There is nothing to remove before universalDownload has supplied a list.
            if (musicList == null) {return;}
            for (MusicEntity audioEntity : musicList) {
                if (TextUtils.equals(audioEntity.getId(), s)) {
                    // The loop stops right after the remove, because continuing the for-each over
                    // a changed list would throw ConcurrentModificationException. Only the first
                    // match is removed.
                    musicList.remove(audioEntity);
                    adapter.notifyDataSetChanged();
                    if (adapter.getData().size() == 0) {
                        // When the last song is removed, the empty layout replaces the list.
                        adapter.setEmptyView(2131558494);
                    }
                    break;
                }
            }
        }else {
           presenter.loadDownloadedMusic();
        }
    }

    @Override
    public final void loadData() {
        if (isDownloaded) {
            presenter.loadDownloadedMusic();
        } else {
            DownloadPresenter downloadPresenter = presenter;
            // ObservableCreate calls queryDownloadingMusic with its emitter only on subscribe. The
            // query therefore starts at the subscribe call below, after the thread and lifecycle
            // transformers have been applied.
            ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(downloadPresenter::queryDownloadingMusic);
            RxHelper.init();
            // The lifecycle binding comes from the presenter's rootView cast to DownloadView. The
            // result is handled by a DownloadObserver built from the same presenter and view.
            call.compose(ThreadTransformer.INSTANCE).compose(((DownloadView) downloadPresenter.rootView).bindLifecycle()).subscribe(new DownloadObserver(downloadPresenter, downloadPresenter.rootView));
        }
    }

    @Override
    public final void inject() {
        // Builds the presenter from the dependencies provided by the component
        FragmentComponent fragmentComponent = component;
        // Each dependency is checked right after it is fetched. A null from the component throws
        // NullPointerException before the presenter is built, which leaves presenter unset.
        MusicRepository repositoryManager = fragmentComponent.appComponent.getRepository();
        Objects.requireNonNull(repositoryManager, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = fragmentComponent.appComponent.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        presenter = new DownloadPresenter(repositoryManager, apiRepository);
        // Also throws if BaseApp has no instance.
        Objects.requireNonNull(BaseApp.getInstance(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * A download finished (reported by the download service, possibly on a binder thread): the
     * list is read again on the main thread, so the song leaves the in-progress tab and joins the
     * done tab.
     */
    public final void onDownloadFinished(String fileName) {
        // getActivity is null while the fragment is detached, and requireActivity below would
        // throw then.
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            // Checked again inside the posted task because the fragment may be removed between
            // posting and running.
            if (isAdded() && presenter != null) {
                loadData();
            }
        });
    }

    @Override
    public final void universalDownload(List<MusicEntity> list) {
        // musicList takes the list adapter.getData() returns, which is the list deleteMusic later
        // edits.
        adapter.setList(list);
        musicList = adapter.getData();
        // A null or empty list shows the empty layout.
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(2131558494);
        }
    }

    @OnClick(2131362055)
    public void cliclView(View view) {
        switch (view.getId()) {
            case 2131362055:
                if (isDownloaded){
                    // On the downloaded list the button plays everything from the first song, and
                    // does nothing when the list is null or empty.
                    if (adapter.getData() == null || adapter.getData().size() <= 0) {return;}
                    ((BaseActivity) requireActivity()).playList(adapter.getData(),0);
                }else {
                    // Each click toggles the state. If isPaused is true, it becomes false, the
                    // start icon and text are shown and pauseAll is called. Otherwise it becomes
                    // true, the pause icon and text are shown and resumeAll receives the current
                    // list.
                    if (isPaused) {
                        isPaused = false;
                        mIvDown.setImageResource(2131231502);
                        mTvDown.setText(R.string.start_download);
                        // A RemoteException from the service is printed and ignored, so the flag,
                        // icon and text have already changed even when the call fails.
                        try {((BaseActivity) requireActivity()).downloadService.pauseAll();} catch (RemoteException remoteException) {remoteException.printStackTrace();}
                    }else {
                        isPaused = true;
                        mIvDown.setImageResource(2131231501);
                        mTvDown.setText(R.string.pause_download);
                        try {((BaseActivity) requireActivity()).downloadService.resumeAll(adapter.getData());} catch (RemoteException remoteException) {remoteException.printStackTrace();}
                    }
                    // Every row takes the new isPaused value (false after pausing, true after
                    // resuming), and then the whole list redraws.
                    for (final MusicEntity audioEntity : adapter.getData()) {audioEntity.setStartDownload(isPaused);}
                    adapter.notifyDataSetChanged();
                }
                break;
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadRefreshEvent cancelDownloadEvent) {
        // Only the downloaded list reloads; the in-progress list ignores this event.
        if (isDownloaded) {presenter.loadDownloadedMusic();}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent musicEvent) {
        // EventBus picks this overload by its MusicRefreshEvent parameter, and only the downloaded
        // list updates its highlight.
        if (isDownloaded){adapter.setHighlight(musicEvent.id, musicEvent.status);}
    }
}
