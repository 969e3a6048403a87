package com.selratec.song.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.view.ViewStar;
import com.selratec.song.app.App;
import com.selratec.song.app.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playback.LoginUtils;
import standin.Backend;

/** J19 ads, J20 consent / remote config / events / push, J21 billing, J22 start-up prompts: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = Backend.start();
  }

  @After
  public void stopBackend() {
    backend.close();
  }

  static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue("condition not reached", done.getAsBoolean());
  }

  static App app() {
    return (App) BaseApp.getInstance();
  }

  /** Starts the app and waits for the stand-in's first-info and the account it logs in. */
  static MainActivity startAndWaitForFirstInfo() throws InterruptedException {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    return main;
  }

  static MainActivity launchAgain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void j22RatingPopupOnTheSecondLaunchAndFromTheDrawer() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    MainActivity first = startAndWaitForFirstInfo();
    assertTrue(first.ratingPopup == null);
    first.findViewById(R.id.ll_rating).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(first.ratingPopup.isShowing());
    first.ratingPopup.dismiss();

    MainActivity second = launchAgain();
    assertTrue(second.ratingPopup.isShowing());
    ViewStar stars = second.ratingPopup.mStarView;
    runUntil(() -> !stars.getIsAnimator()); // the stars' intro animation runs on its own thread
    long now = SystemClock.uptimeMillis();
    stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1e6f, 5, 0));
    second.ratingPopup.mTvSave.performClick();
    assertTrue(LoginUtils.getBoolean(context, "RATINGGO"));
    assertEquals(5, stars.getRating());
    android.content.Intent store = shadowOf(context).getNextStartedActivity();
    assertEquals(store.toString(), "market://details?id=" + context.getPackageName(), store.getDataString());

    assertTrue(launchAgain().ratingPopup == null);
  }

  @Test
  public void j22NoticeComesBeforeUpdateAndRating() throws Exception {
    backend.first.addProperty("noticeFlag", 1);
    backend.first.addProperty("noticeMessage", "Maintenance tonight");
    backend.first.addProperty("latestVersionCode", 99);
    startAndWaitForFirstInfo();
    int before = ShadowDialog.getShownDialogs().size();

    MainActivity second = launchAgain();
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    assertEquals(before + 1, shown.size());
    assertEquals("Maintenance tonight",
        ((TextView) shown.get(shown.size() - 1).findViewById(android.R.id.message)).getText().toString());
    assertTrue(second.ratingPopup == null);
    assertEquals(1, LoginUtils.getInt(RuntimeEnvironment.getApplication(), "UPGRADE_MAIN", 1));
  }

  @Test
  public void j22InAppUpdateComesBeforeRatingAndNoneIsAvailable() throws Exception {
    backend.first.addProperty("latestVersionCode", 99);
    startAndWaitForFirstInfo();
    int before = ShadowDialog.getShownDialogs().size();

    MainActivity second = launchAgain();
    assertEquals(99, LoginUtils.getInt(RuntimeEnvironment.getApplication(), "UPGRADE_MAIN", 1));
    assertEquals(before, ShadowDialog.getShownDialogs().size());
    assertTrue(second.ratingPopup == null);
  }
}
