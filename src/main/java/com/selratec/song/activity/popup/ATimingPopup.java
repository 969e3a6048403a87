/*
 * Bottom sheet that reads a number of minutes and, on submit, hands it in seconds to the hosting
 * activity's music service as a sleep time. The binding class supplies the text field and routes
 * the submit tap to clickView. clickView closes the popup after every tap, whether or not a value
 * was sent.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.app.BasePopup;
import com.library.musicplay.AbsBaseActivity;


public class ATimingPopup extends BasePopup {
    @BindView(R.id.et_name)
    public EditText mEtName;
    public TimingListener listener;
    public ATimingPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setAutoShowInputMethod(true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_timing_popup;
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initEvents() {

    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Slides up from one content height below its resting place to zero offset in 100 ms, with
        // the height read when the animator is built; dismiss reverses it.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0);
        showAnim.setDuration(100);
        return showAnim;
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0, getContentView().getHeight());
        showAnim.setDuration(100);
        return showAnim;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @OnClick({R.id.tv_submit})
    public void clickView(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Nothing is sent when the text is empty or listener is unset, but the popup still
            // closes.
            if (!TextUtils.isEmpty(mEtName.getText().toString())) {
                if (listener != null) {
                    // entered minutes, converted to seconds
                    long seconds = Long.parseLong(mEtName.getText().toString()) * 60;
                    // The context must be an AbsBaseActivity for this cast, and Long.parseLong
                    // needs a whole number: "15" gives 15 * 60 = 900 seconds.
                    AbsBaseActivity activity = (AbsBaseActivity) getContext();
                    try {
                        activity.musicService.setSleepTime(seconds);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        dismiss();
    }
    public interface TimingListener {
    }
}
