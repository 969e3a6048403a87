package app.mine.view;

import com.selratec.song.entity.FriendEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The friends' posts feed.
 */
public interface FriendsView extends BaseView {

    /**
     * Hands the view the posts of the friends' feed.
     */
    void showFriends(List<FriendEntity> friendEntities);

    void onDeleteSuccess();

    void onReportSuccess();

    void refreshList();
}
