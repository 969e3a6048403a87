/*
 * Centered popup that only shows a fixed layout, binding no views and adding no events. It asks
 * the base popup not to dismiss on outside touch or back press. When the context is an Activity it
 * passes each back-key release to that activity, and it returns false for every key.
 */
package com.selratec.song.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BasePopup;

public class TongbuPopup extends BasePopup {
    public TongbuPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public final boolean onDispatchKeyEvent(KeyEvent event) {
        if ((context instanceof Activity) && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((Activity) context).onBackPressed();
        }
        return false;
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
        return R.layout.dialog_tongbu_lscollect;
    }


    @Override
    public final void initListeners() {

    }

    @Override
    public final void initEvents() {

    }
}
