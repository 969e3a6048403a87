package com.selratec.song.download;

import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.XiazaiActivity;
import com.selratec.song.activity.fragment.FindFragment;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.app.AppHost;
import com.selratec.song.app.Bser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads4.AppConfig;
import app.playback.LoginUtils;
import app.playback.MusicPaths;

/** J13 (downloads) from the app's start, against the backend and media-host stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  @Before
  public void registerStorage() {
    // The device's storage, where the music folder is: Robolectric's reports no free space unless told.
    ShadowStatFs.registerStats(new File(MusicPaths.musicDirPath).getParentFile(), 100000, 50000, 50000);
  }


  private static int quota() {
    return LoginUtils.getInt(BaseApp.getInstance(), "DOWNLOAD_COUNT", 20);
  }

  /** The main screen once the find page's songs are shown (the first-info config has arrived). */
  private static MainActivity mainWithFindPage() throws InterruptedException {
    MainActivity main = AppHost.startMain();
    FindFragment find = main.findFragment;
    runUntil(() -> find.musicAdapter.getData().size() > 2 && BaseApp.getInstance().getFirstEntity().getDownloadLevel() > 2);
    return main;
  }

  /** Opens a find-page song's action sheet (the row's "more" button) and taps its download row. */
  private static MusicDealPopup tapDownload(MainActivity main, int position) {
    FindFragment find = main.findFragment;
    find.musicAdapter.getOnItemChildClickListener().onItemChildClick(find.musicAdapter, null, position);
    shadowOf(Looper.getMainLooper()).idle();
    MusicDealPopup sheet = find.dealPopup;
    assertEquals(View.VISIBLE, sheet.mDoanloadGroup.getVisibility());
    sheet.mDoanloadGroup.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return sheet;
  }

  @Test
  public void catalogSongDownloadsIntoTheMusicFolderShowsInTheDoneTabAndPlaysFromItsFile() throws Exception {
    MainActivity main = mainWithFindPage();
    MusicEntity song = main.findFragment.musicAdapter.getItem(0);
    tapDownload(main, 0);
    assertEquals(19, quota());

    File file = new File(MusicPaths.musicDirPath + song.getId());
    runUntil(() -> file.length() > 0 && BaseApp.getInstance().daoSession.getMusicEntityDao().loadAll().stream()
        .anyMatch(m -> m.getId().equals(song.getId()) && m.getIsDownloadSuccess()));
    assertFalse(servers.backend.received("/music/" + song.getId() + ".mp3").isEmpty());

    // The play screen's download button takes the same way for the song it plays.
    MusicEntity other = main.findFragment.musicAdapter.getItem(1);
    main.playList(new ArrayList<>(List.of(other)), 0);
    shadowOf(Looper.getMainLooper()).idle();
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, play.mIvDownload.getVisibility());
    // the player fetches the song from the media host, and plays it with the play screen open
    runUntil(() -> !servers.backend.received("/music/" + other.getId() + ".mp3").isEmpty());
    assertTrue(play.musicService.isPlaying());
    play.mIvDownload.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(18, quota());
    runUntil(() -> new File(MusicPaths.musicDirPath + other.getId()).length() > 0);

    // Mine tab, library row "downloads" (the third row) opens the downloads screen.
    main.mineFragment.libAdapter.getOnItemClickListener().onItemClick(main.mineFragment.libAdapter, null, 2);
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(XiazaiActivity.class.getName(), open.getComponent().getClassName());
    Bser player = AppHost.serveBinding(Bser.class); // the service the downloads screen binds
    XiazaiActivity downloads = Robolectric.buildActivity(XiazaiActivity.class, open).setup().get();
    runUntil(() -> downloads.doneFragment.adapter != null && downloads.doneFragment.adapter.getData().size() == 2);
    assertEquals(List.of(other.getTitle(), song.getTitle()), List.of(downloads.doneFragment.adapter.getData().get(0).getTitle(),
        downloads.doneFragment.adapter.getData().get(1).getTitle()));
    assertEquals(0, downloads.ingFragment.adapter.getData().size());
    runUntil(() -> main.mineFragment.libAdapter.getData().get(2).getNum() == 2); // the Mine tab's Downloaded row counts them
    // a done row's button opens the song sheet (SongListSource, the downloads' row handler)
    downloads.doneFragment.adapter.getOnItemChildClickListener().onItemChildClick(downloads.doneFragment.adapter,
        downloads.doneFragment.adapter.getViewByPosition(0, R.id.iv_down), 0);
    assertTrue(downloads.doneFragment.dealPopup.isShowing());

    downloads.doneFragment.adapter.getOnItemClickListener().onItemClick(downloads.doneFragment.adapter, null, 1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(file.getPath(), player.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());

    // the sheet's Delete removes a done download: its row and its file
    downloads.doneFragment.adapter.getOnItemChildClickListener().onItemChildClick(downloads.doneFragment.adapter,
        downloads.doneFragment.adapter.getViewByPosition(0, R.id.iv_down), 0);
    downloads.doneFragment.dealPopup.mDeleteGroup.performClick();
    runUntil(() -> downloads.doneFragment.adapter.getData().size() == 1 && !new File(MusicPaths.musicDirPath + other.getId()).exists());
    runUntil(() -> main.mineFragment.libAdapter.getData().get(2).getNum() == 1);
  }

  @Test
  public void aVideoTakenOutWhileItsStreamIsBeingFoundIsNotFetched() throws Exception {
    MainActivity main = mainWithFindPage();
    MusicEntity video = new MusicEntity(); // the player stand-in serves it to the second client asked
    video.setId("vidHarbour");
    video.setTitle("Harbour Lights");
    video.setPic("https://i.ytimg.com/thumb/vidHarbour.jpg");
    main.downloadService.download(video);
    runUntil(() -> !servers.backend.received("/api/v1/player").isEmpty()); // the first client is asked
    main.downloadService.removeDownload(video);
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue(servers.backend.received("/stream/vidHarbour.wav").isEmpty());
    assertFalse(new File(MusicPaths.musicDirPath + video.getId()).exists());
  }

  @Test
  public void atZeroQuotaTheRewardIsOfferedAndWithoutOneTheDownloadIsRefused() throws Exception {
    LoginUtils.putInt(RuntimeEnvironment.getApplication(), "DOWNLOAD_COUNT", 1); // one left from earlier use
    servers.backend.first.addProperty("adSwitch", 1); // the play screen's offer needs both switches
    servers.backend.first.addProperty("rewardSwitch", 1);
    MainActivity main = mainWithFindPage();
    tapDownload(main, 1);
    assertEquals(0, quota());
    String spent = main.findFragment.musicAdapter.getItem(1).getId();
    runUntil(() -> new File(MusicPaths.musicDirPath + spent).length() > 0);

    // the play screen's offer declined, and the screen closed: a later reward is not its own
    MusicEntity played = new MusicEntity();
    played.setId("j1");
    played.setUrl("https://media.example/music/j1.mp3");
    main.playList(new ArrayList<>(List.of(played)), 0);
    ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class).setup();
    runUntil(() -> !servers.backend.received("/music/j1.mp3").isEmpty());
    screen.get().mIvDownload.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(2131362942).performClick();
    screen.pause().stop().destroy();

    // one sheet's offer declined, then another's accepted
    tapDownload(main, 0);
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(2131362942).performClick();
    MusicDealPopup sheet = tapDownload(main, 2);
    PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(offer.isShowing());
    TextView message = offer.getContentView().findViewById(2131362983);
    assertEquals(main.getString(R.string.download_ad_msg, 5), message.getText().toString());
    offer.getContentView().findViewById(2131362994).performClick(); // watch the ad: none loads here
    runUntil(() -> !offer.isShowing());
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(0, quota());
    String refused = main.findFragment.musicAdapter.getItem(2).getId();
    assertTrue(servers.backend.received("/music/" + refused + ".mp3").isEmpty());
    assertFalse(BaseApp.getInstance().daoSession.getMusicEntityDao().loadAll().stream()
        .anyMatch(m -> m.getId().equals(refused)));
    assertEquals(sheet.music.getId(), sheet.pendingMusic.getId()); // kept for a reward

    // a network's reward pays the sheet that asked for it, not the declined one: 5 more, 1 spent
    AppConfig.adSdk.appOpenDispatcher.onResult("reward", true);
    assertEquals(4, quota());
    runUntil(() -> new File(MusicPaths.musicDirPath + refused).length() > 0);
    assertTrue(servers.backend.received("/music/" + main.findFragment.musicAdapter.getItem(0).getId() + ".mp3").isEmpty());
    assertFalse(new File(MusicPaths.musicDirPath + played.getId()).exists());
  }
}
