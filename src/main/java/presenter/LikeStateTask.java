package presenter;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

import java.util.List;

import app.mine.presenter.SearchLyricPresenter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits whether the song has been downloaded (a stored row with the same id whose download
 * finished), for the play screen's download icon. The kind is kept for the caller's call shape;
 * kind 0 is the only one used.
 */
public final class LikeStateTask implements ObservableOnSubscribe<Boolean> {
    public final SearchLyricPresenter presenter;
    public final MusicEntity music;
    public final int kind;

    public LikeStateTask(SearchLyricPresenter presenter, MusicEntity music, int kind) {
        this.presenter = presenter;
        this.music = music;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        boolean downloaded = false;
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        // Without a session, an entity or a stored id, the answer stays false and the icon shows
        // the song as not downloaded.
        if (daoSession != null && music != null && music.getId() != null) {
            // Both conditions must hold. A stored row whose download did not finish counts as not
            // downloaded. limit(1) is enough because only existence matters.
            List<MusicEntity> rows = daoSession.getMusicEntityDao().queryBuilder()
                    .where(MusicEntityDao.Properties.Id.eq(music.getId()),
                            MusicEntityDao.Properties.IsDownloadSuccess.eq(true))
                    .limit(1).list();
            downloaded = !rows.isEmpty();
        }
        // Exactly one value is emitted and then completion, even when the lookup was skipped.
        emitter.onNext(downloaded);
        emitter.onComplete();
    }
}
