/*
 * Bottom sheet offering three sex choices that write into the EditInfoActivity it is shown from.
 * SexPopup_ViewBinding sends each option's click to clickView. When callback is non-null,
 * clickView sets the activity's sex code, marks sexChanged and updates its label, then always
 * dismisses. The content slides in from below and back out, each over 100 ms.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.EditInfoActivity;
import com.selratec.song.app.BasePopup;

public class SexPopup extends BasePopup {
    public SexSelectListener listener;
    /** Set by the editing screen (the popup's context), which receives the choice. */
    public Callback callback;

    public SexPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public final void initView() {

    }

    @OnClick({2131362977, 2131363029, 2131362935})
    @SuppressLint("NonConstantResourceId")
    public void clickView(View view) {
        // Ids map to codes 0, 1 and 2 in order; an id outside these three changes nothing but
        // still dismisses.
        switch (view.getId()) {
            case 2131362977:
                if (callback != null) {
                    EditInfoActivity activity = (EditInfoActivity) getContext();
                    activity.sex = 0;
                    activity.sexChanged = true;
                    activity.mTvSex.setText(R.string.sex_man);
                }
                break;
            case 2131363029:
                if (callback != null) {
                    EditInfoActivity activity = (EditInfoActivity) getContext();
                    activity.sex = 1;
                    activity.sexChanged = true;
                    activity.mTvSex.setText(R.string.sex_women);
                }
                break;
            case 2131362935:
                if (callback != null) {
                    EditInfoActivity activity = (EditInfoActivity) getContext();
                    activity.sex = 2;
                    activity.sexChanged = true;
                    activity.mTvSex.setText(R.string.baomi);
                }
                break;
        }
        dismiss();
    }


    @Override
    public final Animator onCreateShowAnimator() {
        // Moves the content from its own height to zero translation, so a 300 px tall sheet starts
        // 300 px lower and slides up. If the content has not been laid out, its height is 0 and no
        // movement shows.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0f);
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        // Reverse of the show animation: translation runs from 0 to the content height, moving the
        // sheet down.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0f, getContentView().getHeight());
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_sex;
    }


    @Override
    public final void initListeners() {

    }

    @Override
    public final void initEvents() {

    }

    public interface SexSelectListener {
    }

    public interface Callback {
    }
}
