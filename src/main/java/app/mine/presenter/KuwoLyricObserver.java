/*
 * Final step of the lyric lookup: a Kuwo lyric is shown on the PlayView only when it is non-empty
 * and has more than one line; otherwise nothing is shown.
 */
package app.mine.presenter;

import android.text.TextUtils;

import app.playback.Disposable;
import com.jalretra.youtube.entity.KuwoMusicEntity;
import contract.PlayView;
import app.base.BaseView;

public final class KuwoLyricObserver extends Disposable<KuwoMusicEntity> {
    public final SearchLyricPresenter parent;

    public KuwoLyricObserver(SearchLyricPresenter searchLyricPresenter2, BaseView baseView) {
        super(baseView);
        this.parent = searchLyricPresenter2;
    }

    // errors of the Kuwo lyric request are ignored
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(KuwoMusicEntity mv) {
        String str;
        KuwoMusicEntity kuwoMusicEntity = mv;
        if (kuwoMusicEntity != null && !TextUtils.isEmpty(kuwoMusicEntity.getLyric())) {
            str = kuwoMusicEntity.getLyric();
            // Splitting on \n drops trailing empty strings, so "a\n" gives length 1 and is
            // ignored, while "a\nb" gives 2 and is shown.
            if (str.split("\\n").length > 1) {
                ((PlayView) parent.view).showLyric(str);
            }
        }
    }
}
