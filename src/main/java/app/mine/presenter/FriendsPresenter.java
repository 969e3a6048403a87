/*
 * Loads one page of the signed-in user's shared list from SongApi and hands the decoded
 * FriendEntity list to FriendsView. Request parameters are packed into a JSON object, encrypted
 * and sent; the response is moved to the main thread, passed through the shared error transformer
 * and tied to the view's lifecycle. Both the no-user case and a failure end in showFriends(null),
 * so the view gets one signal for an empty screen.
 */
package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.FriendsView;
import app.network.MusicRepository;
import app.network.api.SongApi;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import api.ApiRepository;
import app.util.Encryptor;
import app.util.VersionUtils;
import com.selratec.song.app.App;
import com.selratec.song.entity.FriendEntity;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;

import java.util.List;

public final class FriendsPresenter extends BasePresenter<FriendsView, MusicRepository> {
    public FriendsPresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }

    public void loadFriends(int page) {

        // Without a signed-in user nothing is requested; the view gets null so it can show its
        // empty state.
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            view.showFriends(null);
            return;
        }

        MusicRepository model = repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        SongApi api = model.api;
        JsonObject params = new JsonObject();
        params.addProperty("resourcetype", BaseApp.getInstance().getFirstEntity().getResourceType());
        params.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
        params.addProperty("userid", userId);
        params.addProperty("page", page);
        params.addProperty("pageSize", 30);
        io.reactivex.rxjava3.core.Observable call = api.getShareList(Encryptor.encrypt(params.toString()));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<List<FriendEntity>>(view, false) {
                    @Override
                    public void onNext(List<FriendEntity> list) {
                        if (FriendsPresenter.this.view != null) {
                            FriendsPresenter.this.view.showFriends(list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Disposable's default error handling runs first, then the list is cleared
                        // with null.
                        super.onError(t);
                        FriendsPresenter.this.view.showFriends(null);
                    }
                });

    }
}
