package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

import com.library.musicplay.BaseApp;
import com.selratec.song.app.App;
import com.selratec.song.entity.UserEntity;

import app.playback.LoginUtils;

/**
 * Device and app facts that go into the backend requests (version code, install channel, device
 * id, user id, client type), the network check, the e-mail check, and fitting the status bar
 * spacer views to the status bar height.
 */
public final class VersionUtils {
    /** Client type sent with the login request: this app is the Android client. */
    public static final int CLIENT_TYPE_ANDROID = 1;

    private VersionUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            // A missing package info yields 0, so callers always get a number.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The install channel: the install referrer stored at first start, empty when there is none. */
    public static String getChannel(Context context) {
        // A null context gives an empty channel instead of throwing.
        if (context == null) {
            return "";
        }
        return LoginUtils.getString(context, "REFERRER", "");
    }

    public static int getClientType() {
        return CLIENT_TYPE_ANDROID;
    }

    @SuppressLint("HardwareIds")
    public static String getUniqueId() {
        BaseApp app = BaseApp.getInstance();
        // The result is empty before the application instance exists or when the system returns no
        // id.
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The id of the logged-in user, empty when nobody is logged in. */
    public static String getUserId() {
        BaseApp app = BaseApp.getInstance();
        // A user id is read only when the running application is App; any other BaseApp yields an
        // empty string.
        if (app instanceof App) {
            UserEntity user = ((App) app).getUserEntity();
            if (user != null && user.getId() != null) {
                return user.getId();
            }
        }
        return "";
    }

    public static boolean isEmail(String email) {
        // Null and empty input return false before the pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNetworkConnected() {
        BaseApp app = BaseApp.getInstance();
        if (app == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // No active network, such as in airplane mode, counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isNetworkConnected();
    }

    /** Makes a status bar spacer view exactly as tall as the status bar. */
    public static void setStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = StatusBar.getStatusBarHeight(context);
        // A view that has not been added yet has no layout params; it gets new ones with full
        // width.
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.height = height;
            // setLayoutParams is called again so the changed height triggers a new layout.
            view.setLayoutParams(lp);
        }
    }

    public static void fitStatusBar(Context context, View view) {
        setStatusBarHeight(context, view);
    }

    /** Pushes the view's content below the status bar with a top padding of its height. */
    public static void setStatusBarPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        // The top padding is replaced, not added to, so calling this twice does not stack. The
        // other three paddings are kept.
        view.setPadding(view.getPaddingLeft(), StatusBar.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void applyStatusBarPadding(Context context, View view) {
        setStatusBarPadding(context, view);
    }
}
