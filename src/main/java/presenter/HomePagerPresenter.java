package presenter;

import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.selratec.song.app.App;
import com.selratec.song.entity.FriendEntity;

import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.util.Encryptor;
import app.util.VersionUtils;
import contract.HomePagerView;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of another user's home page: loads that user's posts 30 per page and deletes one of
 * the signed-in user's own posts. Requests are one encrypted JSON field, like the other backend
 * calls.
 */
public final class HomePagerPresenter extends BasePresenter<HomePagerView, MusicRepository> {
    public static final int PAGE_SIZE = 30;

    public HomePagerPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /**
     * Loads one page of the posts of toUserId, as seen by userId.
     */
    public final void pgetFriendList(int resourceType, String userId, String toUserId, String type, int page) {
        JsonObject params = new JsonObject();
        params.addProperty("resourcetype", resourceType);
        params.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
        params.addProperty("userid", userId);
        params.addProperty("touserid", toUserId);
        params.addProperty("type", type);
        params.addProperty("page", page);
        // Always PAGE_SIZE; page picks the block of 30. Page 1 is the first, so page 2 holds posts
        // 31 to 60.
        params.addProperty("pageSize", PAGE_SIZE);
        // The whole parameter object is sent as one encrypted string.
        Observable call = repository.api.getHomePageDynamics(Encryptor.encrypt(params.toString()));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<List<FriendEntity>>(view, false) {
                    @Override
                    public void onNext(List<FriendEntity> list) {
                        if (HomePagerPresenter.this.view != null) {
                            HomePagerPresenter.this.view.showFriendList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (HomePagerPresenter.this.view != null) {
                            // A failure still reaches the view, as null instead of a list.
                            HomePagerPresenter.this.view.showFriendList(null);
                        }
                    }
                });
    }

    /** Loads the given page of userId's posts for the signed-in user (nothing without one). */
    public final void loadPage(String userId, int page) {
        // Without a signed-in user there is no viewer id, so no request is made.
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        pgetFriendList(1, ((App) BaseApp.getInstance()).getUserEntity().getId(), userId, "5", page);
    }

    /**
     * The request for a user's home page (their song lists, like count and profile) as seen by
     * userId; one page of pageSize lists.
     */
    public final Observable homePageRequest(String userId, String toUserId, int page, int pageSize) {
        JsonObject params = new JsonObject();
        params.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
        params.addProperty("userid", userId);
        params.addProperty("touserid", toUserId);
        params.addProperty("page", page);
        params.addProperty("pageSize", pageSize);
        // Only built here; the caller subscribes and chooses the threads.
        return repository.api.getHomePageData(Encryptor.encrypt(params.toString()));
    }

    /**
     * Deletes the signed-in user's post dynamicId, then reloads the first page of their posts.
     */
    public final void deleteFrien(int resourceType, String dynamicId, String userId) {
        JsonObject params = new JsonObject();
        params.addProperty("resourcetype", resourceType);
        params.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
        params.addProperty("userid", userId);
        params.addProperty("id", dynamicId);
        Observable call = repository.api.deleteDynamic(Encryptor.encrypt(params.toString()));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<String>(view, false) {
                    @Override
                    public void onNext(String result) {
                        if (HomePagerPresenter.this.view != null) {
                            // Reloads page 1 of userId's own posts with the same resource type as
                            // the delete.
                            pgetFriendList(resourceType, userId, userId, "5", 1);
                        }
                    }
                });
    }
}
