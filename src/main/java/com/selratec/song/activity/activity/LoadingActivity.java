package com.selratec.song.activity.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.EventBusWrapper;
import event.AppReadyEvent;

import app.listeners.MultiCallback;
import app.playback.LoginUtils;

/**
 * Launcher screen. It logs the stored account in again, asks for the location permissions that
 * the app's first-info request uses, and then opens MainActivity once the first-info config is in
 * (AppReadyEvent: the backend's answer, or the app's own config when it cannot be had), since
 * MainActivity reads it as it starts (tabs, update and notice prompts, the first-launch sync
 * offer). The permission answer is handled by MultiCallback.accept, which calls navigateToMain or
 * shows the notice again.
 */
public class LoadingActivity extends BaseActivity {

    /** The two location permissions that BaseApp checks before reading the location. */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public ActivityResultLauncher<String[]> permissionLauncher;

    /** Set once MainActivity has been started, so a second answer starts nothing. */
    public boolean navigated;

    /** Set when navigateToMain was called before the first-info config was in. */
    public boolean mainWanted;

    @Override
    public View getLayoutView() {
        // Registered before the activity is started, as the result API requires.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult);
        FrameLayout root = new FrameLayout(this);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        root.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void initListeners() {
        // Registered before the calls below, so an AppReadyEvent posted from them still reaches
        // onAppReady.
        EventBusWrapper.getDefault().register(this);
        // Builds the local first-info config (from the stored prefs) until the backend answers.
        BaseApp.getInstance().getFirstEntity();
        // Collects the device profile; once complete, the app's presenter sends the first-info
        // request (HomePresenter.onAllReady) and the answer reaches BaseApp.onFirstEntityReady.
        BaseApp.getInstance().initTracking();
        // Silent re-login with the stored email and password.
        if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
            ((App) BaseApp.getInstance()).login();
        }
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void initPermission() {
        requestLocation();
    }

    /** Asks for the location permissions, or goes on at once when they are already granted. */
    public void requestLocation() {
        // Below Android 6.0 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasLocationPermission()) {
            navigateToMain();
            return;
        }
        permissionLauncher.launch(LOCATION_PERMISSIONS);
    }

    public boolean hasLocationPermission() {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Granted only when every asked permission was granted. */
    public void onPermissionResult(Map<String, Boolean> result) {
        // An empty result, as when the request is cancelled, counts as denied.
        boolean granted = !result.isEmpty();
        for (Boolean value : result.values()) {
            // A null entry is treated as denied.
            if (value == null || !value) {
                granted = false;
                break;
            }
        }
        new MultiCallback(this).accept(granted);
    }

    /** Opens the main screen and closes this one. */
    public void navigateToMain() {
        // Checked before navigated, so an early call only records the wish to open MainActivity.
        // onAppReady repeats the call once the config is in.
        if (!BaseApp.getInstance().firstEntityReady) {
            mainWanted = true;
            return;
        }
        // Stops a second start from a repeated answer or event, or from one arriving while the
        // screen is closing.
        if (navigated || isFinishing()) {
            return;
        }
        navigated = true;
        BaseActivity.startActivitySafely(this, new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppReady(AppReadyEvent event) {
        // Ignores the event if navigation was not asked for yet; a later navigateToMain call then
        // finds the config ready.
        if (mainWanted) {
            navigateToMain();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initListeners, so a late event cannot reach a destroyed
        // activity.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }
}
