package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.fragment.FindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playback.LoginUtils;
import standin.Backend;

/** J1 (start), J2 (main screen), J3 (discover): the app started from its manifest against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
  /**
   * Each test gets the rule's servers; the assertions below read the requests they received from
   * servers.backend.
   */
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  /** Runs the main looper (its clock included: the start waits up to 2.5 s for location and Wi-Fi) until done. */
  public static void runUntil(BooleanSupplier done) throws InterruptedException {
    // First phase: up to 300 rounds of 100 ms looper clock (30 s simulated). The 20 ms real sleep
    // lets other threads deliver answers between rounds.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    // a loaded machine: the stand-in's answer may still be on its way, without more clock
    for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      // Sleep first, so an answer arriving on another thread has a chance to post its callback
      // before the idle.
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The condition is checked once more here, so one reached on the last round still passes.
    assertTrue("condition not reached", done.getAsBoolean());
  }

  /**
   * The cast holds only while the manifest's application class is App; anything else fails with
   * ClassCastException.
   */
  static App app() {
    return (App) BaseApp.getInstance();
  }

  @Test
  public void j1StartTakesFirstInfoFromBackendAndLogsInAgain() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    LoginUtils.putValue(context, "USER_EMAIL", "ann@mail.example");
    LoginUtils.putValue(context, "USER_PASSWORD", "secret1");
    // Zero before the start proves that the count of 3 asserted below came from the backend's
    // answer.
    assertEquals(0, app().getFirstEntity().getTabCount());

    AppHost.startMain();
    // The user entity is set only after the stored e-mail and password were logged in again.
    runUntil(() -> app().userEntity != null);

    // get(0) throws if no first-info request arrived, which fails the test.
    Backend.Received first = servers.backend.received("/Btsmus/first").get(0);
    assertEquals("media.example", first.host);
    // "1" because no FIRST_LUNCH9 flag is stored; StartRulesTest stores it and expects "0".
    assertEquals("1", first.fields.get("isfirst"));
    assertEquals(app().getLanguage(), first.fields.get("language"));
    assertEquals(3, app().getFirstEntity().getTabCount());
    assertEquals("Ann", app().getUserEntity().getName());
    assertTrue(LoginUtils.getString(context, "USER_DATA", "").contains("u1"));
    // getNextStartedService returns null when no service was started, so this line also fails with
    // an NPE then.
    assertEquals(Bser.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void j2MainScreenShowsTabsDrawerAndExitsOnSecondBack() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    // A 4096-byte file in the cache folder makes the shown cache size non-zero, so clearing it
    // visibly changes the text.
    File cached = new File(context.getCacheDir(), "cover.jpg");
    Files.write(cached.toPath(), new byte[4096]);
    MainActivity main = AppHost.startMain();

    assertEquals(3, main.mTablayout.getTabCount());
    // the first tab as the backend's config (tabCount 3) has it: MainActivity opens once it is in
    assertEquals(main.getString(R.string.tab_find), main.mTablayout.getTitleView(0).getText().toString());
    assertEquals(main.getString(R.string.tab_friends), main.mTablayout.getTitleView(1).getText().toString());
    assertEquals(main.getString(R.string.tab_mine), main.mTablayout.getTitleView(2).getText().toString());
    assertEquals(3, main.mPager.getAdapter().getCount());
    assertEquals(main.getString(R.string.downloads), main.topBar.mIvRightIcon.getContentDescription()); // the bar's right icon opens Downloads
    assertTrue(main.mTvVersion.getText().toString().startsWith("V "));
    // The cache size and the account both arrive asynchronously; the size text is read only after
    // both.
    runUntil(() -> main.mTvCache.getText().length() > 0 && app().userEntity != null);
    String sizeBefore = main.mTvCache.getText().toString();
    // no e-mail login stored: the device's own account, shown in the drawer
    assertEquals(app().userEntity.getName(), main.mTvName.getText().toString());

    // The -1 default below makes a missing extra fail instead of matching mode 1.
    main.findViewById(R.id.ll_bind).performClick(); // the bind row opens the e-mail binding (mode 1)
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("INTENT_KEY", -1));
    // drawer: clear the cache (confirmed in its dialog), the sleep timer popup, the lock-screen switch
    main.findViewById(R.id.ll_cache).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Both parts are needed: the file is deleted and the size text is recomputed separately.
    runUntil(() -> !cached.exists() && !main.mTvCache.getText().toString().equals(sizeBefore));
    main.findViewById(R.id.ll_timing).performClick();
    assertTrue(main.timingPopup.isShowing());
    main.timingPopup.dismiss();
    main.mSbScreenLock.performClick();
    assertTrue(LoginUtils.getBoolean(context, "LOCK_SCREEN"));
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    main.mSignoutView.performClick();
    shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in later tests
    assertNull(app().userEntity);

    // The first back press only shows the toast and keeps the activity; the second one finishes
    // it.
    main.onBackPressed();
    assertEquals(main.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
    assertTrue(!main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void j3FindPageFillsTheFourListsAndOpensAList() throws Exception {
    MainActivity main = AppHost.startMain();
    FindFragment find = main.findFragment;
    runUntil(() -> find.musicAdapter.getData().size() > 0);

    List<String> titles = new ArrayList<>();
    for (MusicEntity song : find.musicAdapter.getData()) {
      titles.add(song.getTitle());
    }
    assertEquals(List.of("Morning Road", "Paper Moon", "Blue Harbour"), titles);
    assertEquals("Roads", find.albumAdapter.getData().get(0).getName());
    assertEquals("Rainy Day Mix", find.songAlbumAdapter.getData().get(0).getName());
    assertEquals("Top of the Week", find.playlistAdapter.getData().get(0).getName());
    Backend.Received page = servers.backend.received("/Btsmus/firstPage").get(0);
    assertEquals(app().getLanguage(), page.cipher.get("language").getAsString());

    RecyclerView list = find.mRecDaySonglist;
    // A RecyclerView has no children until it is measured and laid out. 1080 wide, at most 1920
    // high.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    // The second row; the assertion below expects it to be the "Fresh Finds" list.
    list.getChildAt(1).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(SonglistDetailsActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("Fresh Finds", ((SongListEntity) opened.getParcelableExtra("INTENT_KEY2")).getName());
  }
}
