package com.selratec.song.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.NotificationCompat;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.ScreenLockActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.popup.MusicListPopup;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.AccountJobsTest;
import com.selratec.song.app.App;
import com.selratec.song.app.AppHost;
import com.selratec.song.app.StartJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.playback.MusicPaths;
import app.playback.LoginUtils;
import standin.Backend;

/** J6 (local songs), J7 (local lrc) and J8 (sleep timer), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

  static volatile CountDownLatch hostGone;

  /**
   * The device's media store, as the player asks it: a row's display name, and its bytes, which the
   * host here is still reading (ExoPlayer under Robolectric could not decode them anyway), so the
   * player stays buffering and no decode error skips a track behind the test's back.
   */
  public static class DeviceMedia extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
      c.addRow(new Object[]{"song" + uri.getLastPathSegment() + ".mp3"});
      return c;
    }
    @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
      try {
        hostGone.await();
      } catch (InterruptedException ignored) {
      }
      throw new FileNotFoundException(uri.toString());
    }
    @Override public String getType(Uri uri) { return "audio/mpeg"; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  static MusicEntity local(int n) {
    MusicEntity m = new MusicEntity();
    m.setId("local" + n);
    m.setTitle("Title " + n);
    m.setAuthor("Singer " + n);
    m.setUrl("content://media/external/audio/media/" + n);
    m.setIsLocalMusic(true);
    m.setDuration(200);
    return m;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  MainActivity main;
  private Backend backend;

  @Before
  public void queueThreeLocalSongs() throws Exception {
    hostGone = new CountDownLatch(1);
    Robolectric.buildContentProvider(DeviceMedia.class).create("media");
    backend = Backend.start(); // the sleep timer's drawer asks for a login
    main = AppHost.startMain();
    List<MusicEntity> songs = new ArrayList<>();
    for (int i = 1; i <= 3; i++) songs.add(local(i));
    main.playList(songs, 0);
    idle();
  }

  @After
  public void releaseHost() throws InterruptedException {
    hostGone.countDown();
    backend.close();
    AppHost.stop();
  }

  PlayActivity openPlayScreen() {
    PlayerView bar = (PlayerView) main.playerView;
    bar.playLayout.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
    idle();
    return play;
  }

  @Test
  public void localQueuePlaysThroughBarPlayScreenQueueAndNotification() throws Exception {
    PlayerView bar = (PlayerView) main.playerView;
    assertEquals("Title 1", bar.titleView.getText().toString());
    assertEquals("Singer 1", bar.authorView.getText().toString());
    assertTrue(main.musicService.isPlaying());

    bar.playButton.performClick();
    idle();
    assertFalse(main.musicService.isPlaying());
    bar.playButton.performClick();
    idle();
    assertTrue(main.musicService.isPlaying());

    bar.nextButton.performClick();
    idle();
    assertEquals("local2", main.musicService.getCurrentMusic().getId());
    assertEquals("Title 2", bar.titleView.getText().toString());

    PlayActivity play = openPlayScreen();
    assertTrue(play.musicService.isPlaying()); // opening the play screen leaves the song playing
    assertEquals("Title 2", play.mMusicName.getText().toString());
    play.findViewById(R.id.right_image).performClick(); // add to list: the list chooser
    idle();
    assertEquals(SonglistManagerActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    assertEquals("Singer 2", play.mSingerView.getText().toString());

    // Play modes: in order -> repeat -> shuffle -> in order.
    play.mIvPlayMode.performClick();
    idle();
    assertEquals(1, play.musicService.getRepeatMode());
    play.mIvPlayMode.performClick();
    idle();
    assertEquals(2, play.musicService.getRepeatMode());
    play.findViewById(R.id.iv_tailing).performClick(); // next: shuffle never picks the current song
    idle();
    assertFalse("local2".equals(play.musicService.getCurrentMusic().getId()));
    play.mIvPlayMode.performClick();
    idle();
    assertEquals(0, play.musicService.getRepeatMode());

    // Queue popup: lists the queue; a tap plays the tapped song.
    play.findViewById(2131362326).performClick();
    idle();
    assertTrue(play.musicListPopup.isShowing());
    assertEquals(3, play.musicListPopup.adapter.getData().size());
    play.musicListPopup.adapter.getOnItemClickListener()
        .onItemClick(play.musicListPopup.adapter, play.musicListPopup.mRvList, 2);
    idle();
    assertEquals("local3", play.musicService.getCurrentMusic().getId());
    assertEquals("Title 3", play.mMusicName.getText().toString());

    // Previous.
    play.findViewById(R.id.iv_play_last).performClick();
    idle();
    assertEquals("local2", play.musicService.getCurrentMusic().getId());
    play.mIvPlay.performClick(); // pause on the play screen
    idle();
    assertFalse(play.musicService.isPlaying());
    play.mIvPlay.performClick();
    idle();
    assertTrue(play.musicService.isPlaying());

    // The media notification follows the song, with prev / play-pause / next actions.
    NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = null;
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      if ("Title 2".equals(String.valueOf(n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)))) shown = n;
    }
    assertNotNull(shown);
    assertEquals("Singer 2", String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));
    assertEquals(3, shown.actions.length);
  }

  @Test
  public void localLrcFileIsShownInTheLyricView() throws Exception {
    File lrc = new File(MusicPaths.lrcDirPath + "local1");
    lrc.getParentFile().mkdirs();
    Files.write(lrc.toPath(), "[00:00.00]first line\n[00:05.00]second line\n".getBytes(StandardCharsets.UTF_8));
    PlayActivity play = openPlayScreen();
    assertTrue(play.mLrcView.hasLrc());
    assertEquals(2, play.mLrcView.lines.size());
    assertEquals("second line", play.mLrcView.lines.get(1).text);
    play.findViewById(R.id.iv_tailing).performClick(); // the next song has no lyric: none is shown
    idle();
    assertFalse(play.mLrcView.hasLrc() || play.mLrcViewLine.hasLrc());
  }

  @Test
  public void sleepTimerFromTheDrawerPausesPlayback() throws Exception {
    // the drawer ignores taps without an account: the user logs in first
    StartJobsTest.runUntil(() -> ((App) BaseApp.getInstance()).getUserEntity() != null);
    AccountJobsTest.logInAsAnn(main);
    main.findViewById(R.id.ll_timing).performClick();
    idle();
    assertNotNull(main.timingPopup);
    EditText minutes = main.timingPopup.mEtName;
    minutes.setText("1");
    main.timingPopup.getContentView().findViewById(R.id.tv_submit).performClick();
    idle();
    assertTrue(main.musicService.isPlaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertTrue(main.musicService.isPlaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertFalse(main.musicService.isPlaying());
  }
  @Test
  public void lockScreenShowsThePlayingSongAndControlsIt() throws Exception {
    File lrc = new File(MusicPaths.lrcDirPath + "local1");
    lrc.getParentFile().mkdirs();
    Files.write(lrc.toPath(), "[00:00.00]locked line\n".getBytes(StandardCharsets.UTF_8));
    main.mSbScreenLock.performClick(); // the drawer's lock-screen switch on
    assertTrue(LoginUtils.getBoolean(main, "LOCK_SCREEN"));

    main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    idle();
    Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(lock);
    assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
    ScreenLockActivity screen = Robolectric.buildActivity(ScreenLockActivity.class, lock).setup().get();
    idle();
    assertTrue(screen.mTimeView.getText().toString().matches("\\d\\d:\\d\\d"));
    assertEquals("Singer 1-Title 1", screen.mSingerView.getText().toString());
    assertEquals("locked line", screen.mLrcView.lines.get(0).text);

    screen.mIvPlay.performClick(); // pause
    idle();
    assertFalse(screen.musicService.isPlaying());
    screen.findViewById(R.id.iv_play_last).performClick(); // previous wraps to the last song
    idle();
    assertEquals("local3", screen.musicService.getCurrentMusic().getId());
    assertEquals("Singer 3-Title 3", screen.mSingerView.getText().toString());
    assertFalse(screen.mLrcView.hasLrc());
  }
  @Test
  public void aLocalSongWhoseFileIsGoneLeavesTheQueue() throws Exception {
    MusicEntity gone = local(4);
    gone.setUrl("content://gone/audio/media/4"); // the media store has no row for it any more
    List<MusicEntity> songs = new ArrayList<>();
    songs.add(gone);
    main.playList(songs, 0);
    idle();
    assertTrue(main.musicService.getPlaylist().isEmpty());
  }
  @Test
  public void queuePopupDeleteTakesSongsOutOfTheServiceQueue() throws Exception {
    PlayActivity play = openPlayScreen();
    play.findViewById(2131362326).performClick();
    idle();
    MusicListPopup popup = play.musicListPopup;
    popup.mRvList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    popup.mRvList.layout(0, 0, 480, 800);
    // The delete button of row 2 (not the playing song): the queue shrinks, the song plays on.
    View delete = popup.mRvList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_down);
    popup.adapter.getOnItemChildClickListener().onItemChildClick(popup.adapter, delete, 1);
    idle();
    assertEquals(2, play.musicService.getPlaylist().size());
    assertEquals(2, popup.adapter.getData().size());
    assertEquals("local1", play.musicService.getCurrentMusic().getId());
    // Deleting the playing song moves on to the song that took its place.
    popup.adapter.getOnItemChildClickListener().onItemChildClick(popup.adapter, delete, 0);
    idle();
    assertEquals(1, play.musicService.getPlaylist().size());
    assertEquals("local3", play.musicService.getCurrentMusic().getId());
    assertEquals("Title 3", play.mMusicName.getText().toString());
  }
}
