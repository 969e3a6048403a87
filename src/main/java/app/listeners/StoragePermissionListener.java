package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.selratec.song.activity.activity.MainActivity;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public StoragePermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Android 13 and later use the media read permissions. API 23–32 asks at runtime. Older
        // versions grant at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 33) {
            new c7.e_2(activity).a("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES").subscribe(new c9.e_2<>(new com.applovin.impl.sdk.ad.n(activity, 1)));
        } else if (Build.VERSION.SDK_INT >= 23) {
            new c7.e_2(activity).a("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new c9.e_2<>(new com.applovin.impl.sdk.nativeAd.c_2(activity, 1)));
        }
    }
}
