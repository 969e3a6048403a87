/*
 * Once the permission notice dialog closes, asks again for fine and coarse location and hands the
 * result to a MultiCallback for the same LoadingActivity. Its accept method either moves on to the
 * main screen or counts the refusal and shows the notice again.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selratec.song.activity.activity.LoadingActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;

import rxresult.ResultCallback;

public final class LoadingDismissListener implements DialogInterface.OnDismissListener {

    public final LoadingActivity activity;

    public LoadingDismissListener(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Asks again for the location permissions once the notice is closed.
        io.reactivex.rxjava3.core.Observable<Boolean> permissions = new RxPermissions(this.activity)
                .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MultiCallback consumer = new MultiCallback(this.activity);
        permissions.subscribe(new ResultCallback<Boolean>(consumer));
    }
}
