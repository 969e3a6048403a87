/*
 * Lets the signed-in user edit their avatar, name, sex and signature, then saves the changes
 * through the repository held by SongListPresenter2. initObservers fills the views from the user
 * entity held by App. clickView routes every bound click by view ID. On save it compares the views
 * with that entity and, if anything changed, sends a request with or without a multipart logo part
 * to UserInfoObserver. showUser copies the returned user into the entity, stores it as JSON and
 * posts a refresh event.
 */
package com.selratec.song.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.util.EventBusWrapper;

import butterknife.BindView;
import butterknife.OnClick;

import com.selratec.song.activity.popup.ModifyTextPopup;
import com.selratec.song.activity.popup.SexPopup;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.google.gson.Gson;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.safedk.android.utils.Logger;

import contract.SongListView;

import app.di.RepositoryFactory;

import engine.GlideEngine;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import api.ApiRepository;

import app.mine.presenter.SongListPresenter2;
import app.mine.presenter.UserInfoObserver;

import app.network.MusicRepository;

import io.reactivex.rxjava3.core.Observable;

import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

public class EditInfoActivity extends BaseActivity<SongListPresenter2> implements SongListView {
    /**
     * Set once an image is picked; it forces a save request even when the name and signature
     * labels still match the stored user.
     */
    public boolean avatarChanged;
    @BindView(2131362313)
    public ImageView mIvIcon;
    @BindView(2131362988)
    public TextView mTvName;
    @BindView(2131363003)
    public TextView mTvSex;
    @BindView(2131363004)
    public TextView mTvSignature;
    /**
     * Created on first use and reused for both the name and signature editors; each opening passes
     * its own callback.
     */
    public ModifyTextPopup modifyTextPopup;
    /**
     * The picked image, null until the picker returns one. When it is non-null, save tries to
     * attach it as the logo part.
     */
    public LocalMedia selectedMedia;
    /**
     * The sex code on display: 0 and 1 map to their own labels and any other value to the third
     * label. Save sends this code, not the label text.
     */
    public int sex;
    /** Set by SexPopup when a sex was chosen. */
    public boolean sexChanged;
    public SexPopup sexPopup;

    @Override // com.selratec.song.app.BaseActivity
    public final void initListeners() {
        // Builds the presenter from the activity component's two repositories; if either method
        // returns null, the call fails here instead of later inside the presenter.
        RepositoryFactory repositoryFactory = this.activityComponent;
        MusicRepository musicRepository = repositoryFactory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = repositoryFactory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        this.presenter = new SongListPresenter2(musicRepository, apiRepository);
    }

    @Override // com.selratec.song.app.BaseActivity
    public final View getLayoutView() {
        View inflate = getLayoutInflater().inflate(2131558433, (ViewGroup) null, false);
        // i follows the child being checked so the exception names the first missing one. All
        // eleven children must exist before the root is returned.
        int i = 2131362313;
        if (((RoundedImageView) ViewBindings.findChildViewById(inflate, 2131362313)) != null) {
            i = R.id.toolbar;
            if (((BaseTopBar) ViewBindings.findChildViewById(inflate, R.id.toolbar)) != null) {
                i = 2131362967;
                if (((TextView) ViewBindings.findChildViewById(inflate, 2131362967)) != null) {
                    i = 2131362988;
                    if (((TextView) ViewBindings.findChildViewById(inflate, 2131362988)) != null) {
                        i = 2131362994;
                        if (((TextView) ViewBindings.findChildViewById(inflate, 2131362994)) != null) {
                            i = 2131363003;
                            if (((TextView) ViewBindings.findChildViewById(inflate, 2131363003)) != null) {
                                i = 2131363004;
                                if (((TextView) ViewBindings.findChildViewById(inflate, 2131363004)) != null) {
                                    i = 2131363063;
                                    if (ViewBindings.findChildViewById(inflate, 2131363063) != null) {
                                        i = 2131363070;
                                        if (ViewBindings.findChildViewById(inflate, 2131363070) != null) {
                                            i = 2131363071;
                                            if (ViewBindings.findChildViewById(inflate, 2131363071) != null) {
                                                i = 2131363072;
                                                if (ViewBindings.findChildViewById(inflate, 2131363072) != null) {
                                                    return (ConstraintLayout) inflate;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // com.selratec.song.app.BaseActivity
    public final void initPermission() {
    }

    @Override // com.selratec.song.app.BaseActivity
    public final void initObservers() {
        // The same drawable serves as placeholder and error image, so an empty or failing logo URL
        // still shows it.
        Glide.with(this).load(((App) BaseApp.getInstance()).getUserEntity().getLogo()).placeholder(2131230993).error(2131230993).into(this.mIvIcon);
        this.mTvName.setText(((App) BaseApp.getInstance()).getUserEntity().getName());
        int sex2 = ((App) BaseApp.getInstance()).getUserEntity().getSex();
        this.sex = sex2;
        if (sex2 == 0) {
            this.mTvSex.setText(com.bts.song.lyric.free.music.download.R.string.sex_man);
        } else if (sex2 == 1) {
            this.mTvSex.setText(com.bts.song.lyric.free.music.download.R.string.sex_women);
        } else {
            this.mTvSex.setText(com.bts.song.lyric.free.music.download.R.string.baomi);
        }
        this.mTvSignature.setText(((App) BaseApp.getInstance()).getUserEntity().getSignature());
    }

    @OnClick({2131362313, 2131362994, 2131363070, 2131363063, 2131363071, 2131363072})
    public void clickView(View view) {
        int id = view.getId();
        // How the branches nest: IDs other than avatar and save reach the editor, login and sex
        // cases; save is the else of the second check; avatar is the last else.
        if (id != 2131362313) {
            if (id != 2131362994) {
                if (id == 2131363063) {
                    if (this.modifyTextPopup == null) {
                        this.modifyTextPopup = new ModifyTextPopup(this);
                    }
                    // The callback only updates the label; nothing is stored until save compares
                    // the label with the user entity.
                    ModifyTextPopup.TextSubmitListener nameCallback = newText -> this.mTvName.setText(newText);
                    this.modifyTextPopup.showEditor(this.mTvName.getText().toString(), true, nameCallback);
                } else if (id == 2131363070) {
                    // Opens LoginActivity with INTENT_KEY 3 through the wrapper at the bottom of
                    // this class, which skips a null intent.
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 3));
                } else if (id == 2131363071) {
                    // SexPopup is created only once, so the callback set here stays for every
                    // later showing.
                    if (this.sexPopup == null) {
                        SexPopup sexPopup2 = new SexPopup(this);
                        this.sexPopup = sexPopup2;
                        sexPopup2.callback = new SexPopup.Callback() {
                        };
                    }
                    this.sexPopup.showPopupWindow();
                } else if (id == 2131363072) {
                    if (this.modifyTextPopup == null) {
                        this.modifyTextPopup = new ModifyTextPopup(this);
                    }
                    ModifyTextPopup.TextSubmitListener signatureCallback = newText -> this.mTvSignature.setText(newText);
                    this.modifyTextPopup.showEditor(this.mTvSignature.getText().toString(), false, signatureCallback);
                }
            } else if (this.avatarChanged || this.sexChanged || !TextUtils.equals(this.mTvName.getText(), ((App) BaseApp.getInstance()).getUserEntity().getName()) || !TextUtils.equals(this.mTvSignature.getText(), ((App) BaseApp.getInstance()).getUserEntity().getSignature())) {
                // Reached only when the avatar or sex flag is set, or when the name or signature
                // label differs from the stored user. Example: stored name Ann, label Ann,
                // signature unchanged and no flags set, so the screen just goes back and no
                // request is made.
                SongListPresenter2 presenter = this.presenter;
                String id0 = ((App) BaseApp.getInstance()).getUserEntity().getId();
                String name = this.mTvName.getText().toString();
                // The sex code is sent as its decimal string, so code 1 goes out as "1".
                String sexValue = String.valueOf(this.sex);
                String signature = this.mTvSignature.getText().toString();
                LocalMedia localMedia2 = this.selectedMedia;
                MusicRepository repository = presenter.repository;
                Observable call = null;
                // Without a picked image, the plain edit call carries only the four text
                // parameters.
                if (localMedia2 == null) {
                    call = repository.api.editUserInfo(repository.params.editUserParams(id0, name, sexValue, signature));
                } else {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    boolean hasLogo = false;
                    // A logo part is added only when the media has a file name. A compressed copy
                    // is read from its compress path; on API 29 and later the content URI is read
                    // through the content resolver; older versions read getPath as a file.
                    if (!TextUtils.isEmpty(localMedia2.getFileName())) {
                        if (localMedia2.isCompressed()) {
                            File file = new File(localMedia2.getCompressPath());
                            builder.addFormDataPart("logo", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                            hasLogo = true;
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            try {
                                // On API 29 and later, getPath is parsed as a URI and opened
                                // read-only.
                                ParcelFileDescriptor descriptor = BaseApp.getInstance().getContentResolver().openFileDescriptor(Uri.parse(localMedia2.getPath()), "r");
                                if (descriptor != null) {
                                    InputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                                    // Copies the stream into memory in 1024-byte chunks. A
                                    // 2500-byte image takes reads of 1024, 1024 and 452 bytes,
                                    // then a read of -1 ends the loop.
                                    byte[] buffer = new byte[1024];
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    while (true) {
                                        int read = fileInputStream.read(buffer);
                                        if (read <= 0) {
                                            break;
                                        }
                                        byteArrayOutputStream.write(buffer, 0, read);
                                        byteArrayOutputStream.flush();
                                    }
                                    // The whole image becomes one in-memory request body, named
                                    // after the picked file's name.
                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                    builder.addFormDataPart("logo", localMedia2.getFileName(), RequestBody.create(byteArray, MediaType.parse("image/*")));
                                    fileInputStream.close();
                                    byteArrayOutputStream.close();
                                }
                                // Set only when the descriptor opened, since only then was a logo
                                // part added.
                                hasLogo = descriptor != null;
                            } catch (Exception e) {
                                // hasLogo stays false, so the request is sent without the logo
                            }
                        } else {
                            File file2 = new File(localMedia2.getPath());
                            builder.addFormDataPart("logo", file2.getName(), RequestBody.create(file2, MediaType.parse("image/*")));
                            hasLogo = true;
                        }
                    }
                    // hasLogo chooses the endpoint. Without a logo part, the builder is dropped
                    // and the plain call is used, because OkHttp refuses to build a multipart body
                    // that has no parts.
                    builder.setType(MultipartBody.FORM);
                    if (!hasLogo) {
                        call = repository.api.editUserInfo(repository.params.editUserParams(id0, name, sexValue, signature));
                    } else {
                        call = repository.api.editUserInfoWithBody(builder.build(), repository.params.editUserParams(id0, name, sexValue, signature));
                    }
                }
                LoadingHelper.show();
                // The call goes through MainThreadScheduler, then ErrorConsumer, then the view's
                // bindToLifecycle transformer, in that order. UserInfoObserver then subscribes
                // with the presenter and its view.
                call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((SongListView) presenter.view).bindToLifecycle()).subscribe(new UserInfoObserver(presenter, presenter.view));
            } else {
                // Nothing differs from the stored user, so the screen closes without a request.
                onBackPressed();
            }
        } else {
            // Opens a single-selection gallery that returns directly. The camera entry is hidden
            // and GIF, WebP and BMP files are excluded, so onResult gets at most one still image.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.InstanceHolder.INSTANCE)
                    .isPageStrategy(false).isMaxSelectEnabledMask(true).setImageSpanCount(4)
                    .isEmptyResultReturn(true).setRequestedOrientation(-1).isOriginalControl(false)
                    .setSelectionMode(1).isDirectReturnSingle(true).isPreviewImage(true).isPreviewVideo(false)
                    .isPreviewAudio(false).isDisplayCamera(false).isSelectZoomAnim(true).isGif(false).isWebp(false)
                    .isBmp(false).isFilterSizeDuration(true).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public final void onResult(ArrayList<LocalMedia> arrayList) {
                    // isEmptyResultReturn allows an empty list, and an empty list leaves
                    // avatarChanged and selectedMedia untouched.
                    if (arrayList == null || arrayList.isEmpty()) {
                        return;
                    }
                    EditInfoActivity.this.avatarChanged = true;
                    EditInfoActivity.this.selectedMedia = arrayList.get(0);
                    // The preview loads the compressed path when there is one, which is the same
                    // file the save path uploads.
                    if (EditInfoActivity.this.selectedMedia.isCompressed()) {
                        Glide.with(EditInfoActivity.this).load(EditInfoActivity.this.selectedMedia.getCompressPath()).placeholder(2131230996).error(2131230996).into(EditInfoActivity.this.mIvIcon);
                    } else {
                        Glide.with(EditInfoActivity.this).load(EditInfoActivity.this.selectedMedia.getPath()).placeholder(2131230996).error(2131230996).into(EditInfoActivity.this.mIvIcon);
                    }
                }

                @Override
                public final void onCancel() {
                }
            });
        }
    }

    /**
     * Copies five fields of the returned user into the shared entity, saves the whole entity as
     * JSON under USER_DATA, posts UserRefreshEvent, then shows a toast and closes the screen.
     */
    @Override
    public final void showUser(UserEntity userEntity) {
        ((App) BaseApp.getInstance()).getUserEntity().setLogo(userEntity.getLogo());
        ((App) BaseApp.getInstance()).getUserEntity().setSignature(userEntity.getSignature());
        ((App) BaseApp.getInstance()).getUserEntity().setName(userEntity.getName());
        ((App) BaseApp.getInstance()).getUserEntity().setSex(userEntity.getSex());
        ((App) BaseApp.getInstance()).getUserEntity().setEmail(userEntity.getEmail());
        LoginUtils.putString(this, "USER_DATA", new Gson().toJson(((App) BaseApp.getInstance()).getUserEntity()));
        EventBusWrapper.getDefault().post(new UserRefreshEvent());
        showToast(getString(com.bts.song.lyric.free.music.download.R.string.edit_success));
        onBackPressed();
    }

    /**
     * Logs the call, then starts the activity only when the intent is non-null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
