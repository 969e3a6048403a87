package app.mine.presenter;

import com.selratec.song.app.App;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import adapter.ItemChildClickListener;
import app.network.api.SongApi;
import common.Disposable;
import common.ErrorConsumer;
import common.LoadingHelper;
import common.MainThreadScheduler;
import common.RequestParams;
import app.network.MusicRepository;
import event.MusicStateEvent;
import eventbus.EventBusWrapper;
import mvp.BasePresenter;
import net.Encryptor;
import repository.ApiRepository;
import rx.HttpCall;
import ui.SongListView;
import util.VersionUtils;

import java.util.List;
import java.util.Objects;

public final class SongListPresenter extends BasePresenter<SongListView, MusicRepository> {
    public final void refreshSongList(SongListEntity songListEntity) {
        RewardCallback task = new RewardCallback(this, songListEntity, 1);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<Boolean>(this.view, false) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.onSongListChanged(bool);
            }
        });
    }

    public final void addMusicToSongList(SongListEntity songListEntity, MusicEntity musicEntity) {
        RewardedLoadCallback task = new RewardedLoadCallback(this, songListEntity, musicEntity, 1);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<Boolean>(this.view) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.onMusicAdded();
            }
        });
    }

    public final void removeSongList(SongListEntity songListEntity) {
        SongListRemoveTask task = new SongListRemoveTask(this, songListEntity, 1);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<Boolean>(this.view, false) {
            @Override
            public final void onNext(Boolean bool) {
                SongListPresenter.this.view.onSongListChanged(bool);
            }
        });
    }

    public final void loadOnlineSongs(String str, int i) {
        MusicRepository musicRepository = (MusicRepository) this.repository;
        SongApi api = musicRepository.api;
        RequestParams requestParams = musicRepository.requestParams;
        Objects.requireNonNull(requestParams);
        JsonObject request = new JsonObject();
        request.addProperty("language", BaseApp.getInstance().getLanguage());
        request.addProperty("page", Integer.valueOf(i));
        request.addProperty("pageSize", Integer.valueOf(30));
        request.addProperty("id", str);
        request.addProperty("is_mv", Integer.valueOf(0));
        request.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        request.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getSettings().getResourceType()));
        request.addProperty("appid", Integer.valueOf(requestParams.appId));
        HttpCall songCollection = api.getSongCollection(Encryptor.encode(request.toString()));
        LoadingHelper.init();
        songCollection.b(MainThreadScheduler.INSTANCE).b(ErrorConsumer.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, false);
            }
        });
    }

    public final void loadSongs(SongListEntity songListEntity, boolean z) {
        LoadSongsTask task = new LoadSongsTask(this, songListEntity);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, z);
            }
        });
    }

    public final void loadRemoteSongs(SongListEntity songListEntity) {
        if (((App) BaseApp.getInstance()).getUser() == null) {
            return;
        }
        MusicRepository musicRepository = (MusicRepository) this.repository;
        String id = ((App) BaseApp.getInstance()).getUser().getId();
        String id2 = songListEntity.getId();
        HttpCall createSheetSongs = musicRepository.api.getCreateSheetSongs(musicRepository.requestFactory.sheetSongsRequest(id, id2, 1, 10000));
        LoadingHelper.init();
        createSheetSongs.b(MainThreadScheduler.INSTANCE).b(ErrorConsumer.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showRemoteSongs(list);
            }
        });
    }

    public final void loadRecommended() {
        com.applovin.impl.sdk.ad.r_2 task = new com.applovin.impl.sdk.ad.r_2(this, 8);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, true) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, false);
            }
        });
    }

    public final void loadPage(int i) {
        MusicRepository musicRepository = (MusicRepository) this.repository;
        HttpCall songs = musicRepository.api.getSongs(musicRepository.requestParams.pageRequest(i, 30));
        LoadingHelper.init();
        songs.b(MainThreadScheduler.INSTANCE).b(ErrorConsumer.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, false);
            }
        });
    }

    public final void loadSongsById(String str, int i) {
        if (((App) BaseApp.getInstance()).getUser() == null) {
            return;
        }
        MusicRepository musicRepository = (MusicRepository) this.repository;
        String id = ((App) BaseApp.getInstance()).getUser().getId();
        HttpCall createSheetSongs = musicRepository.api.getCreateSheetSongs(musicRepository.requestFactory.sheetSongsRequest(id, str, i, 30));
        LoadingHelper.init();
        createSheetSongs.b(MainThreadScheduler.INSTANCE).b(ErrorConsumer.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, false) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, false);
            }
        });
    }

    public final void loadLocalSongs() {
        ItemChildClickListener task = new ItemChildClickListener(this, 6);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<List<MusicEntity>>(this.view, true) {
            @Override
            public final void onNext(List<MusicEntity> list) {
                ((SongListView) SongListPresenter.this.view).showSongs(list, false);
            }
        });
    }

    public final void mergeSongLists(SongListEntity songListEntity, List<MusicEntity> list, List<MusicEntity> list2) {
        if (list == null || list2 == null) {
            return;
        }
        PreloadCallback task = new PreloadCallback(this, list, list2, songListEntity);
        HttpCall call = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(task);
        LoadingHelper.init();
        call.b(MainThreadScheduler.INSTANCE).b(((SongListView) this.view).bindToLifecycle()).a(new Disposable<Boolean>(this.view) {
            @Override
            public final void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    EventBusWrapper.getDefault().post(new MusicStateEvent(true));
                    SongListPresenter.this.loadSongs(songListEntity, false);
                }
            }
        });
    }

    public SongListPresenter(MusicRepository musicRepository, ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
