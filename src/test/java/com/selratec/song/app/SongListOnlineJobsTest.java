package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.SonglistActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.fragment.FindFragment;
import com.selratec.song.activity.fragment.MineFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.MusicRepository;
import app.playback.LoginUtils;

/** J11's online part: boards, online lists and their directories, collecting a list, own lists kept on the backend; J10's favourites on the servers.backend. */
@RunWith(RobolectricTestRunner.class)
public class SongListOnlineJobsTest {
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Ann's e-mail login is stored; the start logs her in again (u1 on the stand-in). */
  private static MainActivity startSignedIn() throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    LoginUtils.putValue(app, "USER_EMAIL", "ann@mail.example");
    LoginUtils.putValue(app, "USER_PASSWORD", "secret1");
    LoginUtils.putValue(app, "USER_LOGIN", true);
    MainActivity main = AppHost.startMain();
    StartJobsTest.runUntil(() -> ((App) BaseApp.getInstance()).getUserEntity() != null
        && "u1".equals(((App) BaseApp.getInstance()).getUserEntity().getId())
        && main.findFragment.playlistAdapter.getData().size() > 0);
    AppHost.settle(); // the Mine tab's sync of Ann's lists and favourites is in
    return main;
  }

  private static <T extends Activity> T open(Activity from, Class<T> type) {
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, next).setup().get();
    idle();
    return activity;
  }

  private static List<String> titles(SonglistDetailsActivity page) throws InterruptedException {
    StartJobsTest.runUntil(() -> page.songAdapter.getData().size() > 0);
    List<String> titles = new ArrayList<>();
    for (MusicEntity music : page.songAdapter.getData()) {
      titles.add(music.getTitle());
    }
    return titles;
  }

  private static MusicEntity song(String id, String title) {
    MusicEntity music = new MusicEntity();
    music.setId(id);
    music.setTitle(title);
    music.setUrl("https://media.example/" + id + ".mp3");
    return music;
  }

  @Test
  public void boardsAndOnlineListsOpenWithTheirSongs() throws Exception {
    MainActivity main = startSignedIn();
    FindFragment find = main.findFragment;

    // a playlist of the find page
    find.playlistAdapter.getOnItemClickListener().onItemClick(find.playlistAdapter, null, 0);
    SonglistDetailsActivity list = open(main, SonglistDetailsActivity.class);
    assertEquals(Arrays.asList("Paper Moon", "Morning Road", "Blue Harbour"), titles(list));

    // the playlist directory, then one of its lists
    find.clickView(find.getView().findViewById(R.id.mRlSong));
    SonglistActivity directory = open(main, SonglistActivity.class);
    StartJobsTest.runUntil(() -> directory.songlistAdapter.getData().size() == 2);
    assertEquals("Fresh Finds", directory.songlistAdapter.getData().get(1).getName());
    assertEquals(2, directory.songlistAdapter.getData().get(1).getLen());
    directory.songlistAdapter.getOnItemClickListener().onItemClick(directory.songlistAdapter, null, 1);
    assertEquals(Arrays.asList("First Light", "Low Tide"), titles(open(directory, SonglistDetailsActivity.class)));

    // an album of the find page and one of the album directory open as online lists
    find.albumAdapter.getOnItemClickListener().onItemClick(find.albumAdapter, null, 0);
    assertEquals(Arrays.asList("Morning Road", "Long Bridge"), titles(open(main, SonglistDetailsActivity.class)));
    find.clickView(find.getView().findViewById(R.id.mRlAlbum));
    SonglistActivity albums = open(main, SonglistActivity.class);
    StartJobsTest.runUntil(() -> albums.songlistAdapter.getData().size() == 2);
    albums.songlistAdapter.getOnItemClickListener().onItemClick(albums.songlistAdapter, null, 1);
    assertEquals(Arrays.asList("Blue Harbour", "Low Tide"), titles(open(albums, SonglistDetailsActivity.class)));

    // new music
    find.clickView(find.getView().findViewById(R.id.mRlBillBoard));
    assertEquals(Arrays.asList("First Light", "Open Window"), titles(open(main, SonglistDetailsActivity.class)));

    // the weekly and the monthly board rank the songs played on the device, most played first;
    // one last played 40 days ago, kept for its month count, is on neither
    MusicEntity old = song("b0", "Played long ago");
    old.setLastPlayTime(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);
    old.setWeekPlayCount(5);
    old.setMonthPlayCount(30);
    BaseApp.getInstance().daoSession.getMusicEntityDao().insert(old);
    main.playList(Arrays.asList(song("b2", "Played twice")), 0);
    main.playList(Arrays.asList(song("b1", "Played once")), 0);
    main.playList(Arrays.asList(song("b2", "Played twice")), 0);
    StartJobsTest.runUntil(() -> main.mineFragment.recentMusic.size() == 2);
    main.mineFragment.clickView(main.mineFragment.getView().findViewById(2131362313));
    MyZhuYeActivity home = open(main, MyZhuYeActivity.class);
    home.clickView(home.findViewById(2131362063));
    assertEquals(Arrays.asList("Played twice", "Played once"), titles(open(home, SonglistDetailsActivity.class)));
    home.clickView(home.findViewById(2131362050));
    assertEquals(Arrays.asList("Played twice", "Played once"), titles(open(home, SonglistDetailsActivity.class)));
  }

  @Test
  public void onlineListCollectedOnDeviceAndBackend() throws Exception {
    MainActivity main = startSignedIn();
    FindFragment find = main.findFragment;
    MineFragment mine = main.mineFragment;
    ((ViewGroup) mine.commonTabLayout.getChildAt(0)).getChildAt(1).performClick(); // the Mine tab's Collected tab
    find.playlistAdapter.getOnItemClickListener().onItemClick(find.playlistAdapter, null, 0);
    SonglistDetailsActivity list = open(main, SonglistDetailsActivity.class);
    titles(list);
    AppHost.settle();
    assertEquals(1, servers.backend.received("/Btsmus/songCollection").size()); // page 1 asked once
    assertEquals(2131230971, shadowOf(list.mIvCollView.getDrawable()).getCreatedFromResId()); // not collected
    MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;

    list.findViewById(R.id.img20).performClick();
    StartJobsTest.runUntil(() -> servers.backend.songLists.collected.containsKey("u1")
        && servers.backend.songLists.collected.get("u1").size() == 1);
    assertEquals(Collections.singletonList("p1"), servers.backend.songLists.collected.get("u1"));
    assertEquals("Top of the Week", repository.getInternetSongLists().get(0).getName());
    StartJobsTest.runUntil(() -> mine.songlistAdapter.getData().size() == 1); // the Collected tab follows

    // opened again from the Collected tab it shows collected: a tap takes it out, a second one collects it again
    mine.songlistAdapter.getOnItemClickListener().onItemClick(mine.songlistAdapter, null, 0);
    SonglistDetailsActivity again = open(main, SonglistDetailsActivity.class);
    StartJobsTest.runUntil(() -> shadowOf(again.mIvCollView.getDrawable()).getCreatedFromResId() == 2131230970);
    again.findViewById(R.id.img20).performClick();
    StartJobsTest.runUntil(() -> servers.backend.songLists.collected.get("u1").isEmpty());
    assertTrue(repository.getInternetSongLists().isEmpty());
    StartJobsTest.runUntil(() -> mine.songlistAdapter.getData().isEmpty());
    again.findViewById(R.id.img20).performClick();
    StartJobsTest.runUntil(() -> servers.backend.songLists.collected.get("u1").size() == 1 && mine.songlistAdapter.getData().size() == 1);
    // the card's sheet (mode 5) deletes it on the device and the account, and closes
    mine.songlistAdapter.getOnItemChildClickListener().onItemChildClick(mine.songlistAdapter, null, 0);
    popupView().findViewById(2131362386).performClick();
    StartJobsTest.runUntil(() -> servers.backend.songLists.collected.get("u1").isEmpty() && mine.songlistAdapter.getData().isEmpty());
    assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
  }

  @Test
  public void heartKeepsTheFavouriteOnTheBackend() throws Exception {
    MainActivity main = AppHost.startMain();
    StartJobsTest.runUntil(() -> ((App) BaseApp.getInstance()).getUserEntity() != null);
    // a favourite the account holds from elsewhere joins the device's when the user signs in
    // with the Mine tab shown
    servers.backend.songLists.liked.put("u1", new ArrayList<>(Arrays.asList("s5")));
    main.mPager.setCurrentItem(2);
    idle();
    AccountJobsTest.logInAsAnn(main);
    StartJobsTest.runUntil(() -> PlayActivity.isFavorite(song("s5", "Low Tide")));
    main.playList(Arrays.asList(song("s3", "Blue Harbour")), 0);
    idle();
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
    idle();
    play.findViewById(R.id.iv_collection).performClick();
    StartJobsTest.runUntil(() -> Arrays.asList("s5", "s3").equals(servers.backend.songLists.liked.get("u1")));
    idle(); // ButterKnife takes one click per frame
    play.findViewById(R.id.iv_collection).performClick();
    StartJobsTest.runUntil(() -> Collections.singletonList("s5").equals(servers.backend.songLists.liked.get("u1")));
  }

  private static View popupView() {
    PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(window.isShowing());
    return window.getContentView();
  }

  private static void typeAndSave(String name) {
    View popup = popupView();
    ((EditText) popup.findViewById(2131362147)).setText(name);
    popup.findViewById(2131362994).performClick();
    idle();
  }

  private List<JsonObject> heldLists() {
    List<JsonObject> lists = servers.backend.songLists.created.get("u1");
    return lists == null ? Collections.emptyList() : lists;
  }

  private List<String> heldNames() {
    List<String> names = new ArrayList<>();
    for (JsonObject list : heldLists()) {
      names.add(list.get("name").getAsString());
    }
    return names;
  }

  @Test
  public void ownListsKeptOnBackendAndBroughtToANewDevice() throws Exception {
    MainActivity main = startSignedIn();
    MineFragment mine = main.mineFragment;
    mine.clickView(mine.getView().findViewById(2131362355));
    idle();
    typeAndSave("Road");
    StartJobsTest.runUntil(() -> heldLists().size() == 1);

    // a song of the catalogue into it, then a new name
    Intent add = new Intent(main, SonglistManagerActivity.class).putExtra("INTENT_KEY", 0)
        .putExtra("INTENT_KEY2", song("s2", "Paper Moon"));
    SonglistManagerActivity chooser = Robolectric.buildActivity(SonglistManagerActivity.class, add).setup().get();
    StartJobsTest.runUntil(() -> chooser.adapter.getData().size() > 0); // the lists load off the main thread
    chooser.adapter.getOnItemClickListener().onItemClick(chooser.adapter, null, 0);
    idle();
    mine.songlistAdapter.getOnItemChildClickListener().onItemChildClick(mine.songlistAdapter, null, 0);
    idle();
    popupView().findViewById(2131362398).performClick();
    idle();
    typeAndSave("Highway");
    StartJobsTest.runUntil(() -> "Highway".equals(heldLists().get(0).get("name").getAsString())
        && heldLists().get(0).getAsJsonArray("songs").size() == 1);
    assertEquals("s2", heldLists().get(0).getAsJsonArray("songs").get(0).getAsString());

    // a second list goes first; the manager moves it down, then deletes it
    mine.clickView(mine.getView().findViewById(2131362355));
    idle();
    typeAndSave("Rain");
    StartJobsTest.runUntil(() -> heldNames().equals(Arrays.asList("Rain", "Highway")));
    mine.clickView(mine.getView().findViewById(2131362356));
    SonglistManagerActivity manager = open(main, SonglistManagerActivity.class);
    RecyclerView rows = manager.mRecView;
    rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 480, 800);
    // the first row dragged by its handle below the second
    View handle = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_drag_handle);
    Rect at = new Rect();
    handle.getDrawingRect(at);
    rows.offsetDescendantRectToMyCoords(handle, at);
    float rowHeight = rows.getChildAt(0).getHeight();
    rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
    for (int step = 1; step <= 4; step++) {
      rows.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, at.centerX(), at.centerY() + step * rowHeight / 2, 0));
      rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      rows.layout(0, 0, 480, 800);
    }
    rows.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, at.centerX(), at.centerY() + 2 * rowHeight, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    manager.topBar.findViewById(R.id.tv_right).performClick();
    idle();
    StartJobsTest.runUntil(() -> heldNames().equals(Arrays.asList("Highway", "Rain")));
    manager.adapter.getOnItemChildClickListener().onItemChildClick(manager.adapter, null, 1);
    manager.findViewById(R.id.dui_group_ok).performClick();
    idle();
    StartJobsTest.runUntil(() -> heldNames().equals(Arrays.asList("Highway")));

    // a new device: no lists of its own; the Mine tab takes the backend's, the page its songs
    DaoSession db = BaseApp.getInstance().daoSession;
    db.getJoinMusicListDao().deleteAll();
    db.getSongListEntityDao().deleteInTx(((MusicRepository) ((App) BaseApp.getInstance()).repository).getLocalSongLists());
    AppHost.main.pause().stop().destroy(); // the app was closed on the old device
    MainActivity again = AppHost.startMain();
    MineFragment mine2 = again.mineFragment;
    // the user opens the Mine tab
    again.mPager.setCurrentItem(2);
    StartJobsTest.runUntil(() -> mine2.songlistAdapter.getData().size() == 1);
    SongListEntity held = mine2.songlistAdapter.getData().get(0);
    assertEquals("Highway", held.getName());
    mine2.songlistAdapter.getOnItemClickListener().onItemClick(mine2.songlistAdapter, null, 0);
    assertEquals(Arrays.asList("Paper Moon"), titles(open(again, SonglistDetailsActivity.class)));
    // the card's sheet (mode 4) deletes it on the device and the account
    mine2.songlistAdapter.getOnItemChildClickListener().onItemChildClick(mine2.songlistAdapter, null, 0);
    popupView().findViewById(2131362386).performClick();
    StartJobsTest.runUntil(() -> heldLists().isEmpty() && mine2.songlistAdapter.getData().isEmpty());
  }
}
