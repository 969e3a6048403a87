/*
 * Runs song list work when an Observable is subscribed, chosen by kind: kind 0 creates a local
 * song list for PlaylistPresenter2, any other kind toggles a song list's collected state through
 * SongListPresenter's MusicRepository. Each path emits one value and completes: the new
 * SongListEntity, or the repository's Boolean. onUserEarnedReward reuses owner and target as an
 * AdManager and a scene name, queuing the scene in pendingAds.
 */
package app.mine.presenter;

import app.ads3.AdManager;
import event.MusicStateEvent;
import app.network.MusicRepository;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.SongListEntity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class RewardCallback implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    // 0: create a local song list, otherwise: toggle a song list's collect state
    private final int kind;

    Object owner;
    Object target;

    /**
     * owner and target are untyped, so the caller must pass what the chosen kind casts to, or
     * subscribe fails with ClassCastException.
     */
    public RewardCallback(Object owner, Object target, int what) {
        this.kind = what;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        switch (kind) {
            case 0: {
                io.reactivex.rxjava3.core.ObservableEmitter callback = emitter;
                PlaylistPresenter2 playlistPresenter2 = (PlaylistPresenter2) owner;
                String songListName = (String) target;

                MusicRepository mOModel = (MusicRepository) playlistPresenter2.repository;

                // Existing lists are renumbered 1 to n in the order getAllSongLists returns them
                // and saved in one transaction before the new list is inserted.
                List<SongListEntity> songList = mOModel.getAllSongLists();
                for (int i = 0; i < songList.size(); i++) {
                    songList.get(i).setSort(i + 1);

                }
                BaseApp.getInstance().daoSession.getSongListEntityDao().saveInTx(songList);


                //创建本地歌单
                SongListEntity songListEntity = new SongListEntity();
                songListEntity.setName(songListName);
                // the list id is the MD5 hex of the user id plus the current time
                String userid = ((App) BaseApp.getInstance()).getUserEntity().getId() + System.currentTimeMillis();
                String playListId = "";
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(userid.getBytes());

                    byte[] byteArr = messageDigest.digest();
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < byteArr.length; i++) {
                        int temp = byteArr[i];
                        // Java bytes are signed, so -1 becomes 255; values below 16 get a leading
                        // zero, so each byte adds exactly two hex digits, 32 for the 16-byte
                        // digest.
                        if (temp < 0) {
                            temp += 256;
                        }
                        if (temp < 16) {
                            stringBuffer.append("0");
                        }
                        stringBuffer.append(Integer.toHexString(temp));
                    }
                    playListId = stringBuffer.toString();
                } catch (NoSuchAlgorithmException e) {

                }

                // The new list is marked LOCAL and credited to the signed-in user, whose name, id
                // and logo are copied onto it.
                songListEntity.setId(playListId);
                songListEntity.setType("LOCAL");
                songListEntity
                        .setArtist(((App) BaseApp.getInstance()).getUserEntity().getName());
                songListEntity.setArtistid(((App) BaseApp.getInstance()).getUserEntity().getId());
                songListEntity.setArtist_pic(((App) BaseApp.getInstance()).getUserEntity().getLogo());
                // insert returns the new row's key, copied back so the emitted entity refers to
                // the stored row.
                long _id = BaseApp.getInstance().daoSession.getSongListEntityDao().insert(songListEntity);
                songListEntity.set_id(_id);

                org.greenrobot.eventbus.EventBus.getDefault().post(new MusicStateEvent(true));

                ((App) BaseApp.getInstance()).serviceManager.createSongListToServer(songListEntity.getId(), songListName);


                callback.onNext(songListEntity);
                callback.onComplete();
                break;
            }
            default: {
                io.reactivex.rxjava3.core.ObservableEmitter callback = emitter;
                SongListPresenter songListPresenter = (SongListPresenter) owner;
                SongListEntity songListEntity = (SongListEntity) target;

                MusicRepository mOModel = (MusicRepository) songListPresenter.repository;
                Boolean res = mOModel.toggleSongListCollect(songListEntity);
                callback.onNext(res);
                callback.onComplete();
                break;
            }
        }
    }

    public void onUserEarnedReward(RewardItem reward) {
        AdManager adManager = (AdManager) owner;
        String scene = (String) target;
        adManager.pendingAds.add(scene);
    }

}
