package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import android.os.Looper;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /** The host's part: a bound service hands its binder to whoever binds it, as Android does. */
  static void serveBinding(Class<? extends Service> type) {
    Application app = RuntimeEnvironment.getApplication();
    Service service = Robolectric.setupService(type);
    Intent intent = new Intent(app, type);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
  }

  @Before
  public void services() {
    serveBinding(Bser.class);
    serveBinding(Downser.class);
  }

  @Test
  public void appStartsThroughLoadingIntoMain() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoadingActivity.LOCATION_PERMISSIONS);
    LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(loading).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(main);
  }
}
