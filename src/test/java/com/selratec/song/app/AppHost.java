package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part of a start under Robolectric: what Android itself would do around the app. */
public final class AppHost {
  private AppHost() {
  }

  /** A bound service hands its binder to whoever binds it, as Android does. */
  public static <T extends Service> T serveBinding(Class<T> type) {
    Application app = RuntimeEnvironment.getApplication();
    T service = Robolectric.setupService(type);
    Intent intent = new Intent(app, type);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    return service;
  }

  /** Serves the app's two services, grants the asked permissions, runs LoadingActivity and follows it to MainActivity. */
  public static MainActivity startMain() {
    // a new process: the picture picker's double-tap guard, static state that outlives a test
    // here while the clock starts again, is unset
    org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
    serveBinding(Bser.class);
    serveBinding(Downser.class);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoadingActivity.LOCATION_PERMISSIONS);
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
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
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }
}
