package contract;

import com.selratec.song.entity.UserEntity;

import app.base.BaseView;

/**
 * The edit-user-info screen.
 */
public interface SongListView extends BaseView {

    void showUser(UserEntity user);
}
