package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SONG_LIST_ENTITY".
*/
public class SongListEntityDao extends AbstractDao<SongListEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SONG_LIST_ENTITY";

    /**
     * Properties of entity SongListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It must match the column order in
         * createTable, the offset + n reads in readEntity and the bind index n + 1 in bindValues.
         * _id is the only primary key and stays null until insert.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property Pics = new Property(4, String.class, "pics", false, "PICS");
        public final static Property Pic_uri = new Property(5, String.class, "pic_uri", false, "PIC_URI");
        public final static Property Long_pic = new Property(6, String.class, "long_pic", false, "LONG_PIC");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property ResType = new Property(8, int.class, "resType", false, "RES_TYPE");
        public final static Property Is_mv = new Property(9, int.class, "is_mv", false, "IS_MV");
        public final static Property Artist = new Property(10, String.class, "artist", false, "ARTIST");
        public final static Property Artistid = new Property(11, String.class, "artistid", false, "ARTISTID");
        public final static Property ArtistType = new Property(12, String.class, "artistType", false, "ARTIST_TYPE");
        public final static Property Artist_pic = new Property(13, String.class, "artist_pic", false, "ARTIST_PIC");
        public final static Property ResFrom = new Property(14, String.class, "resFrom", false, "RES_FROM");
        public final static Property Date = new Property(15, String.class, "date", false, "DATE");
        public final static Property Desc = new Property(16, String.class, "desc", false, "DESC");
        public final static Property Len = new Property(17, int.class, "len", false, "LEN");
        public final static Property Jump_home = new Property(18, int.class, "jump_home", false, "JUMP_HOME");
        public final static Property Sort = new Property(19, int.class, "sort", false, "SORT");
        public final static Property ClickCount = new Property(20, int.class, "clickCount", false, "CLICK_COUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands that null
     * on to the entity.
     */
    private DaoSession daoSession;

    /** Built lazily by _queryMusicEntity_SongListEntities and shared by later calls. */
    private Query<SongListEntity> musicEntity_SongListEntitiesQuery;


    public SongListEntityDao(DaoConfig config) {
        super(config);
    }

    public SongListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on a database that already has the table without raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from ever reusing the row id of a deleted row. The int fields
        // are NOT NULL, which matches their primitive getters always being bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"ID\" TEXT," + // 2: id
                "\"PIC\" TEXT," + // 3: pic
                "\"PICS\" TEXT," + // 4: pics
                "\"PIC_URI\" TEXT," + // 5: pic_uri
                "\"LONG_PIC\" TEXT," + // 6: long_pic
                "\"TYPE\" TEXT," + // 7: type
                "\"RES_TYPE\" INTEGER NOT NULL ," + // 8: resType
                "\"IS_MV\" INTEGER NOT NULL ," + // 9: is_mv
                "\"ARTIST\" TEXT," + // 10: artist
                "\"ARTISTID\" TEXT," + // 11: artistid
                "\"ARTIST_TYPE\" TEXT," + // 12: artistType
                "\"ARTIST_PIC\" TEXT," + // 13: artist_pic
                "\"RES_FROM\" TEXT," + // 14: resFrom
                "\"DATE\" TEXT," + // 15: date
                "\"DESC\" TEXT," + // 16: desc
                "\"LEN\" INTEGER NOT NULL ," + // 17: len
                "\"JUMP_HOME\" INTEGER NOT NULL ," + // 18: jump_home
                "\"SORT\" INTEGER NOT NULL ," + // 19: sort
                "\"CLICK_COUNT\" INTEGER NOT NULL );"); // 20: clickCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop on a fresh database from failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongListEntity entity) {
        // The statement is reused across entities. Clearing it stops a previous entity's value
        // from staying in a slot whose field is null here, so such fields are stored as NULL.
        stmt.clearBindings();

        // A null _id is left unbound, so the insert stores NULL in the key column and SQLite
        // assigns the next row id. updateKeyAfterInsert then writes that id back.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(5, pics);
        }

        String pic_uri = entity.getPic_uri();
        if (pic_uri != null) {
            stmt.bindString(6, pic_uri);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(7, long_pic);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        // Primitive fields are bound unconditionally. A value of 0 is stored as 0, not NULL, as
        // the NOT NULL columns require.
        stmt.bindLong(9, entity.getResType());
        stmt.bindLong(10, entity.getIs_mv());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(11, artist);
        }

        String artistid = entity.getArtistid();
        if (artistid != null) {
            stmt.bindString(12, artistid);
        }

        String artistType = entity.getArtistType();
        if (artistType != null) {
            stmt.bindString(13, artistType);
        }

        String artist_pic = entity.getArtist_pic();
        if (artist_pic != null) {
            stmt.bindString(14, artist_pic);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(15, resFrom);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(16, date);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        stmt.bindLong(18, entity.getLen());
        stmt.bindLong(19, entity.getJump_home());
        stmt.bindLong(20, entity.getSort());
        stmt.bindLong(21, entity.getClickCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongListEntity entity) {
        // These are the same bindings as the DatabaseStatement overload. Any column change must be
        // made in both, with matching indexes.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(5, pics);
        }

        String pic_uri = entity.getPic_uri();
        if (pic_uri != null) {
            stmt.bindString(6, pic_uri);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(7, long_pic);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        stmt.bindLong(9, entity.getResType());
        stmt.bindLong(10, entity.getIs_mv());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(11, artist);
        }

        String artistid = entity.getArtistid();
        if (artistid != null) {
            stmt.bindString(12, artistid);
        }

        String artistType = entity.getArtistType();
        if (artistType != null) {
            stmt.bindString(13, artistType);
        }

        String artist_pic = entity.getArtist_pic();
        if (artist_pic != null) {
            stmt.bindString(14, artist_pic);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(15, resFrom);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(16, date);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        stmt.bindLong(18, entity.getLen());
        stmt.bindLong(19, entity.getJump_home());
        stmt.bindLong(20, entity.getSort());
        stmt.bindLong(21, entity.getClickCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of _id in the cursor row; column n of this table is read at offset +
        // n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SongListEntity readEntity(Cursor cursor, int offset) {
        // Only nullable columns get null checks. int columns use getInt directly, which relies on
        // them being NOT NULL. The arguments follow the constructor's order, which must match the
        // column order.
        SongListEntity entity = new SongListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pics
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic_uri
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // long_pic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.getInt(offset + 8), // resType
            cursor.getInt(offset + 9), // is_mv
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // artist
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // artistid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // artistType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // artist_pic
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // resFrom
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // date
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // desc
            cursor.getInt(offset + 17), // len
            cursor.getInt(offset + 18), // jump_home
            cursor.getInt(offset + 19), // sort
            cursor.getInt(offset + 20) // clickCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongListEntity entity, int offset) {
        // Refills an existing instance column by column, using the same positions as the
        // constructor call above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPics(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic_uri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLong_pic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResType(cursor.getInt(offset + 8));
        entity.setIs_mv(cursor.getInt(offset + 9));
        entity.setArtist(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArtistid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArtistType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArtist_pic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResFrom(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLen(cursor.getInt(offset + 17));
        entity.setJump_home(cursor.getInt(offset + 18));
        entity.setSort(cursor.getInt(offset + 19));
        entity.setClickCount(cursor.getInt(offset + 20));
     }

    @Override
    protected final Long updateKeyAfterInsert(SongListEntity entity, long rowId) {
        // Writes the row id back so hasKey becomes true and later update or delete calls address
        // the inserted row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongListEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongListEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(SongListEntity entity) {
        // Runs the base attach first, then hands the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the to-many relationship of MusicEntity to its song lists. */
    public List<SongListEntity> _queryMusicEntity_SongListEntities(Long MId) {
        // The lock only guards the one-time build of the shared query, so two threads cannot both
        // build it.
        synchronized (this) {
            if (musicEntity_SongListEntitiesQuery == null) {
                QueryBuilder<SongListEntity> queryBuilder = queryBuilder();
                // Joins JoinMusicList on its LId column and keeps the rows whose MId matches. The
                // MId given here is only the value baked in by the first build.
                queryBuilder.join(JoinMusicList.class, JoinMusicListDao.Properties.LId)
                    .where(JoinMusicListDao.Properties.MId.eq(MId));
                musicEntity_SongListEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<SongListEntity> query = musicEntity_SongListEntitiesQuery.forCurrentThread();
        // Parameter 0 is the MId condition. It must be set on every call, because the built query
        // still holds the MId of the call that built it. For example, a first call with 5 builds
        // the query, and a later call with 8 sets 8 here.
        query.setParameter(0, MId);
        return query.list();
    }


}
