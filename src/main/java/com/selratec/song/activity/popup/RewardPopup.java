/*
 * Centered reward prompt whose text line is filled on every show from a string resource formatted
 * with the reward count of the app's first entity. RewardPopup_ViewBinding wires its two buttons
 * to clickView, which notifies the callback only for the confirm id and dismisses in every case.
 * The constructor asks the base popup for center gravity and turns outside-touch dismissal off.
 */
package com.selratec.song.activity.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BasePopup;
import com.library.musicplay.BaseApp;

public class RewardPopup extends BasePopup {
    @BindView(2131362983)
    public TextView mTvName;
    public RewardCallback listener;

    public interface RewardCallback {
        void onConfirm();
    }

    public RewardPopup(Context context, RewardCallback listener) {
        super(context);
        this.listener = listener;
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
    }

    @Override
    public final void showPopupWindow() {
        // The text is formatted before super shows the window, so the displayed count is read at
        // show time; mTvName must already be bound by then.
        mTvName.setText(context.getString(R.string.download_ad_msg,
                BaseApp.getInstance().getFirstEntity().getRewardCount()));
        super.showPopupWindow();
    }

    @OnClick
    public void clickView(View view) {
        if (view.getId() == 2131362994) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initView() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_reward;
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initEvents() {

    }
}
