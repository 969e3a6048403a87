/*
 * Bottom sheet offering one action, either delete or report, plus cancel. showPopup relabels the
 * action button for the caller's choice, remembers it in isDelete and shows the window. clickView
 * then tells whichever callbacks are set and closes the sheet. The binding class supplies the
 * button reference and routes both taps to clickView.
 */
package com.selratec.song.activity.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BasePopup;

public class FriendEditPopup extends BasePopup {
    @BindView(R.id.tv_delete_report)
    public TextView mDeleteReport;
    public DeleteReportListener listener;
    /** Told which action was confirmed: 0 delete (own post), 1 report. */
    public EditCallback editCallback;
    public boolean isDelete;
    public FriendEditPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }
    /**
     * Needs mDeleteReport already bound; the label is set before the window is shown.
     */
    public final void showPopup(boolean isDelete) {
        this.isDelete = isDelete;
        if (isDelete) {
            mDeleteReport.setText(R.string.delete);
        } else {
            mDeleteReport.setText(R.string.report);
        }
        showPopupWindow();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_moment_delete;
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
    @OnClick({R.id.tv_delete_report, R.id.tv_cancel})
    @SuppressLint("NonConstantResourceId")
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_report:
                // If both callbacks are set, both fire: listener first, then editCallback. For
                // example, showPopup(false) followed by a tap sends 1.
                if (listener != null) {
                    listener.onConfirm();
                }
                if (editCallback != null) {
                    editCallback.edit(isDelete ? 0 : 1);
                }
                break;
        }

        // Cancel has no case of its own and comes straight here, so every tap closes the sheet.
        dismiss();
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Uses the same 100 ms slide in from below as the other bottom sheets; the dismiss
        // animator runs it in reverse.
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

    public interface DeleteReportListener {
        void onConfirm();
    }

    public interface EditCallback {
        void edit(int editType);
    }
}
