/*
 * Loads the signed-in user's paged messages and visitors for a ProfileView. Both methods return
 * without a request when there is no user. Otherwise they build the body with
 * requestFactory.buildPageRequest(id, page) and call the matching API. They then run
 * SchedulerHelper.prepare and compose main-thread scheduling, ErrorConsumer and the view's
 * lifecycle binding before subscribing. Only the message path posts a UserRefreshEvent on the
 * event bus, and it does so before the view shows the page.
 */
package app.mine.presenter;

import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.MainThreadScheduler;
import app.playback.SchedulerHelper;
import com.selratec.song.app.App;
import com.selratec.song.entity.MsgEntity;
import com.selratec.song.entity.VisitorEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.library.musicplay.BaseApp;
import contract.ProfileView;
import api.ApiRepository;
import app.util.EventBusWrapper;
import app.base.BasePresenter;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public final class MsgListPresenter extends BasePresenter<ProfileView, MusicRepository> {

    public MsgListPresenter(MusicRepository model, ApiRepository repo) {
        super(model, repo);
    }

    public final void loadMessages(int page) {
        if (((App)BaseApp.getInstance()).getUserEntity() == null) return;

        String id = ((App)BaseApp.getInstance()).getUserEntity().getId();
        Observable call = repository.api.getNotifications(repository.requestFactory.buildPageRequest(id, page));
        SchedulerHelper.prepare();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle())
                .subscribe(new Disposable<List<MsgEntity>>(view, false) {
                    @Override
                    public void onNext(List<MsgEntity> msgEntities) {
                        // Posted before showMessages, so refresh listeners are notified on every
                        // successful page load, including a load that returns an empty list.
                        EventBusWrapper.getDefault().post(new UserRefreshEvent());
                        MsgListPresenter.this.view.showMessages(msgEntities);
                    }
                });
    }

    public final void loadVisitors(int page) {
        if (((App)BaseApp.getInstance()).getUserEntity() == null) return;

        String id = ((App)BaseApp.getInstance()).getUserEntity().getId();
        Observable call = repository.api.getVisitors(repository.requestFactory.buildPageRequest(id, page));
        SchedulerHelper.prepare();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle())
                .subscribe(new Disposable<List<VisitorEntity>>(view, false) {
                    @Override
                    public void onNext(List<VisitorEntity> msgEntities) {
                        // Visitors go straight to the view; no refresh event is posted on this
                        // path.
                        MsgListPresenter.this.view.showVisitors(msgEntities);
                    }
                });
    }
}
