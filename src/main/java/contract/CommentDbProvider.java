package contract;

import com.selratec.song.entity.CommentEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The comments of a song or post.
 */
public interface CommentDbProvider extends BaseView {

    void showActionCount(Integer count);

    void showComments(List<CommentEntity> list);

    void onActionDone();

    void onCommentAdded(CommentEntity comment);

    void onRefreshSuccess();
}
