/*
 * Shows a bottom popup that asks for a star rating, which closes on a tap outside it. Each show
 * displays the prompt and hides the title, and the first star change swaps the two. Save passes
 * ViewStar's current rating to the listener, if there is one, and dismisses; cancel only
 * dismisses. Showing and dismissing slide the content vertically by its own height over 100 ms.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.view.ViewStar;
import com.selratec.song.app.BasePopup;

public class RatingPopup extends BasePopup {

    public static final int defaultValue = 0;
    @BindView(2131363074)
    public ViewStar mStarView;
    @BindView(2131362393)
    public LinearLayout mTMsgView;
    @BindView(2131362942)
    public TextView mTvCancel;
    @BindView(2131363000)
    public TextView mTvSave;
    @BindView(2131363014)
    public TextView mTvTitle;
    /**
     * This may be null; save then just dismisses without reporting the rating.
     */
    public OnRatingChangeListener listener;

    public RatingPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_rating;
    }

    @Override
    public void initView() {

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // This reset runs on every show, so reopening after an earlier rating brings back the
        // prompt. INVISIBLE rather than GONE keeps both views' space, so the swap does not shift
        // the layout.
        mTMsgView.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initEvents() {
        mTvCancel.setOnClickListener(v -> dismiss());
        // Submitting hands the chosen rating to the listener set by the screen.
        mTvSave.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRatingChanged(mStarView.getRating());
            }
            dismiss();
        });
        // Once a star is chosen the prompt gives way to the title.
        mStarView.setStarChangeListener(rating -> {
            mTMsgView.setVisibility(View.INVISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The content starts one full height below rest and rises to 0 in 100 ms; the dismiss
        // animator below runs the reverse.
        ObjectAnimator oa = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                getContentView().getHeight(), 0);
        oa.setDuration(100);

        return oa;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        ObjectAnimator oa = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,
                0, getContentView().getHeight());
        oa.setDuration(100);

        return oa;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

}
