package com.selratec.song.app;

import static com.selratec.song.app.StartJobsTest.app;
import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.Manifest;
import app.playback.MusicPaths;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import org.robolectric.shadows.ShadowActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import com.selratec.song.activity.activity.MusicsActivity;
import com.selratec.song.activity.activity.MusicManagerActivity;
import java.util.function.BooleanSupplier;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.fragment.MineFragment;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.CollActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.fragment.CollFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** J10 favourites, J11 own song lists, J12 local music and history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
  private Backend backend;

  @Before
  public void ioInline() {
    // The app's io work runs inline, so idling the main looper settles each chain.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void ioReset() throws InterruptedException {
    RxJavaPlugins.reset();
    if (backend != null) {
      backend.close();
    }
    AppHost.stop();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static MusicEntity song(String id, String title) {
    MusicEntity music = new MusicEntity();
    music.setId(id);
    music.setTitle(title);
    music.setUrl("https://media.example/" + id + ".mp3");
    return music;
  }

  private static MainActivity playing(MusicEntity... songs) {
    MainActivity main = AppHost.startMain();
    List<MusicEntity> list = new ArrayList<>();
    for (MusicEntity s : songs) {
      list.add(s);
    }
    main.playList(list, 0);
    idle();
    return main;
  }

  /** The content of the popup window shown last (the app's popups are PopupWindows). */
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

  private static List<String> names(List<SongListEntity> lists) {
    List<String> out = new ArrayList<>();
    for (SongListEntity list : lists) {
      out.add(list.getName());
    }
    return out;
  }

  @Test
  public void ownSongListCreatedFilledRenamedReorderedDeleted() throws Exception {
    backend = Backend.start();
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    AccountJobsTest.logInAsAnn(main);
    MineFragment mine = main.mineFragment;
    View root = mine.getView();

    // create two lists from Mine's "new song list" button
    mine.clickView(root.findViewById(2131362355));
    idle();
    typeAndSave("Road");
    mine.clickView(root.findViewById(2131362355));
    idle();
    typeAndSave("Rain");
    // a new list goes on top (sort 0 before the renumbered 1..n)
    assertEquals(Arrays.asList("Rain", "Road"), names(mine.songlistAdapter.getData()));

    // add a song to "Road" from the manager in mode 0
    Intent add = new Intent(main, SonglistManagerActivity.class).putExtra("INTENT_KEY", 0)
        .putExtra("INTENT_KEY2", song("s2", "Second"));
    SonglistManagerActivity chooser = Robolectric.buildActivity(SonglistManagerActivity.class, add).setup().get();
    idle();
    chooser.adapter.getOnItemClickListener().onItemClick(chooser.adapter, null, 1);
    idle();
    assertTrue(chooser.isFinishing());

    // rename "Road" from its row's menu (own list: mode 4)
    mine.songlistAdapter.getOnItemChildClickListener().onItemChildClick(mine.songlistAdapter, null, 1);
    idle();
    popupView().findViewById(2131362398).performClick();
    idle();
    typeAndSave("Highway");
    assertEquals(Arrays.asList("Rain", "Highway"), names(mine.songlistAdapter.getData()));

    // the details page of the own list shows its song
    mine.songlistAdapter.getOnItemClickListener().onItemClick(mine.songlistAdapter, null, 1);
    Intent details = shadowOf(main).getNextStartedActivity();
    SonglistDetailsActivity page = Robolectric.buildActivity(SonglistDetailsActivity.class, details).setup().get();
    idle();
    assertEquals(1, page.songAdapter.getData().size());
    assertEquals("Second", page.songAdapter.getData().get(0).getTitle());
    // the page's Manage: Delete takes the checked song out of the list, on the account too
    page.clickView(page.findViewById(R.id.tv_all_select));
    MusicManagerActivity songs = Robolectric.buildActivity(MusicManagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    songs.toggleAll();
    songs.deleteView.performClick();
    runUntil(() -> backend.received("/Btsmus/createSheetDelSong").size() == 1 && mine.songlistAdapter.getData().get(1).getLen() == 0);

    // reorder in the manager (mode 2): move the second list up, then save with the right button
    mine.clickView(root.findViewById(2131362356));
    Intent manage = shadowOf(main).getNextStartedActivity();
    SonglistManagerActivity manager = Robolectric.buildActivity(SonglistManagerActivity.class, manage).setup().get();
    idle();
    RecyclerView list = manager.mRecView;
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
    RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
    BaseDraggableModule drag = manager.adapter.getDraggableModule();
    drag.onItemDragStart(second);
    drag.onItemDragMoving(second, first);
    drag.onItemDragEnd(second);
    manager.topBar.findViewById(R.id.tv_right).performClick();
    idle();
    // the manager reloads the stored order
    assertEquals(Arrays.asList("Highway", "Rain"), names(manager.adapter.getData()));

    // delete "Rain": check it, then the delete button
    manager.adapter.getOnItemChildClickListener().onItemChildClick(manager.adapter, null, 1);
    manager.findViewById(R.id.dui_group_ok).performClick();
    idle();
    assertEquals(Arrays.asList("Highway"), names(manager.adapter.getData()));
    assertEquals(Arrays.asList("Highway"), names(mine.songlistAdapter.getData()));
  }

  /** The device's media store as Android holds it: audio rows under content://media/external/audio/media. */
  public static final class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;
    /** What was handed out for one song's row, by its uri. */
    final List<Cursor> songCursors = new ArrayList<>();

    @Override
    public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
          + " album TEXT, duration INTEGER, _data TEXT, _display_name TEXT, is_music INTEGER)");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      if (uri.getPathSegments().size() == 4) {
        selection = "_id = ?";
        args = new String[] {uri.getLastPathSegment()};
        songCursors.add(db.query("audio", projection, selection, args, null, null, order));
        return songCursors.get(songCursors.size() - 1);
      }
      return db.query("audio", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return db.update("audio", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return db.delete("audio", selection, args);
    }

    @Override
    public String getType(Uri uri) {
      return "audio/mpeg";
    }
  }

  private static void deviceSong(String title, String artist) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Audio.Media.TITLE, title);
    values.put(MediaStore.Audio.Media.ARTIST, artist);
    values.put(MediaStore.Audio.Media.ALBUM, "Album");
    values.put(MediaStore.Audio.Media.DURATION, 180000L);
    values.put(MediaStore.Audio.Media.DATA, "/storage/emulated/0/Music/" + title + ".mp3");
    values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
    values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
  }

  /** Idles the main looper until the condition holds (the media-store loader reads on a worker thread). */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      idle();
      Thread.sleep(20);
    }
    idle();
  }

  @Test
  public void deviceSongsListedInMineAndPlaysRecorded() throws Exception {
    DeviceMediaStore store = Robolectric.buildContentProvider(DeviceMediaStore.class).create("media").get();
    deviceSong("Zebra", "Zed");
    deviceSong("Apple", "Ann");
    MainActivity main = AppHost.startMain();
    MineFragment mine = main.mineFragment;
    // the first launch asks for the media permissions; the user allows them
    ShadowActivity.PermissionsRequest prompt = shadowOf(main).getLastRequestedPermission();
    assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES),
        Arrays.asList(prompt.requestedPermissions));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
    main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    settle(() -> !mine.localMusic.isEmpty());
    assertEquals(2, mine.localMusic.size());
    assertEquals("Apple", mine.localMusic.get(0).getTitle());
    assertEquals(2, mine.libAdapter.getData().get(0).getNum());

    // the local songs open in a list; a tap plays from there and the play is recorded
    mine.libAdapter.getOnItemClickListener().onItemClick(mine.libAdapter, null, 0);
    MusicsActivity local = Robolectric.buildActivity(MusicsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    runUntil(() -> local.adapter.getData().size() == 2);
    local.adapter.getOnItemChildClickListener().onItemChildClick(local.adapter, null, 0); // a row's More: the song sheet
    assertTrue(local.dealPopup.isShowing());
    local.dealPopup.dismiss();
    local.adapter.getOnItemClickListener().onItemClick(local.adapter, null, 1);
    idle();
    // (the test store holds no audio bytes, so the player may move on to the next song, which
    // is then recorded too)
    List<String> played = new ArrayList<>();
    for (MusicEntity music : mine.recentMusic) {
      played.add(music.getTitle());
    }
    assertTrue(played.contains("Zebra"));
    assertEquals(played.size(), mine.libAdapter.getData().get(1).getNum());

    // the recent row lists the history
    mine.libAdapter.getOnItemClickListener().onItemClick(mine.libAdapter, null, 1);
    MusicsActivity recent = Robolectric.buildActivity(MusicsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    idle();
    assertEquals(played.size(), recent.adapter.getData().size());
    assertEquals(played.get(0), recent.adapter.getData().get(0).getTitle());
    // each song's row that was looked up on the way (the player's, the history list's) is closed again
    assertFalse(store.songCursors.isEmpty());
    for (Cursor cursor : store.songCursors) {
      assertTrue(cursor.isClosed());
    }
  }

  private static List<String> historyIds() {
    List<String> ids = new ArrayList<>();
    DaoSession db = BaseApp.getInstance().daoSession;
    for (JoinMusicList join : db.getJoinMusicListDao().queryBuilder()
        .where(JoinMusicListDao.Properties.LId.eq(MusicPaths.recentListId)).list()) {
      ids.add(db.getMusicEntityDao().load(join.getMId()).getId());
    }
    return ids;
  }

  @Test
  public void historyMovesARepeatAndKeepsTheLatest500() {
    MainActivity main = AppHost.startMain();
    // one-song queues: a stream that fails here moves the player on, and with one song it stays
    main.playList(Arrays.asList(song("h1", "Song 1")), 0);
    main.playList(Arrays.asList(song("h2", "Song 2")), 0);
    main.playList(Arrays.asList(song("h1", "Song 1")), 0);
    idle();
    // a repeated play moves the song to the newest place instead of adding it again
    assertEquals(Arrays.asList("h2", "h1"), historyIds());
    assertEquals("h1", main.mineFragment.recentMusic.get(0).getId());

    for (int i = 0; i <= 500; i++) {
      main.playList(Arrays.asList(song("h" + i, "Song " + i)), 0);
    }
    idle();
    List<String> ids = historyIds();
    assertEquals(500, ids.size());
    assertFalse(ids.contains("h0"));
    assertEquals("h1", ids.get(0));
    assertEquals("h500", ids.get(499));
    assertEquals("h500", main.mineFragment.recentMusic.get(0).getId()); // the newest play leads "Recently played"
  }

  @Test
  public void collectionKeepsCollectOrderAndItsSheetRemovesASong() {
    // one-song queues: a stream that fails here moves the player on, and with one song it stays
    MainActivity main = playing(song("c1", "One"));
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
    idle();
    play.findViewById(R.id.iv_collection).performClick();
    idle();
    assertTrue(PlayActivity.isFavorite(song("c1", "One")));
    main.playList(Arrays.asList(song("c2", "Two")), 0);
    idle();
    play.findViewById(R.id.iv_collection).performClick();
    idle();
    assertEquals(main.getString(R.string.mine_coll_num, 2), main.mineFragment.mTvCollNum.getText().toString());

    main.mineFragment.clickView(main.mineFragment.getView().findViewById(2131362946));
    CollActivity coll = Robolectric.buildActivity(CollActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    idle();
    CollFragment fragment = (CollFragment) coll.fragments.get(0);
    List<String> titles = new ArrayList<>();
    for (MusicEntity music : fragment.adapter.getData()) {
      titles.add(music.getTitle());
    }
    assertEquals(Arrays.asList("One", "Two"), titles);

    // the row's sheet (mode 1) deletes the song from the collection
    fragment.adapter.getOnItemChildClickListener().onItemChildClick(fragment.adapter, null, 0);
    popupView().findViewById(2131362386).performClick();
    idle();
    assertEquals(1, fragment.adapter.getData().size());
    assertEquals("Two", fragment.adapter.getData().get(0).getTitle());
    assertFalse(PlayActivity.isFavorite(song("c1", "One")));
    assertEquals(main.getString(R.string.mine_coll_num, 1), main.mineFragment.mTvCollNum.getText().toString());

    // the heart of the playing song, tapped again, takes it out of the open collection
    play.findViewById(R.id.iv_collection).performClick();
    idle();
    assertFalse(PlayActivity.isFavorite(song("c2", "Two")));
    assertEquals(0, fragment.adapter.getData().size());

    // collected again, then the collection's Manage deletes it: the collection and its count follow
    play.findViewById(R.id.iv_collection).performClick();
    idle();
    fragment.cliclView(coll.findViewById(R.id.mIvEdit));
    MusicManagerActivity manager = Robolectric.buildActivity(MusicManagerActivity.class, shadowOf(coll).getNextStartedActivity()).setup().get();
    manager.toggleAll();
    manager.deleteView.performClick();
    idle();
    assertFalse(PlayActivity.isFavorite(song("c2", "Two")));
    assertEquals(0, fragment.adapter.getData().size());
    assertEquals(main.getString(R.string.mine_coll_num, 0), main.mineFragment.mTvCollNum.getText().toString());
  }

  @Test
  public void thousandsOfDeviceSongsOpenInTheLocalList() throws Exception {
    Robolectric.buildContentProvider(DeviceMediaStore.class).create("media");
    for (int i = 0; i < 3000; i++) {
      deviceSong("Song " + i, "Singer " + i);
    }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    MainActivity main = AppHost.startMain();
    MineFragment mine = main.mineFragment;
    main.mPager.setCurrentItem(2);
    runUntil(() -> mine.localMusic.size() == 3000);
    mine.libAdapter.getOnItemClickListener().onItemClick(mine.libAdapter, null, 0);
    Intent open = shadowOf(main).getNextStartedActivity();
    // the start of a screen is one Binder transaction, of 1 MB at most
    android.os.Parcel parcel = android.os.Parcel.obtain();
    open.writeToParcel(parcel, 0);
    assertTrue(parcel.dataSize() < 1024 * 1024);
    parcel.recycle();
    MusicsActivity local = Robolectric.buildActivity(MusicsActivity.class, open).setup().get();
    runUntil(() -> local.adapter.getData().size() == 3000);
  }

  @Test
  public void deviceSongsLoadOnALaterLaunchWithThePermissionHeld() throws Exception {
    Robolectric.buildContentProvider(DeviceMediaStore.class).create("media");
    deviceSong("Only", "One");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    MainActivity main = AppHost.startMain();
    MineFragment mine = main.mineFragment;
    // the user opens the Mine tab
    main.mPager.setCurrentItem(2);
    settle(() -> !mine.localMusic.isEmpty());
    assertEquals(1, mine.localMusic.size());
    assertEquals(1, mine.libAdapter.getData().get(0).getNum());
  }
}
