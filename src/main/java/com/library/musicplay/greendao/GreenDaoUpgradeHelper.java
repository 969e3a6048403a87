package com.library.musicplay.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.playback.DbSchemaCallback;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

/**
 * Opens the app database; on a schema upgrade the tables are migrated (data kept, new columns
 * added) instead of dropped.
 */
public class GreenDaoUpgradeHelper extends DaoMaster.OpenHelper {

    public GreenDaoUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    public GreenDaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every DAO class must be listed so its table is carried into the new schema with its rows
        // kept. Any table left out of this list is not handled by this call.
        MigrationHelper.migrate(db, new DbSchemaCallback(), MusicEntityDao.class, JoinMusicListDao.class,
                SongListEntityDao.class, VipEntityDao.class, SingerEntityDao.class, HistoryEntityDao.class);
    }
}
