/*
 * Does one of three jobs chosen by the kind set in the constructor. As an ObservableOnSubscribe it
 * renames a song list or removes one song from a song list in the greenDAO database, posts
 * MusicStateEvent, syncs the change through the app's serviceManager and emits one Boolean before
 * completing. As a NativeCallback built by the AdSdk constructor it handles a rewarded ad load
 * result. The untyped fields hold different things per kind, and each path casts them back.
 */
package app.mine.presenter;

import app.callback.NativeCallback;
import app.base.BasePresenter;
import event.MusicStateEvent;
import app.playback.MusicPaths;
import com.selratec.song.app.App;
import com.core.gamecore.AdSdk;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import java.util.Iterator;
import java.util.List;

public class PlaylistTask implements io.reactivex.rxjava3.core.ObservableOnSubscribe, NativeCallback {
    // 0: rename a song list, 2: rewarded ad load result, otherwise: remove a song from a song list
    private final int kind;

    Object owner;
    Object target;
    Object extra;

    /**
     * For kind 0, target must be a Long row _id and extra the new name; for other values, a
     * SongListEntity and a MusicEntity.
     */
    public PlaylistTask(BasePresenter presenter, Object target, Object extra, int what) {
        this.kind = what;
        this.owner = presenter;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Ad form: kind is fixed at 2, owner is the AdSdk, extra the provider name and target the
     * iterator passed back to loadRewarded.
     */
    public PlaylistTask(AdSdk adManager, String provider, Iterator it) {
        this.kind = 2;
        this.owner = adManager;
        this.extra = provider;
        this.target = it;
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        Boolean res;
        switch (kind) {
            case 0: {
                io.reactivex.rxjava3.core.ObservableEmitter callback = emitter;
                Long id = (Long) target;
                String name = (String) extra;

                org.greenrobot.greendao.query.QueryBuilder queryBuilder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
                queryBuilder.where(SongListEntityDao.Properties._id.eq(id));
                List<SongListEntity> songLists = queryBuilder.list();

                // Only the first row matching the _id is renamed; an unknown id emits false and
                // changes nothing.
                if (songLists != null && songLists.size() > 0) {
                    songLists.get(0).setName(name);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().save(songLists.get(0));
                    // The rename is saved locally and announced before the server is updated by
                    // the list's string id rather than its local _id.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MusicStateEvent(true));

                    ((App) BaseApp.getInstance()).serviceManager.editSongListToServer(songLists.get(0).getId(), name);

                    res = true;
                } else {
                    res = false;
                }
                callback.onNext(res);
                callback.onComplete();
                break;
            }
            default: {
                io.reactivex.rxjava3.core.ObservableEmitter callback = emitter;
                SongListEntity songListEntity = (SongListEntity) target;
                MusicEntity musicEntity = (MusicEntity) extra;

                org.greenrobot.greendao.query.QueryBuilder queryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                org.greenrobot.greendao.Property listIdProperty = JoinMusicListDao.Properties.LId;
                // Every join row linking this list's _id to this song's _id is selected, so
                // duplicate links are deleted together.
                queryBuilder.where(listIdProperty.eq(songListEntity.get_id()),
                        JoinMusicListDao.Properties.MId.eq(musicEntity.get_id()));
                List<JoinMusicList> joins = queryBuilder.list();
                // the recent list keeps its length and cover
                boolean updateCover = true;
                if (joins != null && joins.size() > 0) {
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(joins);
                    if (songListEntity.get_id() == MusicPaths.recentListId) {
                        updateCover = false;
                    } else {
                        songListEntity.setLen(songListEntity.getLen() - 1);
                    }
                }
                // Also runs when no join row was found, so the cover is recomputed and the list
                // saved even without a deletion.
                if (updateCover) {
                    org.greenrobot.greendao.query.QueryBuilder sortedBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    sortedBuilder.where(listIdProperty.eq(songListEntity.get_id()));
                    // The cover comes from the remaining song with the lowest Sort, e.g. sorts 3,
                    // 5 and 9 pick the song at 3.
                    sortedBuilder.orderAsc(JoinMusicListDao.Properties.Sort);
                    List joinMusicListEntities = sortedBuilder.list();

                    if (joinMusicListEntities != null && joinMusicListEntities.size() > 0) {
                        MusicEntity musicEntity1 = BaseApp.getInstance().daoSession.getMusicEntityDao().load(((JoinMusicList) joinMusicListEntities.get(0)).getMId());
                        // A local song supplies its file url as pic_uri and clears pic; a remote
                        // one supplies pic and clears pic_uri, so one cover field is set.
                        if (musicEntity1.getIsLocalMusic()) {
                            songListEntity.setPic_uri(musicEntity1.getUrl());
                            songListEntity.setPic("");
                        } else {
                            songListEntity.setPic(musicEntity1.getPic());
                            songListEntity.setPic_uri("");
                        }
                    } else {
                        songListEntity.setPic_uri("");
                        songListEntity.setPic("");
                    }
                    // greenDAO caches the list's songs on the entity; resetting forces the next
                    // read to reload them without the removed song.
                    songListEntity.resetMusicEntities();
                    BaseApp.getInstance().daoSession.getSongListEntityDao().save(songListEntity);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MusicStateEvent(true));
                }
                // Only remote songs whose is_mv is 0 are removed from the server favourites; local
                // songs skip the call.
                if (!musicEntity.getIsLocalMusic() && musicEntity.getIs_mv() == 0)
                    ((App) BaseApp.getInstance()).serviceManager.setMusicFavorite(false, songListEntity.getId(), musicEntity);
                callback.onNext(Boolean.TRUE);
                callback.onComplete();
                break;
            }
        }
    }

    @Override
    public void onResult(boolean complete) {
        AdSdk adManager = (AdSdk) owner;
        String providerName = (String) extra;
        Iterator it = (Iterator) target;
        // A failed load calls loadRewarded again for the same provider and iterator with false; a
        // completed one drops the provider's iterator and tells rewardedDispatcher it is ready.
        if (!complete) {
            adManager.loadRewarded(providerName, it, false);
            return;
        }

        adManager.rewardedIterators.remove(providerName);
        adManager.rewardedDispatcher.onReady(providerName);
    }
}
