/*
 * Loads the signed-in user's own entries from getOwnDynamics a page at a time and shows them on a
 * MineDynamicView. loadFriends reads the user id from the App instance, asks model.api for up to
 * 30 FriendEntity items after lastId, and delivers the list on the main thread through
 * ErrorConsumer and the view's lifecycle provider.
 */
package app.mine.presenter;

import com.selratec.song.app.App;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.library.musicplay.BaseApp;

import java.util.List;

import app.base.BasePresenter;
import app.util.EventBusWrapper;
import app.view.MineDynamicView;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.Observable;
import api.ApiRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;

public final class MineDynamicPresenter extends BasePresenter<MineDynamicView, MusicRepository> {
    public MineDynamicPresenter(MusicRepository model, ApiRepository repository) {
        super(model, repository);
    }

    public void loadFriends(int lastId) {
        // Without a signed-in user there is no id to query, so nothing is requested and the view
        // gets no callback.
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        String id = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Observable call = model.api.getOwnDynamics(model.userParams.buildAuthorPageRequest(id, null, lastId, 30));
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new Disposable<List<FriendEntity>>(view, false) {
                    @Override
                    public void onNext(List<FriendEntity> list) {
                        // A UserRefreshEvent goes out before the view is updated, on every
                        // successful page.
                        EventBusWrapper.getInstance().post(new UserRefreshEvent());
                        MineDynamicPresenter.this.view.showFriends(list);
                    }
                });
    }
}
