package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.library.musicplay.BaseApp;
import com.selratec.song.activity.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.playback.LoginUtils;
import app.util.EventBusWrapper;
import event.AppReadyEvent;
import standin.Backend;

/** The rules the start rests on: the re-login's answer, the first-info request's fields and its fallback. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

  private static App app() {
    return (App) BaseApp.getInstance();
  }

  @After
  public void stopApp() throws InterruptedException {
    // There is no servers rule in this class. Each test that needs a backend starts one in
    // try-with-resources, and the app is stopped after every test.
    AppHost.stop();
  }

  @Test
  public void secondLaunchWithWrongPasswordSendsIsFirstZeroAndKeepsNoUser() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    // A stored true marks this as a later launch, so the first-info request must carry isfirst
    // "0".
    LoginUtils.putValue(context, "FIRST_LUNCH9", Boolean.TRUE);
    LoginUtils.putValue(context, "USER_EMAIL", "ann@mail.example");
    LoginUtils.putValue(context, "USER_PASSWORD", "wrong");
    try (Backend backend = Backend.start()) {
      AppHost.startMain();
      // Waits for the login request and for eventPending, so the failed login has been handled
      // before the backend closes.
      StartJobsTest.runUntil(() -> !backend.received("/Btsmus/login").isEmpty() && app().eventPending);
      assertEquals("0", backend.received("/Btsmus/first").get(0).fields.get("isfirst"));
      assertEquals("ann@mail.example", backend.received("/Btsmus/login").get(0).cipher.get("email").getAsString());
    }
    // Checked after the backend is closed: a refused login leaves no user and no stored USER_DATA.
    assertNull(app().getUserEntity());
    assertEquals("", LoginUtils.getString(context, "USER_DATA", ""));
  }

  /** Counts the AppReadyEvents that BaseApp.onFirstEntityReady posts. */
  public static class ReadyCounter {
    public int count;

    @Subscribe
    public void onReady(AppReadyEvent event) {
      count++;
    }
  }

  @Test
  public void unreachableBackendLeavesTheLocalConfigAndTheAppGoesOn() throws Exception {
    ReadyCounter ready = new ReadyCounter();
    EventBusWrapper.getDefault().register(ready);
    // No backend is started here, so every request fails; the ready event must still be posted.
    AppHost.startMain();
    StartJobsTest.runUntil(() -> ready.count > 0);
    EventBusWrapper.getDefault().unregister(ready);
    // The tab count keeps its local value of 0, and no find result is stored.
    assertEquals(0, app().getFirstEntity().getTabCount());
    assertNull(app().findResult);
  }

  @Test
  public void aForcedUpdateIsTheOnlyStartPromptShown() throws Exception {
    try (Backend backend = Backend.start()) {
      // A forced update and a notice are both configured, to show that only the update prompt
      // appears.
      backend.first.addProperty("minVersionCode", 5);
      backend.first.addProperty("updateMessage", "Please update to go on");
      backend.first.addProperty("noticeFlag", 1);
      backend.first.addProperty("noticeMessage", "Maintenance tonight");
      AppHost.startMain();
      StartJobsTest.runUntil(() -> app().getFirstEntity().getUpdateFlag() == 1);
      // Dialogs shown by the first start are counted out.
      int before = ShadowDialog.getShownDialogs().size();

      Robolectric.buildActivity(MainActivity.class).setup();
      shadowOf(Looper.getMainLooper()).idle();

      List<Dialog> shown = ShadowDialog.getShownDialogs();
      // Exactly one new dialog, so the notice was not shown next to the update prompt.
      assertEquals(before + 1, shown.size());
      AlertDialog prompt = (AlertDialog) shown.get(shown.size() - 1);
      assertEquals("Please update to go on",
          ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
      // Not cancelable, so the prompt cannot be dismissed without updating.
      assertFalse(shadowOf(prompt).isCancelable());
    }
  }
}
