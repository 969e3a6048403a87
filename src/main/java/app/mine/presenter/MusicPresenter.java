/*
 * Backs the user's music screens. Each load method builds an Observable, calls
 * LoadingHelper.init() and subscribes an anonymous Disposable that hands the result to one
 * MusicView method. Network loads use an API request for the signed-in user, return early while no
 * user is signed in, and add the shared ErrorConsumer. Local loads wrap a task in ObservableCreate
 * that reads the repository or a helper given this presenter, and skip that error step. The merge
 * and save methods write changes first and then reload through loadMusicList, loadSongListMusic or
 * loadSongLists.
 */
package app.mine.presenter;

import android.app.Activity;

import app.playback.MusicPaths;
import com.selratec.song.app.App;
import com.selratec.song.entity.MineData;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import api.ApiRepository;
import app.base.BasePresenter;
import app.listeners.MultiItemListener;
import app.listeners.MusicListOnSubscribe;
import app.loader.LoaderCallbacksAdapter;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;
import app.ui.BarRightClickListener;
import app.view.MusicView;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.Collections;
import java.util.List;

public final class MusicPresenter extends BasePresenter<MusicView, MusicRepository> {

    public MusicPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /**
     * Starts loader id 1 on the activity's LoaderManager, with an adapter that reports to a
     * QueueValueCallback holding this presenter; initLoader reuses an existing loader with the
     * same id rather than creating a new one.
     */
    public final void initMusicLoader(final Activity activity) {
        activity.getLoaderManager().initLoader(1, null, new LoaderCallbacksAdapter(activity, new QueueValueCallback(this)));
    }

    /**
     * Returns without a request while no user is signed in; otherwise fetches the user's liked
     * songs and passes them to showFavoriteMusic.
     */
    public final void loadFavoriteMusic() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.getLikeList(repository.params.buildAllResourcesRequest(userId));
        LoadingHelper.init();
        // The compose order is main-thread scheduling, shared error handling, then lifecycle
        // binding; the other network loads in this class follow the same order.
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<MusicEntity>>(view, false) {
            @Override
            public final void onNext(List<MusicEntity> musicEntities) {

                MusicPresenter.this.view.showFavoriteMusic(musicEntities);
            }
        });
    }

    /**
     * Reads the recent-play list from the local repository when subscribed and shows it newest
     * first.
     */
    public final void loadRecentMusic() {


        Observable observable = new ObservableCreate<List<MusicEntity>>(emitter -> {
            // the history's latest plays come in play order; the newest is shown first
            List<MusicEntity> history = repository.getListMusics(MusicPaths.recentListId);
            // Reverses the returned list in place: stored as A, B, C, it is shown as C, B, A.
            Collections.reverse(history);
            // One emission followed by completion, so onNext runs once for each call of this
            // method.
            emitter.onNext(history);
            emitter.onComplete();
        });
        LoadingHelper.init();
        // No ErrorConsumer step here, unlike the network loads; the subscriber is built with the
        // view alone.
        observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<com.library.musicplay.greendao.MusicEntity>>(view) {
                        @Override
                        public final void onNext(List<com.library.musicplay.greendao.MusicEntity> musicEntities) {

                        MusicPresenter.this.view.showRecentMusic(musicEntities);
                        }
                        });


    }

    public final void loadMusicList(final boolean finish) {
        // Music lists come from a MultiItemListener given this presenter and 6; finish is passed
        // unchanged to showMusicLists, and mergeMusicList calls this with false.
        Observable observable = new ObservableCreate<>(new MultiItemListener(this, 6));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<com.library.musicplay.greendao.MusicEntity>>(view) {
            @Override
            public final void onNext(List<com.library.musicplay.greendao.MusicEntity> musicEntities) {

                MusicPresenter.this.view.showMusicLists(musicEntities, finish);
            }
        });
    }

    public final void loadLocalMusic() {
        // Same pattern for local music: a MusicListOnSubscribe given this presenter and 8 produces
        // the list, which goes to showLocalMusic.
        Observable observable = new ObservableCreate<>(new MusicListOnSubscribe(this, 8));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<com.library.musicplay.greendao.MusicEntity>>(view) {
            @Override
            public final void onNext(List<com.library.musicplay.greendao.MusicEntity> musicEntities) {
                MusicPresenter.this.view.showLocalMusic(musicEntities);
            }
        });
    }


    //****************************歌单相关***********************************************************


    public final void loadSongLists(final boolean  finish) {
        // Song lists come from a BarRightClickListener given this presenter and 10; finish goes to
        // showSongLists, and saveSongLists calls this with false after a save with local false.
        Observable observable = new ObservableCreate<>(new BarRightClickListener(this, 10));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<com.library.musicplay.greendao.SongListEntity>>(view) {
            @Override
            public final void onNext(List<com.library.musicplay.greendao.SongListEntity> songListEntities) {
                MusicPresenter.this.view.showSongLists(songListEntities,finish);
            }
        });
    }


    /**
     * Fetches the lists the signed-in user created and shows them through showUserSongLists;
     * nothing is requested while signed out.
     */
    public final void loadUserSongLists() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.getCreateList(repository.params.buildAllResourcesRequest(userId));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<SongListEntity>>(view, false) {
            @Override
            public final void onNext(List<SongListEntity> musicEntities) {
                MusicPresenter.this.view.showUserSongLists(musicEntities);

            }
        });
    }

    /**
     * Same flow as loadUserSongLists, but for the lists the user collected, through getCollectList
     * and showCollectedSongLists.
     */
    public final void loadCollectedSongLists() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.getCollectList(repository.params.buildAllResourcesRequest(userId));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<SongListEntity>>(view, false) {
            @Override
            public final void onNext(List<SongListEntity> musicEntities) {
                MusicPresenter.this.view.showCollectedSongLists(musicEntities);

            }
        });
    }


    public final void loadSongListMusic(final boolean finish) {
        // Emits the song lists stored on the device, read from the repository when subscribed;
        // saveSongLists calls this with false after a local save.
        Observable observable = new ObservableCreate<List<SongListEntity>>(emitter -> {
            emitter.onNext(repository.getLocalSongLists());
            emitter.onComplete();
        });
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<com.library.musicplay.greendao.SongListEntity>>(view) {
            @Override
            public final void onNext(List<SongListEntity> musicEntities) {
                MusicPresenter.this.view.showSongListMusic(musicEntities,finish);

            }
        });
    }

    public final void mergeMusicList(final List<MusicEntity> prev, final List<MusicEntity> newList) {
        // Nothing happens unless both lists are non-null.
        if (prev != null && newList != null) {
            // MusicListMergeTask gets this presenter and both lists and emits a Boolean when
            // subscribed.
            Observable observable = new ObservableCreate<>(new MusicListMergeTask(this, prev, newList));
            LoadingHelper.init();
            observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<Boolean>(view) {
                @Override
                public final void onNext(Boolean doLoad) {
                        // True means the merge wants a reload, so the music lists are fetched
                        // again with finish false; false leaves the screen as it is.
                        if (doLoad.booleanValue()) {
                            loadMusicList(false);
                        }
                }
            });

        }
    }

    /**
     * Fetches summary data for the signed-in user through the repository and hands it to
     * showMineData; nothing is requested while signed out.
     */
    public final void loadMineData() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        Observable observable = repository.fetchMineData(((App) BaseApp.getInstance()).getUserEntity().getId());
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<MineData>(view, false) {
            @Override
            public final void onNext(MineData mineData) {
                MusicPresenter.this.view.showMineData(mineData);
            }
        });
    }

    public final void saveSongLists(final List<SongListEntity> prev, final List<SongListEntity> newList, final boolean local) {
        // Nothing happens unless both lists are non-null.
        if (prev != null && newList != null) {
            // lists imported from the sibling app that the account lacks stay and are sent to it
            ImportedSongLists.keep(prev, newList);
            // SongListSyncTask emits true when it inserted, re-sorted or deleted any list; local
            // also picks the type written to newly inserted lists.
            Observable observable = new ObservableCreate<>(new SongListSyncTask(this, prev, newList, local));
            LoadingHelper.init();
            observable.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<Boolean>(view) {
                @Override
                public final void onNext(Boolean sync) {
                    if (sync.booleanValue()) {
                        // A change reloads from the same source that was saved: the device lists
                        // when local, the song lists otherwise.
                        if (local) {
                            loadSongListMusic(false);
                        } else {
                            loadSongLists(false);
                        }
                    }
                }
            });
        }
    }
}
