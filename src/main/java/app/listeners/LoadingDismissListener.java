package app.listeners;

import android.content.DialogInterface;

import com.selratec.song.activity.activity.LoadingActivity;

public final class LoadingDismissListener implements DialogInterface.OnDismissListener {

    public final LoadingActivity activity;

    public LoadingDismissListener(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    /**
     * Runs on every dismissal, OK button included. Each closed notice therefore starts one more
     * request.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Asks again for the location permissions once the notice is closed.
        io.reactivex.rxjava3.core.Observable<Boolean> permissions = new c7.e_2(this.activity)
                .a("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        d0.b_2 consumer = new d0.b_2(this.activity, 3);
        permissions.a(new c9.e_2<>(consumer));
    }
}
