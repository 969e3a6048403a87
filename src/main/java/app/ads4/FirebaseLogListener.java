package app.ads4;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseLogListener implements OnCompleteListener {
    public final FirebaseHelper owner;

    public FirebaseLogListener(FirebaseHelper owner) {
        this.owner = owner;
    }

    /**
     * Logs the value only when fetchAndActivate succeeded. Failures are silent.
     * The activated value is then loaded as the ad configuration.
     */
    public void onComplete(Task task) {
        FirebaseHelper owner = this.owner;
        if (task.isSuccessful()) {
            task.getResult();
            Log.e("jsdk", "====firebase=1=" + owner.remoteConfig.getString("jsondata"));
            owner.loadAdConfig();
        }
    }
}
