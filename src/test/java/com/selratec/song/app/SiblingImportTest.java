package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.VipEntity;
import com.selratec.song.activity.activity.MainActivity;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import app.playback.LoginUtils;
import app.playback.MusicPaths;
import standin.Backend;

/** J23: the first launch imports the sibling app's database and music files through its provider. */
@RunWith(RobolectricTestRunner.class)
public class SiblingImportTest {
  /**
   * The same package name serves as the prefix of both provider authorities and as the installed
   * package, so the app can find the sibling under either.
   */
  static final String SIBLING = "com.sibling.music";

  /** The sibling app's side: its fileProvider2 names a shared URI, its fileProvider opens the file. */
  public static class SiblingProvider extends ContentProvider {
    static File dir;

    @Override
    public String getType(Uri uri) {
      String first = uri.getPathSegments().get(0);
      String name = first.equals("db_1") ? "music.db" : first.equals("db_2") ? "music.db-shm"
          : first.equals("db_3") ? "music.db-wal" : first.equals("db_4") ? "music.db-journal" : first;
      return "content://" + SIBLING + ".fileProvider/" + name;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // The file is opened read-only from dir by the last path segment. A name that is not there
      // throws FileNotFoundException.
      return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    /**
     * Only getType and openFile carry behaviour. The other operations answer nothing.
     */
    @Override
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      return null;
    }

    @Override
    public Uri insert(Uri u, ContentValues v) {
      return null;
    }

    @Override
    public int delete(Uri u, String s, String[] a) {
      return 0;
    }

    @Override
    public int update(Uri u, ContentValues v, String s, String[] a) {
      return 0;
    }
  }

  static void serveSibling(File dir) {
    // dir is static, so every SiblingProvider instance shares it, and the last call sets it for
    // both authorities.
    SiblingProvider.dir = dir;
    // One instance per authority: fileProvider2 turns a name into a URI, and fileProvider opens
    // the file behind that URI.
    for (String authority : new String[] {SIBLING + ".fileProvider2", SIBLING + ".fileProvider"}) {
      ProviderInfo info = new ProviderInfo();
      info.authority = authority;
      info.packageName = SIBLING;
      Robolectric.buildContentProvider(SiblingProvider.class).create(info);
    }
    PackageInfo pkg = new PackageInfo();
    pkg.packageName = SIBLING;
    pkg.applicationInfo = new ApplicationInfo();
    pkg.applicationInfo.packageName = SIBLING;
    // Installing the package makes the sibling appear as installed to this app's package manager.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
  }

  /** The sibling's music.db, written through the app's own greenDAO classes: a list, two songs, a download and VIP time. */
  static void writeSiblingDb(File dir) throws Exception {
    // The sibling is running: its database is in WAL mode with the rows still in music.db-wal.
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "music.db"), null);
    // WAL mode with automatic checkpoints off keeps the rows in music.db-wal rather than music.db.
    // The import must therefore bring the -wal file across as well, which the assertion below
    // checks.
    db.enableWriteAheadLogging();
    db.rawQuery("PRAGMA wal_autocheckpoint=0", null).close();
    // true creates the tables only if they do not exist yet.
    DaoMaster.createAllTables(new StandardDatabase(db), true);
    DaoSession s = new DaoMaster(db).newSession();
    s.getVipEntityDao().insert(new VipEntity(1L, 123456L));
    SongListEntity list = new SongListEntity();
    list.set_id(50L);
    list.setName("Sibling list");
    list.setId("sib50");
    list.setType("LOCAL");
    list.setPic("https://old.host/cover.jpg");
    s.getSongListEntityDao().insert(list);
    MusicEntity a = new MusicEntity();
    a.set_id(60L);
    a.setId("s60");
    a.setTitle("Song A");
    a.setUrl("https://old.host/a.mp3");
    a.setIsDownload(true);
    a.setIsDownloadSuccess(true);
    MusicEntity b = new MusicEntity();
    b.set_id(61L);
    b.setId("s61");
    b.setTitle("Song B");
    MusicEntity local = new MusicEntity();
    local.set_id(62L);
    local.setTitle("Sibling's own file");
    local.setIsLocalMusic(true);
    s.getMusicEntityDao().insertInTx(a, b, local);
    // Four join rows. The row that places the sibling's local song 62 is expected to stay behind,
    // leaving three with ids of 70 and up.
    s.getJoinMusicListDao().insertInTx(new JoinMusicList(70L, 50L, 60L, 0), new JoinMusicList(71L, 50L, 61L, 1),
        new JoinMusicList(72L, MusicPaths.downloadListId, 60L, 0), new JoinMusicList(73L, 50L, 62L, 2));
    assertTrue(new File(dir, "music.db-wal").length() > 0);
    // The audio file is named after song A's id. The import is expected to copy it into this app's
    // music directory.
    Files.write(new File(dir, "s60").toPath(), "sibling-audio".getBytes());
  }

  private Backend backend;

  /** The backend's first-info answer names the sibling (the stand-in's config: syncPackage, syncTitle, syncContent). */
  void configureSync() throws Exception {
    backend = Backend.start();
  }

  @After
  public void stopBackend() throws InterruptedException {
    // backend is null in tests that never call configureSync, but AppHost.stop still runs.
    if (backend != null) {
      backend.close();
    }
    AppHost.stop();
  }

  @Test
  public void firstLaunchMergesTheSiblingsListsSongsAndFiles() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File dir = new File(app.getCacheDir(), "sibling");
    dir.mkdirs();
    // The database, the providers and the backend are all in place before the app starts, because
    // the offer is made only on the first launch.
    writeSiblingDb(dir);
    serveSibling(dir);
    configureSync();
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);

    MainActivity main = AppHost.startMain();
    assertNotNull(main.syncPopup);
    // Polls for up to 10 s, idling the main looper every 50 ms so the import's main-thread work
    // runs. The popup closing marks the end of the import.
    long end = System.currentTimeMillis() + 10000;
    while (main.syncPopup.isShowing() && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(main.syncPopup.isShowing());

    DaoSession own = BaseApp.getInstance().daoSession;
    SongListEntity list = own.getSongListEntityDao().load(50L);
    assertEquals("Sibling list", list.getName());
    // The stored old.host URLs are expected back with new.host.
    assertEquals("https://new.host/cover.jpg", list.getPic());
    assertEquals("https://new.host/a.mp3", own.getMusicEntityDao().load(60L).getUrl());
    assertEquals("Song B", own.getMusicEntityDao().load(61L).getTitle());
    // the sibling's local files are not its to share: the song and its place in the list stay behind
    assertNull(own.getMusicEntityDao().load(62L));
    // Rows 70 to 73 came from the sibling. Without the local song's row, 3 remain.
    assertEquals(3, own.getJoinMusicListDao().loadAll().stream().filter(j -> j.getId() >= 70L).count());
    assertEquals(123456L, own.getVipEntityDao().load(1L).getTime());
    assertEquals("sibling-audio", new String(Files.readAllBytes(new File(MusicPaths.musicDirPath + "s60").toPath())));
    StartJobsTest.runUntil(() -> main.mineFragment.songlistAdapter.getData().size() > 0); // the Mine tab reloads off the main thread
    assertEquals("Sibling list", main.mineFragment.songlistAdapter.getItem(0).getName());

    // the sync with the account (the start's device login) keeps the list and sends it there; the next start shows it
    AppHost.main.pause().stop().destroy(); // the app was closed before its next start
    MainActivity next = AppHost.startMain();
    next.mPager.setCurrentItem(2); // the Mine tab
    // Waits for both sides: the backend holds exactly one created list for some account, and the
    // Mine tab shows a list.
    StartJobsTest.runUntil(() -> backend.songLists.created.values().stream().anyMatch(lists -> lists.size() == 1)
        && next.mineFragment.songlistAdapter.getData().size() > 0);
    assertEquals("Sibling list", next.mineFragment.songlistAdapter.getItem(0).getName());
  }

  /** The other way round: this app's TestProvider hands its music.db and a downloaded file to the sibling. */
  @Test
  public void testProviderServesThisAppsDatabaseAndMusicFiles() throws Exception {
    AppHost.startMain();
    Application app = RuntimeEnvironment.getApplication();
    String own = app.getPackageName() + ".fileProvider2/";
    BaseApp.getInstance().daoSession.getSongListEntityDao().insertOrReplace(new SongListEntity(80L, "Own list", "o80", null, null, null, null, "0", 0, 0, null, null, null, null, null, null, null, 0, 0, 0, 0));
    // MusicPaths.musicDirPath is fixed at class load, which under Robolectric may be an earlier test's app.
    File music = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + ".iMusic/o81");
    music.getParentFile().mkdirs();
    Files.write(music.toPath(), "own-audio".getBytes());

    Uri dbUri = Uri.parse(app.getContentResolver().getType(Uri.parse("content://" + own + "db_1/" + SIBLING)));
    File copy = new File(app.getCacheDir(), "copy.db");
    // The database is copied to a file first because SQLiteDatabase opens a path, not a stream.
    try (InputStream in = app.getContentResolver().openInputStream(dbUri)) {
      Files.copy(in, copy.toPath());
    }
    SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    assertEquals("Own list", new DaoMaster(db).newSession().getSongListEntityDao().load(80L).getName());
    db.close();

    Uri fileUri = Uri.parse(app.getContentResolver().getType(Uri.parse("content://" + own + "o81/" + SIBLING)));
    try (InputStream in = app.getContentResolver().openInputStream(fileUri)) {
      assertEquals("own-audio", new String(in.readAllBytes()));
    }
  }

  /** The offer is made on the first launch only: a sibling installed after it is not asked again. */
  @Test
  public void syncIsOfferedOnlyOnTheFirstLaunch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    configureSync();
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    // Without a sibling the first launch offers nothing, yet it still sets FIRST_LUNCH3.
    assertNull(AppHost.startMain().syncPopup);
    assertTrue(LoginUtils.getBoolean(app, "FIRST_LUNCH3"));

    File dir = new File(app.getCacheDir(), "sibling");
    dir.mkdirs();
    writeSiblingDb(dir);
    serveSibling(dir);
    // The sibling is present from the second launch on, but there is no popup and list 50 is never
    // imported.
    assertNull(AppHost.startMain().syncPopup);
    assertNull(BaseApp.getInstance().daoSession.getSongListEntityDao().load(50L));
  }
}
