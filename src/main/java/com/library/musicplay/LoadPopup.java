/*
 * Shows a centred popup on a transparent background that stays open when the user touches outside
 * it or presses back. A released back key is passed on to the hosting activity, so the activity
 * decides what back does while the popup is showing.
 */
package com.library.musicplay;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.bts.song.lyric.free.music.download.R;

public class LoadPopup extends AbsBasePopup {
    public LoadPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        // Back handling is disabled so the popup never closes itself on back; onDispatchKeyEvent
        // below forwards the key instead.
        setBackPressEnable(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initEvents() {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onDispatchKeyEvent(KeyEvent event) {
        // Forward the released back key to the hosting activity
        if (context instanceof Activity) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ((Activity) context).onBackPressed();
                }
            }
        }
        // Returning false leaves every key event, including the forwarded back key, marked as not
        // handled by the popup.
        return false;
    }
}
