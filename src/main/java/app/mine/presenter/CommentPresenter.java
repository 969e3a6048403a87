/*
 * Runs comment requests for the signed-in user and hands the results to a CommentDbProvider view.
 * Each public method returns silently when no user entity exists. Otherwise it builds an
 * Observable and calls SchedulerHelper.prepare. It then composes main-thread scheduling, the
 * shared ErrorConsumer and the view's lifecycle binding before subscribing. An anonymous
 * Disposable re-reads the view when the result arrives and drops the result if the view is null by
 * then.
 */
package app.mine.presenter;

import app.network.MusicRepository;
import app.network.api.SongApi;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.MainThreadScheduler;
import app.playback.SchedulerHelper;
import app.util.VersionUtils;
import com.selratec.song.app.App;
import com.selratec.song.entity.CommentEntity;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import contract.CommentDbProvider;
import api.ApiRepository;
import app.base.BasePresenter;
import io.reactivex.rxjava3.core.Observable;
import app.util.Encryptor;

import java.util.List;

public final class CommentPresenter extends BasePresenter<CommentDbProvider, MusicRepository> {

    public CommentPresenter(MusicRepository model, ApiRepository repo) {
        super(model, repo);
    }

    //行为计数
    public final void sendAction(int type, String mediaId) {
        // Without a user there is no id to send, so no request is made and the view gets no
        // callback.
        if (((App)BaseApp.getInstance()).getUserEntity() == null) return;

        String id = ((App)BaseApp.getInstance()).getUserEntity().getId();
        SongApi api = repository.api;
        JsonObject object = new JsonObject();
        // The whole JSON string, with version, userid, type and mediaid, goes through
        // Encryptor.encrypt, so getCommentCount receives only the encrypted text.
        object.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        object.addProperty("userid", id);
        object.addProperty("type", Integer.valueOf(type));
        object.addProperty("mediaid", mediaId);
        Observable call = api.getCommentCount(Encryptor.encrypt(object.toString()));
        SchedulerHelper.prepare();
        // bindToLifecycle is called on view directly here, so a view must be attached before this
        // method runs, even though onNext checks for null.
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle())
                .subscribe(new Disposable<Integer>(view, false) {
                    @Override
                    public void onNext(Integer integer) {
                        CommentDbProvider commentView = CommentPresenter.this.view;
                        if (commentView != null) commentView.showActionCount(integer);
                    }
                });
    }

    /**
     * 获取评论列表
     *
     * @param targetId  目标id
     * */
    public final void loadCommentsType1(String targetId, int type, int page) {

        if (((App)BaseApp.getInstance()).getUserEntity() == null) return;

        // fetchComments takes type before targetId, unlike this method's parameters. For example,
        // targetId "abc", type 3 and page 1 become fetchComments(userId, 3, "abc", 1, 1).
        Observable call = repository.fetchComments(((App)BaseApp.getInstance()).getUserEntity().getId(), type, targetId, 1, page);
        SchedulerHelper.prepare();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle())
                .subscribe(new Disposable<List<CommentEntity>>(view, false) {
                    @Override
                    public void onNext(List<CommentEntity> commentEntities) {
                        CommentDbProvider commentView = CommentPresenter.this.view;
                        if (commentView != null) commentView.showComments(commentEntities);
                    }
                });
    }


    public final void loadCommentsType2(String targetId, int type, int page) {

        if (((App)BaseApp.getInstance()).getUserEntity() == null) return;

        // Identical to loadCommentsType1 except for the fixed 2 in the fourth argument.
        Observable call = repository.fetchComments(((App)BaseApp.getInstance()).getUserEntity().getId(), type, targetId, 2, page);
        SchedulerHelper.prepare();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle())
                .subscribe(new Disposable<List<CommentEntity>>(view, false) {
                    @Override
                    public void onNext(List<CommentEntity> commentEntities) {
                        CommentDbProvider commentView = CommentPresenter.this.view;
                        if (commentView != null) commentView.showComments(commentEntities);
                    }
                });
    }
}
