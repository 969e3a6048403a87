package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JOIN_MUSIC_LIST".
*/
public class JoinMusicListDao extends AbstractDao<JoinMusicList, Long> {

    public static final String TABLENAME = "JOIN_MUSIC_LIST";

    /**
     * Properties of entity JoinMusicList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field id maps to the column "_id". Queries must use Properties.Id to reach it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LId = new Property(1, Long.class, "LId", false, "L_ID");
        public final static Property MId = new Property(2, Long.class, "MId", false, "M_ID");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }


    public JoinMusicListDao(DaoConfig config) {
        super(config);
    }

    public JoinMusicListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // L_ID and M_ID are plain nullable integers with no foreign key or unique constraint. The
        // same song can be joined to a list more than once, and deleting a list or a song does not
        // remove its join rows.
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_MUSIC_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"L_ID\" INTEGER," + // 1: LId
                "\"M_ID\" INTEGER," + // 2: MId
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_MUSIC_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinMusicList entity) {
        // Clearing is needed because the statement is reused. A null LId or MId must go in as
        // NULL, not as the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long LId = entity.getLId();
        if (LId != null) {
            stmt.bindLong(2, LId);
        }

        Long MId = entity.getMId();
        if (MId != null) {
            stmt.bindLong(3, MId);
        }

        // sort is always bound, widened from int to long. Its column is NOT NULL.
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinMusicList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long LId = entity.getLId();
        if (LId != null) {
            stmt.bindLong(2, LId);
        }

        Long MId = entity.getMId();
        if (MId != null) {
            stmt.bindLong(3, MId);
        }

        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JoinMusicList readEntity(Cursor cursor, int offset) {
        // sort is read with getInt and no null check because its column is NOT NULL.
        JoinMusicList entity = new JoinMusicList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // MId
            cursor.getInt(offset + 3) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JoinMusicList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(JoinMusicList entity, long rowId) {
        // This writes the new row id back, so later updates or deletes by key reach the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JoinMusicList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinMusicList entity) {
        // Unlike getKey, this method requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance in place from a cursor.
        return true;
    }


}
