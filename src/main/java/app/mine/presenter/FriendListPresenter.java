/*
 * Presenter that fetches a page of friend entries for the signed-in user and passes the resulting
 * list to its FriendListView.
 */
package app.mine.presenter;

import com.selratec.song.app.App;
import com.selratec.song.entity.FriendEntity;
import com.library.musicplay.BaseApp;
import api.ApiRepository;
import app.base.BasePresenter;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;
import app.view.FriendListView;

import java.util.List;

public final class FriendListPresenter extends BasePresenter<FriendListView, MusicRepository> {

    public FriendListPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /**
     * Returns without a request while no user is signed in; otherwise builds the request from the
     * user id, the query, the page and 30 through the repository's params helper.
     */
    public final void loadFriends(String query,int page) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable observable = repository.api.getHomePageDynamics(repository.params.buildAuthorPageRequest(userId, query, page, 30));
        // Loading setup runs before subscribing; the chain composes MainThreadScheduler, then
        // ErrorConsumer, then the view's lifecycle binding, in that order.
        LoadingHelper.init();
       observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<FriendEntity>>(view, false) {
           @Override
           public final void onNext(List<FriendEntity> friendEntities) {

               // Reaches the view through the outer presenter instance, since this runs inside the
               // anonymous subscriber.
               FriendListPresenter.this.view.showFriends(friendEntities);

           }
       });
    }




}
