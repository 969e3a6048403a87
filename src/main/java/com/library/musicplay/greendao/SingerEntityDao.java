/*
 * Maps SingerEntity to the SINGER_ENTITY SQLite table for greenDAO. Column order is fixed by the
 * Properties ordinals, and createTable, both bindValues overloads and both readEntity methods
 * follow it: statement parameters are the ordinal plus one and cursor columns are offset plus the
 * ordinal. The _id column is the key; inserts leave it unbound when null so SQLite assigns it, and
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SingerEntityDao extends AbstractDao<SingerEntity, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "SINGER_ENTITY";

    /**
     * Properties of entity SingerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the entity field and the column both use the
         * name _id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Len = new Property(1, int.class, "len", false, "LEN");
        public final static Property AuthorName = new Property(2, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorId = new Property(3, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(4, String.class, "authorType", false, "AUTHOR_TYPE");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Long_pic = new Property(6, String.class, "long_pic", false, "LONG_PIC");
        public final static Property ResFrom = new Property(7, String.class, "resFrom", false, "RES_FROM");
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");
    }


    public SingerEntityDao(DaoConfig config) {
        super(config);
    }

    public SingerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SINGER_ENTITY",
        // so a second call does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LEN and SORT are NOT NULL because they hold primitive ints; the text columns allow NULL
        // for null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"LEN\" INTEGER NOT NULL ," + // 1: len
                "\"AUTHOR_NAME\" TEXT," + // 2: authorName
                "\"AUTHOR_ID\" TEXT," + // 3: authorId
                "\"AUTHOR_TYPE\" TEXT," + // 4: authorType
                "\"PIC\" TEXT," + // 5: pic
                "\"LONG_PIC\" TEXT," + // 6: long_pic
                "\"RES_FROM\" TEXT," + // 7: resFrom
                "\"SORT\" INTEGER NOT NULL );"); // 8: sort
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "SINGER_ENTITY".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SingerEntity entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without the clear it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id is left unbound so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a new
        // value on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getLen());

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }

        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(7, long_pic);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(8, resFrom);
        }
        stmt.bindLong(9, entity.getSort());
    }

    /**
     * Same binding as the DatabaseStatement overload but for the raw Android statement; the two
     * bodies must be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SingerEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getLen());

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }

        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(7, long_pic);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(8, resFrom);
        }
        stmt.bindLong(9, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at offset so the entity can sit inside a wider
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SingerEntity readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order; LEN and SORT use getInt without a null check since
        // the schema forbids NULL there.
        SingerEntity entity = new SingerEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // len
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // long_pic
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resFrom
                cursor.getInt(offset + 8) // sort
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SingerEntity entity, int offset) {
        // Overwrites every column-backed field of an existing instance in place; isColl is left as
        // it was.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLen(cursor.getInt(offset + 1));
        entity.setAuthorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLong_pic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(SingerEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so it is stored
        // directly as _id.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SingerEntity entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and needs
        // a non-null entity.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SingerEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, letting readEntity overwrite an existing instance.
        return true;
    }

}
