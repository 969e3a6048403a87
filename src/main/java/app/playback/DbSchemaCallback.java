/*
 * Lets MigrationHelper rebuild the greenDAO schema, creating and dropping every table through
 * DaoMaster and passing true for if-not-exists and if-exists whatever flag it receives.
 */
package app.playback;

import com.library.musicplay.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public final class DbSchemaCallback implements MigrationHelper.ReCreateAllTableListener {
    @Override
    public final void onCreateAllTables(Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public final void onDropAllTables(Database db, boolean ifExists) {
        DaoMaster.dropAllTables(db, true);
    }
}
