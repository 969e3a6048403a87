package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.WindowManagerGlobal;

import a6.CacheProvider;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.liulishuo.okdownload.OkDownload;
import com.library.musicplay.MyLifecycleObserver;
import com.library.musicplay.PlayerService;

import standin.Backend;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.MainActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The host's part of a start under Robolectric: what Android itself would do around the app. */
public final class AppHost {
  /** The services served to this test's app, stopped by {@link #stop()}. */
  private static final List<Service> SERVED = new ArrayList<>();
  /** The main screen that {@link #startMain()} opened, to stop and resume it as Android would. */
  public static ActivityController<MainActivity> main;

  private AppHost() {
  }

  /** A bound service hands its binder to whoever binds it, as Android does. */
  public static <T extends Service> T serveBinding(Class<T> type) {
    // setupService creates the service; its binder is then registered so a bindService with this
    // intent receives it.
    Application app = RuntimeEnvironment.getApplication();
    T service = Robolectric.setupService(type);
    // Kept so stop() can release the player and clear the list for the next test.
    SERVED.add(service);
    Intent intent = new Intent(app, type);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    return service;
  }

  /** Serves the app's two services, grants the asked permissions, runs LoadingActivity and follows it to MainActivity. */
  public static MainActivity startMain() {
    // a new process: the picture picker's double-tap guard, static state that outlives a test
    // here while the clock starts again, is unset
    ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
    // Android starts the manifest's content providers with the process (Robolectric only when one
    // is asked for): androidx.startup's, which tells the process lifecycle of the activities
    ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
    // Running the provider before the app's screens lets the process lifecycle see their starts
    // and stops.
    Robolectric.setupContentProvider(InitializationProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
    serveBinding(Bser.class);
    serveBinding(Downser.class);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoadingActivity.LOCATION_PERMISSIONS);
    ActivityController<LoadingActivity> loadingController = Robolectric.buildActivity(LoadingActivity.class).setup();
    LoadingActivity loading = loadingController.get();
    // it opens MainActivity, and finishes, once the first-info config is in (the start waits up
    // to 2.5 s, on the looper's clock, for location and Wi-Fi before it asks)
    for (int i = 0; i < 300 && !loading.isFinishing(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    Intent next = shadowOf(loading).getNextStartedActivity();
    // (a permission prompt it started on the way is Android's, not the app's next screen)
    while (next != null && next.getComponent() == null) {
      next = shadowOf(loading).getNextStartedActivity();
    }
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    main = Robolectric.buildActivity(MainActivity.class, next).setup();
    loadingController.pause().stop().destroy(); // Android ends the finished start screen
    shadowOf(Looper.getMainLooper()).idle();
    return main.get();
  }

  /**
   * Waits, as a person would before the next tap, until the app's backend requests are answered
   * and the main looper has handled the answers (a sign-in's sync of the account's song lists, say).
   */
  public static void settle() throws InterruptedException {
    // The app's OkHttp dispatcher shows whether any backend call is still running.
    okhttp3.Dispatcher calls = ((App) com.library.musicplay.BaseApp.getInstance()).appComponent.clientProvider.get().dispatcher();
    // Done after three quiet polls in a row, about 150 ms; gives up after 200 polls, about 10 s.
    for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
      Thread.sleep(50);
      quiet = calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Ends what the test's app still runs, as the end of its process would: the player's and the
   * downloads' threads, its media cache, image loads, then its windows (a late post can lay none out
   * while the next test's app is being made), its process lifecycle and its EventBus, and runs the main looper
   * until nothing is left.
   */
  public static void stop() throws InterruptedException {
    for (Service service : SERVED) {
      if (service instanceof PlayerService && ((PlayerService<?>) service).exoPlayer != null) {
        ((PlayerService<?>) service).exoPlayer.release();
      }
    }
    // The list is static, so it is cleared or the next test would release this test's player
    // again.
    SERVED.clear();
    // the process's media cache goes with it (SimpleCache allows one instance per folder)
    SimpleCache cache = ReflectionHelpers.getStaticField(CacheProvider.class, "cache");
    if (cache != null) {
      cache.release();
    }
    // Clearing the fields makes the next test's app build a new cache rather than reuse the
    // released one.
    ReflectionHelpers.setStaticField(CacheProvider.class, "cache", null);
    ReflectionHelpers.setStaticField(CacheProvider.class, "cacheDataSourceFactory", null);
    // OkDownload.with() needs an application, so the downloads are cancelled only when one exists.
    if (RuntimeEnvironment.getApplication() != null) {
      OkDownload.with().downloadDispatcher().cancelAll();
    }
    Glide.tearDown();
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      if (root != null) {
        // Each window left open is removed at once, so no late layout reaches a view of the ended
        // app.
        windows.removeView(root, true);
      }
    }
    // The process ends: its app hears no more of the process lifecycle (the relay that holds the
    // app's listener goes with it), which goes to stopped, with no activity left started.
    LifecycleOwner process = ProcessLifecycleOwner.get();
    if (MyLifecycleObserver.instance != null) {
      // The app's observer is detached so the next test's lifecycle events do not reach this app.
      process.getLifecycle().removeObserver(MyLifecycleObserver.instance);
      MyLifecycleObserver.instance = null;
    }
    // With both counters at zero the next test's first activity counts as the first one started
    // and resumed.
    ReflectionHelpers.setField(process, "mStartedCounter", 0);
    ReflectionHelpers.setField(process, "mResumedCounter", 0);
    // Only a lifecycle at least started needs the pause and stop sent.
    if (process.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      ReflectionHelpers.callInstanceMethod(process, "dispatchPauseIfNeeded");
      ReflectionHelpers.callInstanceMethod(process, "dispatchStopIfNeeded");
    }
    // Marking both as sent makes the next test's first resumed activity dispatch resume and start
    // again.
    ReflectionHelpers.setField(process, "mPauseSent", true);
    ReflectionHelpers.setField(process, "mStopSent", true);
    // and its EventBus: the ended app's screens hear no later app's events (a sign-in's, say)
    ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    // the callbacks already on their way (an OkHttp answer, a download's last event)
    for (int quiet = 0, i = 0; quiet < 3 && i < 50; i++) {
      Thread.sleep(50);
      quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** A JUnit rule: the backend stand-in runs for each test; after it, its app is ended ({@link #stop()}). */
  public static final class Servers extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
      // A new backend for each test, so users and codes changed by one test are not seen by the
      // next.
      backend = Backend.start();
    }

    @Override
    protected void after() {
      // The backend is closed before the app is ended; a call still running then fails, and its
      // callback is drained by stop().
      backend.close();
      try {
        stop();
      } catch (InterruptedException e) {
        // after() cannot throw a checked exception, so the interruption fails the test instead.
        throw new AssertionError(e);
      }
    }
  }
}
