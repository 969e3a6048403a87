package contract;

import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.HomePageEntity;

import java.util.List;

import app.base.BaseView;

/** View of another user's home page: their song lists (page type 0) or their posts (type 1). */
public interface HomePagerView extends BaseView {

    void showHomePage(HomePageEntity homepage);

    /** null when the request failed. */
    void showFriendList(List<FriendEntity> list);

    void showReportSuccess();
}
