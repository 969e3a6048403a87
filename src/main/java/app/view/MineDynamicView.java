package app.view;

import com.selratec.song.entity.FriendEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The user's own posts screen.
 */
public interface MineDynamicView extends BaseView {

    /**
     * Receives the friends the presenter loaded, for display on this screen.
     */
    void showFriends(List<FriendEntity> list);

    void onDeleteSuccess();

    void stopRefreshing();
}
