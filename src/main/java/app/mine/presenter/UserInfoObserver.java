/*
 * Observer that passes each UserEntity the stream emits straight to the SongListPresenter2 view
 * through showUser.
 */
package app.mine.presenter;

import com.selratec.song.entity.UserEntity;

import app.playback.Disposable;
import app.base.BaseView;

public final class UserInfoObserver extends Disposable<UserEntity> {
    public final SongListPresenter2 presenter;

    @Override
    public final void onNext(UserEntity userEntity) {
        this.presenter.view.showUser(userEntity);
    }

    public UserInfoObserver(SongListPresenter2 songListPresenter2, BaseView view) {
        super(view, true);
        this.presenter = songListPresenter2;
    }
}
