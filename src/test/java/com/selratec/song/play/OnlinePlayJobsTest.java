package com.selratec.song.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.app.AccountJobsTest;
import com.selratec.song.app.App;
import com.selratec.song.app.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** J6 (online songs, seek), J7 (lyric lookup), J8 (drawer countdown) from the app's start, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayJobsTest {
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue("condition not reached", done.getAsBoolean());
  }

  /** A song of the online catalog, as a search or a song list hands it to the player. */
  static MusicEntity online(String id, String title, String singer) {
    MusicEntity m = new MusicEntity();
    m.setId(id);
    m.setTitle(title);
    m.setAuthor(singer);
    m.setPic("https://i.ytimg.com/thumb/" + id + ".jpg");
    m.setDuration(2);
    return m;
  }

  @Test
  public void j6OnlineSongGetsItsStreamUrlThroughTheFallbackChainAndPlaysIt() throws Exception {
    MainActivity main = AppHost.startMain();
    main.playList(new ArrayList<>(Arrays.asList(online("vidNight", "Night Train", "The Low Hours"))), 0);
    runUntil(() -> !servers.backend.received("/stream/vidNight.wav").isEmpty());
    // web -> android -> iOS -> iOS new -> FLV page: only the last one serves this song.
    List<String> clients = new ArrayList<>();
    for (Backend.Received r : servers.backend.received("/api/v1/player")) {
      clients.add(r.cipher.getAsJsonObject("context").getAsJsonObject("client").get("clientName").getAsString());
      assertEquals("vidNight", r.cipher.get("videoId").getAsString()); // each client asks for this song
    }
    assertEquals(Arrays.asList("WEB", "ANDROID", "IOS", "IOS"), clients);
    assertEquals("vidNight", servers.backend.received("/watch").get(0).fields.get("v"));
    String stream = "http://127.0.0.1:" + System.getProperty("app.hosts").split(":")[1] + "/stream/vidNight.wav";
    assertEquals(stream, main.musicService.getCurrentMusic().getUrl());
    // The player read the stream: its length (20 s) comes from the file, not from the song's 2 s.
    runUntil(() -> duration(main) == 20000);
    assertTrue(main.musicService.isPlaying());
    assertEquals("Night Train", ((PlayerView) main.playerView).titleView.getText().toString());
  }

  static long duration(MainActivity main) {
    try {
      return main.musicService.getDuration();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void j7LyricsOfAnOnlineSongAreLookedUpQqStyleThenKuwoStyle() throws Exception {
    // One-song queues: a song that ends here (the host plays fast) starts again, not another one.
    MainActivity main = AppHost.startMain();
    main.playList(new ArrayList<>(Arrays.asList(online("vidHarbour", "Harbour Lights", "Mara Vey"))), 0);
    shadowOf(Looper.getMainLooper()).idle();
    ((PlayerView) main.playerView).playLayout.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
    runUntil(() -> play.mLrcView.hasLrc());
    assertEquals("Carry me home", play.mLrcView.lines.get(1).text);
    assertEquals(4000, play.mLrcView.lines.get(1).time);

    // The QQ-style service does not know this song; the Kuwo-style one has its lyric.
    main.playList(new ArrayList<>(Arrays.asList(online("vidDust", "Dust Road", "The Low Hours"))), 0);
    runUntil(() -> play.mLrcView.hasLrc() && "Dust on the road".equals(play.mLrcView.lines.get(0).text));
    assertEquals(3200, play.mLrcView.lines.get(1).time);
    assertEquals("kw102", servers.backend.received("/newh5/singles/songinfoandlrc").get(0).fields.get("musicId"));
  }

  @Test
  public void j8DrawerCountsTheSleepTimerDown() throws Exception {
    PlaybackTest.hostGone = new CountDownLatch(1);
    Robolectric.buildContentProvider(PlaybackTest.DeviceMedia.class).create("media");
    MainActivity main = AppHost.startMain();
    try {
      main.playList(new ArrayList<>(Arrays.asList(PlaybackTest.local(1))), 0);
      runUntil(() -> ((App) BaseApp.getInstance()).getUserEntity() != null);
      AccountJobsTest.logInAsAnn(main); // the drawer ignores taps without an account
      main.findViewById(R.id.ll_timing).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      main.timingPopup.mEtName.setText("2");
      main.timingPopup.getContentView().findViewById(R.id.tv_submit).performClick();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      assertEquals(View.VISIBLE, main.mTvTime.getVisibility());
      assertEquals("01:54", main.mTvTime.getText().toString());
    } finally {
      PlaybackTest.hostGone.countDown();
    }
  }

  @Test
  public void j6SeekFromThePlayScreenOrTheMediaSessionReachesThePlayerBeforeItKnowsTheLength() throws Exception {
    PlaybackTest.hostGone = new CountDownLatch(1); // the song's bytes never arrive: length unknown
    Robolectric.buildContentProvider(PlaybackTest.DeviceMedia.class).create("media");
    MainActivity main = AppHost.startMain();
    try {
      main.playList(new ArrayList<>(Arrays.asList(PlaybackTest.local(1))), 0);
      shadowOf(Looper.getMainLooper()).idle();
      ((PlayerView) main.playerView).playLayout.performClick();
      PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
      BaseSeekBar1 bar = play.mSeekbar;
      bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
      bar.layout(0, 0, 600, 60);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a progress tick: the song's 200 s
      assertEquals(200000, (int) bar.getMax());
      float middle = (bar.minX + bar.maxX) / 2;
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.thumbX, 30, 0));
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, middle, 30, 0));
      bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, middle, 30, 0));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(100000, play.musicService.getCurrentPosition(), 1000);

      // The same through the media session, as the notification's and the lock screen's seek bar do
      // (the host here does not carry a controller's call to the session, so it is handed over).
      ((PlayerService.ServiceStub) main.musicService).getService().mediaSessionCallback.onSeekTo(150000);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(150000, play.musicService.getCurrentPosition(), 1000);
    } finally {
      PlaybackTest.hostGone.countDown();
    }
  }
}
