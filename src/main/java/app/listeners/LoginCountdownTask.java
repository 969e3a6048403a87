/*
 * Drives the resend timer on the login screen: each run lowers the activity's countdown by one and
 * shows the seconds left in a dimmed colour. It then reposts itself on the activity's handler one
 * second later. When the count reaches zero, it restores the plain send label and the main colour
 * and stops.
 */
package app.listeners;

import android.widget.TextView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.LoginActivity;

public final class LoginCountdownTask implements Runnable {
    public final LoginActivity activity;

    public LoginCountdownTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        LoginActivity loginActivity = this.activity;
        // The decrement comes before the view check, so the count still falls when mTvSend is
        // null, but the task is not reposted then and the timer ends.
        loginActivity.countdown = loginActivity.countdown - 1;
        if (this.activity.mTvSend == null) {
            return;
        }
        // For example, a countdown of 1 on entry becomes 0 here, the label resets and nothing is
        // reposted.
        if (this.activity.countdown <= 0) {
            this.activity.mTvSend.setText(R.string.send);
            LoginActivity loginActivity2 = this.activity;
            loginActivity2.mTvSend.setTextColor(androidx.core.content.ContextCompat.getColor(loginActivity2, R.color.main_1));
            return;
        }
        this.activity.mTvSend.setText(this.activity.getString(R.string.send_timer, new Object[] { Integer.valueOf(this.activity.countdown) }));
        this.activity.handler.postDelayed(this, 1000L);
        LoginActivity loginActivity3 = this.activity;
        loginActivity3.mTvSend.setTextColor(androidx.core.content.ContextCompat.getColor(loginActivity3, R.color.black_50));
    }
}
