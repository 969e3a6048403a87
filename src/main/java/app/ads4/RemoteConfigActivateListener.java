package app.ads4;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigActivateListener implements OnCompleteListener {
    public final FirebaseHelper updateListener;

    public RemoteConfigActivateListener(FirebaseHelper updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Logs whether or not activation succeeded.
     * The active value is then loaded as the ad configuration.
     */
    public void onComplete(Task task) {
        Log.e("jsdk", "====firebase=2=" + this.updateListener.remoteConfig.getString("jsondata"));
        this.updateListener.loadAdConfig();
    }
}
