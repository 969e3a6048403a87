/*
 * Plays two unrelated roles that share only the four untyped fields, and each role casts them to
 * different types. As a NativeCallback, owner is an AdSdk and payload an iterator of ad units, and
 * onResult either retries the interstitial load or clears it and reports success. As an
 * ObservableOnSubscribe, owner is a SearchPresenter, and subscribe copies a music database and
 * media files from a content provider outside this app, merges the rows into BaseApp's DAO
 * session, and then emits true. The caller must pass the argument types that the role it triggers
 * expects.
 */
package app.mine.presenter;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.callback.NativeCallback;
import app.playback.DbSchemaCallback;
import app.playback.LoginUtils;
import app.playback.MusicPaths;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.library.musicplay.greendao.VipEntity;
import com.library.musicplay.greendao.VipEntityDao;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import app.util.Logger2;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Serves both as an ad load callback and as the subscription that syncs the music database.
public final class InterstitialCallback implements ObservableOnSubscribe, NativeCallback {
    /**
     * An AdSdk in onResult and a SearchPresenter in subscribe; any other type throws
     * ClassCastException at the cast.
     */
    public final Object owner;
    /**
     * In onResult, an Iterator of AdUnit; in subscribe, the substring that is replaced in imported
     * URLs and picture paths.
     */
    public final Object payload;
    /**
     * In onResult, the NativeCallback to notify, which may be null; in subscribe, the replacement
     * string for payload.
     */
    public final Object callback;
    /**
     * In onResult, the key passed to the ad SDK and removed from its iterator map; in subscribe,
     * the authority prefix, to which .fileProvider2 is appended.
     */
    public final String authority;

    /**
     * Result of one interstitial attempt, where z is true on success.
     */
    @Override
    public void onResult(boolean z) {
        final AdSdk adSdk = (AdSdk) this.owner;
        String str = this.authority;
        Iterator<AdUnit> it = (Iterator<AdUnit>) this.payload;
        NativeCallback NativeCallback = (NativeCallback) this.callback;
        // On failure the same iterator goes back to loadInterstitial with false, so the retry
        // draws from whatever ad units remain in it, and the caller's callback is carried along.
        if (!z) {
            adSdk.loadInterstitial(str, it, false, NativeCallback);
        } else {
            // On success the stored iterator for this key is dropped and the dispatcher learns the
            // key has loaded, and only then does the caller's callback, if any, get true.
            adSdk.interstitialIterators.remove(str);
            adSdk.interstitialDispatcher.onLoaded(str);
            if (NativeCallback != null) {
                NativeCallback.onResult(true);
            }
        }
    }

    /**
     * Every step here is blocking I/O on the subscribing thread: the database files are copied,
     * then migrated and merged, then the media files are copied, and finally true is emitted.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        SearchPresenter searchPresenter = (SearchPresenter) this.owner;
        String str = this.authority;
        String str2 = (String) this.payload;
        String str3 = (String) this.callback;
        // Runs before the try block, so a presenter without a model fails here before anything is
        // copied; the model is needed later to list the music entries.
        Objects.requireNonNull(searchPresenter.model);
        // Start time for the minimum-duration check at the end.
        long startTimeMillis = System.currentTimeMillis();
        // One 1 KB buffer is shared by every copy loop; each write uses only byteRead bytes, so
        // stale bytes from an earlier read never reach a file.
        byte[] buffer = new byte[1024];
        try {
            Uri uri2 = Uri.parse("content://" + str + ".fileProvider2/db_1/" + BaseApp.getInstance().getPackageName());
            InputStream downInput = BaseApp.getInstance().getContentResolver().openInputStream(sharedUri(BaseApp.getInstance().getContentResolver().getType(uri2)));
            // A failure in this main copy jumps to the outer catch and skips the whole import, but
            // true is still emitted.
            FileOutputStream downputStream = new FileOutputStream(BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/music.db");
            while (true) {
                int byteRead = downInput.read(buffer);
                if (byteRead == -1) {
                    break;
                }
                downputStream.write(buffer, 0, byteRead);
            }
            downInput.close();
            downputStream.flush();
            downputStream.close();


            // The -shm, -wal and -journal companions are copied on a best-effort basis: each has
            // its own try with an empty catch, so a missing one neither stops the sync nor gets
            // logged.
            try {
                Uri shm = Uri.parse("content://" + str + ".fileProvider2/db_2/" + BaseApp.getInstance().getPackageName());
                String shmType = BaseApp.getInstance().getContentResolver().getType(shm);
                Logger2.d("===tongbu=2=" + shmType);
                InputStream shmInput = BaseApp.getInstance().getContentResolver().openInputStream(sharedUri(shmType));
                Logger2.d("===tongbu=2=1=" + shmType);
                FileOutputStream shmOut = new FileOutputStream(BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/music.db-shm");
                while (true) {
                    int byteRead = shmInput.read(buffer);
                    if (byteRead == -1) {
                        break;
                    }
                    shmOut.write(buffer, 0, byteRead);
                }
                shmInput.close();
                shmOut.flush();
                shmOut.close();
            } catch (Exception e2) {
            }
            try {
                // SQLite reads a -wal file lying next to music.db when it opens the database, so
                // pages that were not yet checkpointed come along with the copy.
                Uri wal = Uri.parse("content://" + str + ".fileProvider2/db_3/" + BaseApp.getInstance().getPackageName());
                InputStream walInput = BaseApp.getInstance().getContentResolver().openInputStream(sharedUri(BaseApp.getInstance().getContentResolver().getType(wal)));

                FileOutputStream walOut = new FileOutputStream(BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/music.db-wal");
                while (true) {
                    int byteRead = walInput.read(buffer);
                    if (byteRead == -1) {
                        break;
                    }
                    walOut.write(buffer, 0, byteRead);
                }
                walInput.close();
                walOut.flush();
                walOut.close();
            } catch (Exception e3) {
            }
            //journal
            try {
                // Rollback journal, copied in the same best-effort way.
                Uri journal = Uri.parse("content://" + str + ".fileProvider2/db_4/" + BaseApp.getInstance().getPackageName());
                InputStream journalInput = BaseApp.getInstance().getContentResolver().openInputStream(sharedUri(BaseApp.getInstance().getContentResolver().getType(journal)));
                FileOutputStream journalOut = new FileOutputStream(BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/music.db-journal");
                while (true) {
                    int byteRead = journalInput.read(buffer);
                    if (byteRead == -1) {
                        break;
                    }
                    journalOut.write(buffer, 0, byteRead);
                }
                journalInput.close();
                journalOut.flush();
                journalOut.close();
            } catch (Exception e4) {
            }

            String databasePath = BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/music.db";
            // Opened by path as a separate database from BaseApp's daoSession; it serves only as
            // the source of the rows copied below.
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            // MigrationHelper first brings the copied tables of the four DAOs up to the current
            // entity schema, so that rows written with an older schema can be queried.
            MigrationHelper.migrate(sqLiteDatabase, new DbSchemaCallback(), MusicEntityDao.class, JoinMusicListDao.class, SongListEntityDao.class, VipEntityDao.class);
            DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
            DaoSession session = daoMaster.newSession();
            //vip
            List<VipEntity> vipEntities = session.getVipEntityDao().queryBuilder().list();
            // Every VIP row is merged, but only the first row's time is stored through LoginUtils
            // under DAO_VIP_TIME1; with no rows, nothing is written.
            if (vipEntities != null && vipEntities.size() > 0) {
                BaseApp.getInstance().daoSession.getVipEntityDao().insertOrReplaceInTx(vipEntities);
                LoginUtils.putValue(BaseApp.getInstance(), "DAO_VIP_TIME1", vipEntities.get(0).getTime());
            }
            //songList
            List<SongListEntity> songListEntitys = session.getSongListEntityDao().queryBuilder().list();
            if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                for (SongListEntity item : songListEntitys) {
                    String longPic = item.getLong_pic();
                    if (!TextUtils.isEmpty(longPic)) {
                        longPic = longPic.replace(str2, str3);
                    }
                    item.setLong_pic(longPic);
                    String pic = item.getPic();
                    if (!TextUtils.isEmpty(pic)) {
                        pic = pic.replace(str2, str3);
                    }
                    item.setPic(pic);
                }
            }
            // insertOrReplaceInTx overwrites local rows that have the same key, so an imported
            // list replaces an existing one with the same id.
            BaseApp.getInstance().daoSession.getSongListEntityDao().insertOrReplaceInTx(songListEntitys);
            // the account's sync keeps them until the account holds them
            ImportedSongLists.mark(songListEntitys);
            //music
            List<MusicEntity> musicEntitys = session.getMusicEntityDao().queryBuilder().list();
            Logger2.d("======size==" + musicEntitys.size());

            // An explicit Iterator lets local-music entries be removed while walking the list,
            // where a for-each loop would throw ConcurrentModificationException.
            Iterator<MusicEntity> iterator = musicEntitys.iterator();
            while (iterator.hasNext()) {
                final MusicEntity item = iterator.next();
                Logger2.d("======size1=---=" + item.getTitle());
                try {
                    // Entries flagged as local music are not imported: their join rows are deleted
                    // from the copied database, not from the app's own, and the entry is dropped
                    // from the list.
                    if (item.getIsLocalMusic()) {
                        //从music删掉,从joinmusiclist 找到对应的joinmusiclist也删掉
                        QueryBuilder joinQuery = session.getJoinMusicListDao().queryBuilder();
                        joinQuery.where(JoinMusicListDao.Properties.MId.eq(item.get_id()), new WhereCondition[0]);
                        final List<JoinMusicList> hasMusioList = joinQuery.list();
                        session.getJoinMusicListDao().deleteInTx(hasMusioList);
                        Logger2.d("======size1=000=" + item.getTitle());
                        iterator.remove();
                        Logger2.d("======size1=0300=" + item.getTitle());
                        continue;
                    }
                } catch (Exception e) {
                    // If the flag check or the delete throws, the entry falls through and is
                    // imported like any other.
                    Logger2.d("======size1=111=" + e.getMessage());
                }
                Logger2.d("======size1=222=" + item.getTitle());
                if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                    String url = item.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace(str2, str3);
                    }
                    item.setUrl(url);
                    String musicPic = item.getPic();
                    if (!TextUtils.isEmpty(musicPic)) {
                        musicPic = musicPic.replace(str2, str3);
                    }
                    item.setPic(musicPic);
                }
            }
            Logger2.d("======size1==" + musicEntitys.size());
            BaseApp.getInstance().daoSession.getMusicEntityDao().insertOrReplaceInTx(musicEntitys);
            //joinMusicList
            List<JoinMusicList> joinMusicLists = session.getJoinMusicListDao().queryBuilder().list();
            BaseApp.getInstance().daoSession.getJoinMusicListDao().insertOrReplaceInTx(joinMusicLists);

            // Queried through the presenter's model only after the merge has finished.
            final List<MusicEntity> downloadList = searchPresenter.model.getMusicByDownloadState(true);
            // The result of mkdirs is ignored, so a directory that already exists is fine.
            new File(MusicPaths.musicDirPath).mkdirs();
            for (MusicEntity item : downloadList) {
                try {
                    // Each media file is requested by entity id on the same authority; a failure
                    // is logged and only that one file is skipped.
                    Uri mediaUri = Uri.parse("content://" + str + ".fileProvider2/" + item.getId() + "/" + BaseApp.getInstance().getPackageName());
                    String reels_path = BaseApp.getInstance().getContentResolver().getType(mediaUri);
                    Uri uri = sharedUri(reels_path);
                    InputStream input = BaseApp.getInstance().getContentResolver().openInputStream(uri);
                    // musicFile refuses any id that would resolve outside the music directory.
                    FileOutputStream out = new FileOutputStream(musicFile(item.getId()));
                    while (true) {
                        int byteRead = input.read(buffer);
                        if (byteRead == -1) {
                            break;
                        }
                        out.write(buffer, 0, byteRead);
                    }
                    input.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    Logger2.d("===copy_download=error=" + e.getMessage());
                }
            }
            // Entries that are not downloaded get the same copy into musicFile(id), so the target
            // file does not depend on the download state.
            final List<MusicEntity> nodownList = searchPresenter.model.getMusicByDownloadState(false);
            for (MusicEntity item : nodownList) {
                try {
                    Uri mediaUri = Uri.parse("content://" + str + ".fileProvider2/" + item.getId() + "/" + BaseApp.getInstance().getPackageName());
                    String mime = BaseApp.getInstance().getContentResolver().getType(mediaUri);
                    Uri uri = sharedUri(mime);
                    InputStream input = BaseApp.getInstance().getContentResolver().openInputStream(uri);
                    FileOutputStream out = new FileOutputStream(musicFile(item.getId()));
                    while (true) {
                        int byteRead = input.read(buffer);
                        if (byteRead == -1) {
                            break;
                        }
                        out.write(buffer, 0, byteRead);
                    }
                    input.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    Logger2.d("===copy_download=error=" + e.getMessage());
                }
            }
        } catch (Exception e) {
            // A failure in the main database copy, the migration or the merge ends up here and is
            // only logged.
            Logger2.d("===tongbu=error=" + e.getMessage());
            e.printStackTrace();
        }
        // the sync takes at least 500 ms
        long endTimeMillis = System.currentTimeMillis();
        // When the work finishes early, the thread sleeps the full 500 ms rather than the
        // remainder, so a 120 ms run takes about 620 ms in total.
        if (endTimeMillis - startTimeMillis < 500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        // Reached whether or not the copies succeeded, because every failure inside the try is
        // caught.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Checks a URI string returned by the provider: it must be a content URI with an authority,
     * and that authority must not resolve to a provider in this app's own package. An authority
     * that resolves to no provider passes. Every rejection is a FileNotFoundException, so the
     * callers' catch blocks treat it like a missing file.
     */
    private static Uri sharedUri(String value) throws FileNotFoundException {
        Uri uri = Uri.parse(value);
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new FileNotFoundException(value);
        }
        ProviderInfo info = BaseApp.getInstance().getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
        if (info != null && BaseApp.getInstance().getPackageName().equals(info.packageName)) {
            throw new FileNotFoundException(value);
        }
        return uri;
    }

    /**
     * Builds musicDirPath + id and compares its canonical parent with the parent of musicDirPath +
     * "_", so an id containing a separator or ../ is refused with IOException; when musicDirPath
     * ends with a separator, "123" passes and "../x" fails.
     */
    private static File musicFile(String id) throws IOException {
        File dir = new File(MusicPaths.musicDirPath + "_").getCanonicalFile().getParentFile();
        File file = new File(MusicPaths.musicDirPath + id);
        if (dir == null || !dir.equals(file.getCanonicalFile().getParentFile())) {
            throw new IOException(id);
        }
        return file;
    }

    /**
     * The arguments come in a different order from the fields: authority is the second argument,
     * and payload and callback come third and fourth.
     */
    public InterstitialCallback(Object obj, String authority, Object obj2, Object obj3) {
        this.owner = obj;
        this.authority = authority;
        this.payload = obj2;
        this.callback = obj3;
    }
}
