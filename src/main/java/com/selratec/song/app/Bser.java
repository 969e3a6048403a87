/*
 * Runs playback as a PlayerService over MusicRepository and fills in its app-specific hooks. When
 * the screen turns off, it opens the lock-screen player instead of pausing; the notification and
 * content taps open LoadingActivity; and the repository and a PlayUrlPresenter come from
 * App.appComponent. When the play queue empties, it closes MainActivity.
 */
package com.selratec.song.app;

import android.content.Context;
import android.content.Intent;

import api.ApiRepository;

import app.network.MusicRepository;

import app.di.ComponentProvider;
import app.di.RepositoryFactory;

import app.player.ui.PlayUrlPresenter;

import app.util.ActivityStack;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.ScreenLockActivity;
import app.playback.LoginUtils;
import com.library.musicplay.PlayerService;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public class Bser extends PlayerService<MusicRepository> {

    /**
     * Screen off: instead of pausing, a playing song gets the lock-screen player when the drawer's
     * lock-screen switch ("LOCK_SCREEN") is on.
     */
    @Override
    public final void pauseOnScreenOff() {
        // Both the saved switch and active playback are required; otherwise nothing is opened
        // here.
        if (LoginUtils.getBoolean(this, "LOCK_SCREEN") && isPlaying()) {
            Intent intent = new Intent(Bser.this, ScreenLockActivity.class);
            // A service has no task of its own, so NEW_TASK is needed. EXCLUDE_FROM_RECENTS keeps
            // the lock-screen player out of the recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivitySafely(Bser.this, intent);
        }
    }

    @Override
    public final void createNotificationActions() {
        // The notification intent is built only once and kept for later calls. SINGLE_TOP reuses
        // LoadingActivity if it is already on top.
        if(launchIntent == null) {
            launchIntent = new Intent(Bser.this, LoadingActivity.class);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    @Override
    public final void onContentAction() {
        Intent intent = new Intent(Bser.this, LoadingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A tap on the notification content restarts the app through its launcher entry in a new
        // task.
        startActivitySafely(Bser.this, intent);
    }

    @Override
    public final void setupCustomComponents() {
        RepositoryFactory.RepositoryBundleBuilder builder = new RepositoryFactory.RepositoryBundleBuilder();
        ComponentProvider appComponent = ((App) getApplication()).appComponent;
        Objects.requireNonNull(appComponent);
        builder.component = appComponent;
        // The repository is requested from the component twice, once for controller and once for
        // the presenter. Both are checked to be non-null.
        MusicRepository view = appComponent.getRepository();
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable component method");
        controller = view;
        MusicRepository repository = appComponent.getRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApiRepository settings = appComponent.getSettings();
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable component method");
        // The presenter gets the repository together with the API settings; settings is also
        // checked to be non-null.
        dataCallback = new PlayUrlPresenter<>(repository, settings);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onQueueEmpty() {
        // Closes the main screen once nothing is left to play.
        ActivityStack.getInstance().finishActivity(MainActivity.class);
    }
}
