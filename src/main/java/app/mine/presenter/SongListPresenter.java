/*
 * Presenter for a song-list screen that loads songs, reads and sets the collected state, adds
 * songs and merges lists, pushing each result into the SongListView. Every method follows one
 * pattern: build an Observable from a local task through ObservableCreate or from a SongApi
 * request, call LoadingHelper.init, compose MainThreadScheduler, then ErrorConsumer for network
 * calls, then the view's bindToLifecycle, and subscribe with a Disposable whose onNext calls one
 * view method. The view and repository come from BasePresenter. Calls that need a user read it
 * from the App instance and do nothing without one. mergeSongLists chains into loadSongs after a
 * true result.
 */
package app.mine.presenter;

import com.selratec.song.app.App;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import app.listeners.ItemChildClickListener;
import app.network.api.SongApi;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.network.api.RequestBuilder;
import app.network.MusicRepository;
import event.MusicStateEvent;
import app.util.EventBusWrapper;
import app.base.BasePresenter;
import app.util.Encryptor;
import api.ApiRepository;
import io.reactivex.rxjava3.core.Observable;
import ui.SongListView;
import app.util.VersionUtils;

import java.util.List;
import java.util.Objects;

public final class SongListPresenter extends BasePresenter<SongListView, MusicRepository> {
    /**
     * Runs RewardCallback in mode 1 for this list, shows the emitted collected state, and sends
     * the same value with the list id to the server through the service manager.
     */
    public final void refreshSongList(SongListEntity songListEntity) {
        RewardCallback task = new RewardCallback(this, songListEntity, 1);
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<Boolean>(this.view, false) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.setCollected(bool);
                ((App) BaseApp.getInstance()).serviceManager.collectSongListToServer(bool, songListEntity.getId());
            }
        });
    }

    /**
     * Runs AddMusicToListAction for the list and song; on its emission it tells the view a song
     * was added, without looking at the Boolean.
     */
    public final void addMusicToSongList(SongListEntity songListEntity, MusicEntity musicEntity) {
        AddMusicToListAction task = new AddMusicToListAction(this, songListEntity, musicEntity);
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<Boolean>(this.view) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.onMusicAdded();
            }
        });
    }

    /**
     * Only reads and shows the collected state: nothing is removed, stored or sent to the server
     * here, unlike refreshSongList.
     */
    public final void removeSongList(SongListEntity songListEntity) {
        // Emits whether this online list is collected, for the screen's collected-state icon.
        io.reactivex.rxjava3.core.ObservableOnSubscribe<Boolean> task = emitter -> {
            emitter.onNext(((MusicRepository) this.repository).isSongListCollected(songListEntity));
            emitter.onComplete();
        };
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<Boolean>(this.view, false) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.setCollected(bool);
            }
        });
    }

    /**
     * Loads one 30-song page of an online collection, using str as the collection id and i as the
     * page.
     */
    public final void loadOnlineSongs(String str, int i) {
        MusicRepository musicRepository = (MusicRepository) this.repository;
        SongApi api = musicRepository.api;
        app.playback.RequestParamsBuilder requestParams = musicRepository.requestParams;
        // Fails with NullPointerException before any request is built when the repository has no
        // request parameters.
        Objects.requireNonNull(requestParams);
        JsonObject request = new JsonObject();
        request.addProperty("language", BaseApp.getInstance().getLanguage());
        request.addProperty("page", Integer.valueOf(i));
        request.addProperty("pageSize", Integer.valueOf(30));
        // id is str as given and is_mv is fixed at 0; language, version code, resource type and
        // appid come from the app and the request parameters.
        request.addProperty("id", str);
        request.addProperty("is_mv", Integer.valueOf(0));
        request.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        request.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getResourceType()));
        request.addProperty("appid", Integer.valueOf(requestParams.appId));
        // The whole JSON text goes through Encryptor.encode and is sent as the single argument of
        // getSongCollection.
        Observable songCollection = api.getSongCollection(Encryptor.encode(request.toString()));
        LoadingHelper.init();
        songCollection.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, false);
            }
        });
    }

    /**
     * Loads the list's songs through SongListMusicLoader; z is passed unchanged as the second
     * argument of showMusicList.
     */
    public final void loadSongs(SongListEntity songListEntity, boolean z) {
        SongListMusicLoader task = new SongListMusicLoader(this, songListEntity);
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, z);
            }
        });
    }

    /**
     * Fetches every song of a user-created sheet in one request, as page 1 with a size of 10000;
     * returns without a request when no user is signed in.
     */
    public final void loadRemoteSongs(SongListEntity songListEntity) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository musicRepository = (MusicRepository) this.repository;
        String id = ((App) BaseApp.getInstance()).getUserEntity().getId();
        String id2 = songListEntity.getId();
        Observable createSheetSongs = musicRepository.api.getCreateSheetSongs(musicRepository.requestFactory.buildSheetPageRequest(id, id2, 1, 10000));
        LoadingHelper.init();
        // Unlike the other loaders, this one hands the list to onLocalMusicLoaded rather than
        // showMusicList.
        createSheetSongs.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).onLocalMusicLoaded(list);
            }
        });
    }

    public final void loadRecommended() {
        // The month board: songs played this month, most played first (counts refreshed daily).
        io.reactivex.rxjava3.core.ObservableOnSubscribe<List<MusicEntity>> task = emitter -> {
            emitter.onNext(((MusicRepository) this.repository).getMonthTopMusic());
            emitter.onComplete();
        };
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, true) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, false);
            }
        });
    }

    /**
     * Requests page i from getSongs at 30 songs per page, with the request built by
     * requestParams.pageRequest.
     */
    public final void loadPage(int i) {
        MusicRepository musicRepository = (MusicRepository) this.repository;
        Observable songs = musicRepository.api.getSongs(musicRepository.requestParams.pageRequest(i, 30));
        LoadingHelper.init();
        songs.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, false);
            }
        });
    }

    /**
     * Pages through a user-created sheet with id str at 30 songs per page; without a signed-in
     * user it returns without a request.
     */
    public final void loadSongsById(String str, int i) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository musicRepository = (MusicRepository) this.repository;
        String id = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable createSheetSongs = musicRepository.api.getCreateSheetSongs(musicRepository.requestFactory.buildSheetPageRequest(id, str, i, 30));
        LoadingHelper.init();
        createSheetSongs.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, false);
            }
        });
    }

    /**
     * An ItemChildClickListener in mode 6 serves as the ObservableOnSubscribe, and the list it
     * emits is shown with false.
     */
    public final void loadLocalSongs() {
        ItemChildClickListener task = new ItemChildClickListener(this, 6);
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<List<MusicEntity>>(this.view, true) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showMusicList(list, false);
            }
        });
    }

    /**
     * Both lists must be non-null, otherwise nothing runs; PreloadCallback gets them together with
     * the song list and emits a Boolean.
     */
    public final void mergeSongLists(SongListEntity songListEntity, List<MusicEntity> list, List<MusicEntity> list2) {
        if (list == null || list2 == null) {
            return;
        }
        PreloadCallback task = new PreloadCallback(this, list, list2, songListEntity);
        Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(task);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(((SongListView) this.view).bindToLifecycle()).subscribe(new Disposable<Boolean>(this.view) {
            @Override
            public final void onNext(Boolean bool) {
                // Only a true result posts MusicStateEvent(true) and reloads the list through
                // loadSongs with false; false leaves the screen unchanged.
                if (bool.booleanValue()) {
                    EventBusWrapper.getDefault().post(new MusicStateEvent(true));
                    SongListPresenter.this.loadSongs(songListEntity, false);
                }
            }
        });
    }

    /**
     * Both repositories go to BasePresenter, whose repository field the methods above cast to
     * MusicRepository.
     */
    public SongListPresenter(MusicRepository musicRepository, ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
