/*
 * Opens a writable database on the file music.db through GreenDaoUpgradeHelper, using the module's
 * app as context, and wraps it in a new DaoSession.
 */
package app.di2;

import javax.inject.Provider;
import android.database.sqlite.SQLiteDatabase;

import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.GreenDaoUpgradeHelper;

import java.util.Objects;

public final class DaoSessionProvider implements Provider<DaoSession> {
    public final AppModule module;

    public DaoSessionProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final DaoSession get() {
        AppModule module = this.module;
        // Each call builds a new helper and database handle, so one shared session exists only if
        // callers keep the result.
        SQLiteDatabase writableDatabase = new GreenDaoUpgradeHelper(module.app, "music.db").getWritableDatabase();
        DaoSession session = new DaoMaster(writableDatabase).newSession();
        Objects.requireNonNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
    }
}
