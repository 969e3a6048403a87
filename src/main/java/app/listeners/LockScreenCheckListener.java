/*
 * Writes the switch state under the "LOCK_SCREEN" key on every change, using the application
 * instance as context. It keeps no state, so one shared instance serves every switch.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.library.musicplay.BaseApp;

import app.playback.LoginUtils;

public final class LockScreenCheckListener implements CompoundButton.OnCheckedChangeListener {

    public static final LockScreenCheckListener instance = new LockScreenCheckListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginUtils.putValue(BaseApp.getInstance(), "LOCK_SCREEN", isChecked);
    }
}
