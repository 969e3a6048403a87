/*
 * Shares this app's music database files with another app signed by the same key. A caller asks
 * for the MIME type of a matched URI and gets back a FileProvider content URI for the file instead
 * of a type. Read and write permission on that URI is granted to the package named in the URI's
 * last segment. The static matcher maps db_1 to db_4 to the database and its shm, wal and journal
 * files, and any other path falls to a file under the external music directory. Every other
 * provider operation does nothing.
 */
package com.selratec.song.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class TestProvider extends ContentProvider {
    /**
     * This is shared by all instances and filled once in the static block. Codes 1 to 4 pick a
     * database file, and NO_MATCH (-1) reaches the default branch.
     */
    public static UriMatcher uriMatcher;

    static {
        //无匹配路径码值，默认返回是uriMatch.NO_MATCH =-1
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //添加myprovider路径跟匹配值
        uriMatcher.addURI("com.bts.song.lyric.free.music.download.fileProvider2", "/db_1/*", 1);
        uriMatcher.addURI("com.bts.song.lyric.free.music.download.fileProvider2", "/db_2/*", 2);
        uriMatcher.addURI("com.bts.song.lyric.free.music.download.fileProvider2", "/db_3/*", 3);
        uriMatcher.addURI("com.bts.song.lyric.free.music.download.fileProvider2", "/db_4/*", 4);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        //根据路径要跟Provider里面的文件真实路径一致
        int code = uriMatcher.match(uri);
        // For a URI ending in /db_2/com.example.app, code is 2 and packageName is com.example.app,
        // the package that receives the grant.
        String packageName = uri.getLastPathSegment();
        // Only a caller whose signing certificates match this app's gets a URI. Any other caller
        // gets null, and no permission is granted.
        if (getContext().getPackageManager().checkSignatures(Binder.getCallingUid(), Process.myUid()) != PackageManager.SIGNATURE_MATCH) {
            return null;
        }
        switch (code) {
            case 1:
                return grantFileUri(packageName, getContext().getDatabasePath("music.db").getPath()).toString();
            case 2:
                return grantFileUri(packageName, getContext().getDatabasePath("music.db-shm").getPath()).toString();
            case 3:
                return grantFileUri(packageName, getContext().getDatabasePath("music.db-wal").getPath()).toString();
            case 4:
                return grantFileUri(packageName, getContext().getDatabasePath("music.db-journal").getPath()).toString();
            default:
                // For the path /song.mp3/pkg, split gives "", "song.mp3" and "pkg", so split[1] is
                // the first path segment, used as the file name.
                String[] split = uri.getPath().split("/");
                return grantFileUri(packageName, getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + ".iMusic" + "/" + split[1]).toString();
        }
    }

    public Uri grantFileUri(String packageName, String fileName) {
        // The authority must match a FileProvider declared with paths covering this file, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", new File(fileName));
        // The granted package can then read and write the returned URI without holding any
        // permission of its own.
        getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return uri;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
