/*
 * Asks for storage access when the dialog button is pressed and calls checkFirstLaunch on the
 * MainActivity only if the request reports true. The permissions asked for depend on the platform
 * level, and below level 23 nothing is requested and checkFirstLaunch is not called from here.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.selratec.song.activity.activity.MainActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;

import rxresult.ResultCallback;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public StoragePermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Level 33 and above asks for the audio and image media permissions; levels 23 to 32 ask
        // for the older external storage write permission.
        if (Build.VERSION.SDK_INT >= 33) {
            new RxPermissions(activity).request("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES").subscribe(new ResultCallback<>(granted -> { if (granted) activity.checkFirstLaunch(); }));
        } else if (Build.VERSION.SDK_INT >= 23) {
            new RxPermissions(activity).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ResultCallback<>(granted -> { if (granted) activity.checkFirstLaunch(); }));
        }
    }
}
