/*
 * Publishes a share to another user. The selected media become numbered multipart form parts, read
 * on the calling thread before any request exists. A plain share call is made when no part was
 * added, and a share carrying the body otherwise. On success, refresh events are posted and the
 * view is told.
 */
package app.mine.presenter;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.App;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.event.FriendRefreshEvent;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.library.musicplay.BaseApp;
import com.luck.picture.lib.entity.LocalMedia;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import api.ApiRepository;
import app.base.BasePresenter;
import app.util.EventBusWrapper;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;
import app.view.ShareView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class SharePresenter extends BasePresenter<ShareView, MusicRepository> {

    public SharePresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }



    /**
     * An empty toUserId only shows a toast and sends nothing. The signed-in user's id is read
     * directly, so a user must be signed in before this is called.
     */
    public final void publishShare(String type, String content, String toUserId, ArrayList<LocalMedia> selectList) {
        if (TextUtils.isEmpty(toUserId)) {
            view.showToast(view.getContext().getString(R.string.share_content_toast));
            return;
        }
        MusicRepository musicRepository = repository;
        String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
        Objects.requireNonNull(musicRepository);
        new ArrayList<>();
        // Logs the current thread's name, priority and id.
        Log.i("tlx",
                "map\u7ebf\u7a0b\u662f" + Thread.currentThread().getName() + "\u7ebf\u7a0b\u4f18\u5148\u7ea7="
                + Thread.currentThread().getPriority() + "  \u7ebf\u7a0bid=" + Thread.currentThread().getId());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Counts the parts actually added, and parts are named file1, file2 and so on in that
        // order. A failed item gives its number back, so with A added, B failed and C added the
        // parts are file1 and file2.
        int fileCount = 0;
        for (LocalMedia media : selectList) {
            // Items without a file name are skipped and take no number.
            if (!TextUtils.isEmpty(media.getFileName())) {
                fileCount++;
                // A compressed item is sent from its compress path, named after that file.
                if (media.isCompressed()) {
                    File file = new File(media.getCompressPath());
                    builder.addFormDataPart("file" + fileCount, file.getName(),
                            RequestBody.create(file, MediaType.get("image/*")));
                } else if (Build.VERSION.SDK_INT >= 29) {
                    // scoped storage: read the content uri into memory
                    try {
                        // On API 29 and later the media path is parsed as a content URI and read
                        // through the content resolver into memory, 1024 bytes at a time.
                        ParcelFileDescriptor descriptor = BaseApp.getInstance().getContentResolver()
                                .openFileDescriptor(Uri.parse(media.getPath()), "r");
                        if (descriptor != null) {
                            InputStream input = new FileInputStream(descriptor.getFileDescriptor());
                            byte[] buffer = new byte[1024];
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            while (true) {
                                int read = input.read(buffer);
                                // read returns -1 at the end of the stream; a 0 also ends the
                                // loop.
                                if (read <= 0) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                                output.flush();
                            }
                            byte[] bytes = output.toByteArray();
                            // In this branch the part takes the media's file name rather than a
                            // File's name.
                            builder.addFormDataPart("file" + fileCount, media.getFileName(),
                                    RequestBody.create(bytes, MediaType.get("image/*")));
                            // The streams are closed only after a complete read.
                            input.close();
                            output.close();
                        } else {
                            // No descriptor means no part, so the number is given back.
                            fileCount--;
                        }
                    } catch (Exception e) {
                        // Any failure while opening or reading drops this item and gives its
                        // number back, so the share goes on without it.
                        fileCount--;
                    }
                } else {
                    // Below API 29 the media path is used directly as a file path.
                    File file = new File(media.getPath());
                    builder.addFormDataPart("file" + fileCount, file.getName(),
                            RequestBody.create(file, MediaType.get("image/*")));
                }
            }
        }
        // Marks the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        // With no parts added, shareItem is called and the builder goes unused; for example, two
        // selected items that both fail to read leave fileCount at 0.
        Observable observable = fileCount == 0
                ? musicRepository.api.shareItem(musicRepository.params.shareParams(userId, type, content, toUserId))
                : musicRepository.api.shareWithBody(builder.build(), musicRepository.params.shareParams(userId, type, content, toUserId));
        LoadingHelper.init();
        observable.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new Disposable<FriendEntity>(view, true) {
            @Override
            public final void onNext(FriendEntity friendEntity) {
                // Both refresh events are posted before the view is told, so their receivers get
                // the signal first.
                EventBusWrapper.getDefault().post(new UserRefreshEvent());
                EventBusWrapper.getDefault().post(new FriendRefreshEvent());
                SharePresenter.this.view.onShareSuccess();

            }
        });

    }

    }
