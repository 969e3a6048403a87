/*
 * A feedback screen with a content field and an email field, each cut back to a length cap while
 * the user types, backed by a SyncPresenter. The top bar's right button is given a SongListSource
 * built from this activity and 0. success, the FeedbackView callback, only closes the screen.
 */
package com.selratec.song.activity.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import butterknife.BindView;

import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.bts.song.lyric.free.music.download.R;

import app.mine.presenter.FeedbackView;

import app.di.RepositoryFactory;

import java.util.Objects;

import app.listeners.SongListSource;

import api.ApiRepository;

import app.mine.presenter.SyncPresenter;

import app.network.MusicRepository;

public class FanKuiActivity extends BaseActivity<SyncPresenter> implements FeedbackView {
    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.et_email)
    public EditText mEtEmail;

    @Override // com.selratec.song.app.BaseActivity
    public final void initListeners() {
        // Builds the presenter from the activity component's two repositories; if either method
        // returns null, it fails here before the presenter is created.
        RepositoryFactory repositoryFactory = this.activityComponent;
        MusicRepository musicRepository = repositoryFactory.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = repositoryFactory.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        this.presenter = new SyncPresenter(musicRepository, apiRepository);
    }

    @Override // com.selratec.song.app.BaseActivity
    public final View getLayoutView() {
        View inflate = getLayoutInflater().inflate(2131558434, (ViewGroup) null, false);
        // Checks the banner, both edit texts and the toolbar in order. i names the first absent
        // one in the exception; otherwise the LinearLayout root is returned.
        int i = 2131361981;
        if (((BannerView) ViewBindings.findChildViewById(inflate, 2131361981)) != null) {
            i = 2131362145;
            if (((EditText) ViewBindings.findChildViewById(inflate, 2131362145)) != null) {
                i = 2131362146;
                if (((EditText) ViewBindings.findChildViewById(inflate, 2131362146)) != null) {
                    i = R.id.toolbar;
                    if (((BaseTopBar) ViewBindings.findChildViewById(inflate, R.id.toolbar)) != null) {
                        return (LinearLayout) inflate;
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
        // Clicks on the right bar button go to a SongListSource created with this activity and 0.
        this.topBar.setBarRightClickListener(new SongListSource(this, 0));
        this.mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Text longer than 500 characters is replaced by its first 499. That setText runs
                // this watcher again, but 499 is within the cap, so it stops there. Example:
                // pasting 520 characters leaves 499.
                if (charSequence.length() > 500) {
                    FanKuiActivity.this.mEtContent.setText(charSequence.subSequence(0, 499));
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
        this.mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The same rule for the email field: more than 50 characters is cut back to the
                // first 49, and the rerun watcher then sees 49 and leaves it.
                if (charSequence.length() > 50) {
                    FanKuiActivity.this.mEtEmail.setText(charSequence.subSequence(0, 49));
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The FeedbackView success callback just returns to the previous screen.
     */
    @Override
    public final void success() {
        onBackPressed();
    }
}
