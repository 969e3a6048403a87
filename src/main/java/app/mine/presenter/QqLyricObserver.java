/*
 * Handles the QQ lyric response: a non-empty lyric with several lines is shown on the fetcher's
 * view, and anything else, including an error, falls back to searchKuwoLyric for the same
 * MusicEntity.
 */
package app.mine.presenter;

import android.text.TextUtils;

import app.playback.Disposable;
import com.jalretra.youtube.entity.QQMusicEntity;
import app.base.BaseView;

public final class QqLyricObserver extends Disposable<QQMusicEntity> {
    public final QqLyricRequestObserver parent;

    @Override
    public void onError(Throwable e) {
        QqLyricRequestObserver qqLyricRequestObserver = parent;
        qqLyricRequestObserver.fetcher.searchKuwoLyric(qqLyricRequestObserver.music);
    }

    @Override
    public void onNext(QQMusicEntity lyricEntity) {
        String lyricText;
        if (lyricEntity != null && !TextUtils.isEmpty(lyricEntity.getLyric())) {
            lyricText = lyricEntity.getLyric();
            // A text without a newline, such as "x", splits into one piece and takes the fallback
            // path.
            if (lyricText.split("\\n").length > 1) {
                parent.fetcher.view.showLyric(lyricText);
                // Returning here stops the Kuwo fallback below from also running.
                return;
            }
        }
        // no usable lyric, fall back to the Kuwo search
        QqLyricRequestObserver qqLyricRequestObserver = parent;
        qqLyricRequestObserver.fetcher.searchKuwoLyric(qqLyricRequestObserver.music);
    }
    public QqLyricObserver(QqLyricRequestObserver qqLyricRequestObserver, BaseView baseView) {
        super(baseView);
        this.parent = qqLyricRequestObserver;
    }
}
