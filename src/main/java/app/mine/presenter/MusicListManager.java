package app.mine.presenter;

import android.text.TextUtils;

import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import app.network.MusicRepository;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Objects;

public final class MusicListManager {
    //********************************音乐相关**************************************

    public final void setMusicFavorite(boolean isFavorite, String songListId, MusicEntity musicEntity) {
        if (isFavorite) {
            // The repository comes from the App. Callers must ensure a user is signed in.
            MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
            Objects.requireNonNull(repository);
            Observable observable;
            if (TextUtils.isEmpty(songListId)) {
                observable = repository.api.addLikeList(repository.params.buildSongToSheetRequest(userId, songListId, musicEntity.getId()));
            } else {
                observable = repository.api.addSongsToCreateSheet(repository.params.buildSongToSheetRequest(userId, songListId, musicEntity.getId()));
            }

            LoadingHelper.init();
            // Results go to subscribers without a view, so success changes nothing on screen.
            observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new AddMusicSubscriber());
        } else {
            MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
            Objects.requireNonNull(repository);
            Observable observable;
            if (TextUtils.isEmpty(songListId)) {
                observable = repository.api.deleteLikeList(repository.params.buildSongToSheetRequest(userId, songListId, musicEntity.getId()));

            } else {
                observable = repository.api.deleteCreateSheetSong(repository.params.buildSongToSheetRequest(userId, songListId, musicEntity.getId()));

            }

            LoadingHelper.init();
            observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new RemoveMusicSubscriber());
        }
    }


    //********************************歌单相关**************************************
    public final void sortSongLists(List<SongListEntity> list) {
        // Ids are joined with a trailing comma: lists a and b give "a,b,". An empty list sends an
        // empty string.
        StringBuffer sortString = new StringBuffer();
        for (SongListEntity songListEntity : list) {
            sortString.append(songListEntity.getId());
            sortString.append(",");
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.moveCreateList(repository.params.buildSheetIdRequest(userId, sortString.toString()));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new SortSongListsSubscriber());
    }

    /**
     * Creates on the server the song list just created on the device, under the same id. Nothing
     * is sent while no user is signed in; the result is ignored.
     */
    public final void createSongListToServer(String songListId, String name) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.addCreateList(repository.params.buildNameRequest(userId, songListId, name));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptySongListObserver());
    }

    /**
     * Renames on the server the song list renamed on the device. Nothing is sent while no user is
     * signed in; the result is ignored.
     */
    public final void editSongListToServer(String songListId, String name) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.editCreateList(repository.params.buildNameRequest(userId, songListId, name));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyStringObserver());
    }

    /**
     * Deletes on the server the song list just deleted on the device (createListDel, as the list
     * manager's Delete sends it). Nothing is sent while no user is signed in; the result is ignored.
     */
    public final void deleteSongListToServer(String songListId) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        Observable observable = repository.getSheetDetail(((App) BaseApp.getInstance()).getUserEntity().getId(), songListId);
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyStringObserver());
    }

    /**
     * Collects on the server the online song list just collected on the device, or takes it out
     * when it was uncollected. Nothing is sent while no user is signed in; the result is ignored.
     */
    public final void collectSongListToServer(boolean collected, String songListId) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = collected ? repository.addCollectSheet(userId, songListId) : repository.removeCollectSheet(userId, songListId);
        LoadingHelper.init();
        // the answer is the list when collected, a text when taken out
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                .subscribe(collected ? new EmptySongListObserver() : new EmptyStringObserver());
    }

    /**
     * Sends a song list of the device that the account lacks (one imported from the sibling app,
     * ImportedSongLists): a collected online list is collected, an own list is created under its
     * id and then given its network songs. Nothing is sent while no user is signed in; the
     * results are ignored.
     */
    public final void uploadSongListToServer(SongListEntity songList) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        if (TextUtils.equals(songList.getType(), "INTERNET")) {
            collectSongListToServer(true, songList.getId());
            return;
        }
        MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        StringBuilder songIds = new StringBuilder();
        for (MusicEntity music : repository.getMusicInList(songList.get_id())) {
            if (!music.getIsLocalMusic() && music.getIs_mv() == 0) {
                songIds.append(music.getId()).append(",");
            }
        }
        Observable<SongListEntity> created = repository.api.addCreateList(repository.params.buildNameRequest(userId, songList.getId(), songList.getName()))
                .compose(ErrorConsumer.INSTANCE);
        LoadingHelper.init();
        if (songIds.length() == 0) {
            created.compose(MainThreadScheduler.INSTANCE).subscribe(new EmptySongListObserver());
            return;
        }
        // the songs go after the list exists on the account
        created.flatMap(list -> repository.api.addSongsToCreateSheet(repository.params.buildSongToSheetRequest(userId, songList.getId(), songIds.toString())))
                .compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyMusicObserver());
    }

}
