package app.view;

import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.HomePageEntity;

import java.util.List;

import app.base.BaseView;

/**
 * A user's home page with the posts feed.
 */
public interface FriendListView extends BaseView {

    void showFriends(List<FriendEntity> list);

    void showHomePage(HomePageEntity homePage);

    void onFriendsRefreshed();
}
