/*
 * Maps MusicEntity objects to and from rows of the MUSIC_ENTITY SQLite table on top of greenDAO's
 * AbstractDao, keyed by the Long _id column. Properties, createTable, both bindValues overloads
 * and both readEntity overloads all rely on one column order: a property's ordinal is its cursor
 * offset and, plus one, its statement bind index. The daysPlayCount map is kept in a TEXT column
 * through a MusicPlayConverter shared by the write and read paths. Loaded entities receive this
 * DAO's DaoSession, and a cached join query returns the entities linked to a SongListEntity
 * through JoinMusicList rows.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_ENTITY".
*/
public class MusicEntityDao extends AbstractDao<MusicEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells out "MUSIC_ENTITY" itself instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MUSIC_ENTITY";

    /**
     * Properties of entity MusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; a null value marks an entity
         * that has not been inserted yet, which hasKey reports as false.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(4, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(5, String.class, "authorType", false, "AUTHOR_TYPE");
        /**
         * A second identifier held as TEXT, separate from the numeric _id key; createTable marks
         * it UNIQUE, so two rows with the same non-null id cannot coexist, while SQLite still
         * allows several rows whose ID is NULL.
         */
        public final static Property Id = new Property(6, String.class, "id", false, "ID");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Lrc = new Property(8, String.class, "lrc", false, "LRC");
        public final static Property Album = new Property(9, String.class, "album", false, "ALBUM");
        public final static Property Mus_school = new Property(10, String.class, "mus_school", false, "MUS_SCHOOL");
        public final static Property Publish_date = new Property(11, String.class, "publish_date", false, "PUBLISH_DATE");
        public final static Property Created_at = new Property(12, String.class, "created_at", false, "CREATED_AT");
        public final static Property Is_my = new Property(13, String.class, "is_my", false, "IS_MY");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property Path = new Property(15, String.class, "path", false, "PATH");
        public final static Property Desc = new Property(16, String.class, "desc", false, "DESC");
        public final static Property FileName = new Property(17, String.class, "fileName", false, "FILE_NAME");
        /**
         * Primitive boolean properties map to INTEGER NOT NULL columns holding 1 or 0, and they
         * are bound and read without any null check.
         */
        public final static Property IsLocalSonglist = new Property(18, boolean.class, "isLocalSonglist", false, "IS_LOCAL_SONGLIST");
        public final static Property FileSize = new Property(19, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsDownload = new Property(20, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsDownloadSuccess = new Property(21, boolean.class, "isDownloadSuccess", false, "IS_DOWNLOAD_SUCCESS");
        public final static Property IsLocalMusic = new Property(22, boolean.class, "isLocalMusic", false, "IS_LOCAL_MUSIC");
        public final static Property Progress = new Property(23, String.class, "progress", false, "PROGRESS");
        public final static Property Sort = new Property(24, int.class, "sort", false, "SORT");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field itself is a LinkedHashMap<String, Integer>.
         */
        public final static Property DaysPlayCount = new Property(25, String.class, "daysPlayCount", false, "DAYS_PLAY_COUNT");
        public final static Property WeekPlayCount = new Property(26, int.class, "weekPlayCount", false, "WEEK_PLAY_COUNT");
        public final static Property MonthPlayCount = new Property(27, int.class, "monthPlayCount", false, "MONTH_PLAY_COUNT");
        public final static Property LastPlayTime = new Property(28, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        public final static Property Country = new Property(29, String.class, "country", false, "COUNTRY");
        public final static Property Time = new Property(30, String.class, "time", false, "TIME");
        public final static Property Duration = new Property(31, long.class, "duration", false, "DURATION");
        public final static Property Likecount = new Property(32, long.class, "likecount", false, "LIKECOUNT");
        public final static Property Is_mv = new Property(33, int.class, "is_mv", false, "IS_MV");
        /**
         * The only double property, stored in a REAL NOT NULL column and bound with bindDouble.
         */
        public final static Property Fenshu = new Property(34, double.class, "fenshu", false, "FENSHU");
        public final static Property IsOldPlay = new Property(35, boolean.class, "isOldPlay", false, "IS_OLD_PLAY");
    }

    /**
     * Stays null when the one-argument constructor is used, and in that case attachEntity hands
     * null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _querySongListEntity_MusicEntities and reused for every
     * later call; it is created under synchronized(this).
     */
    private Query<MusicEntity> songListEntity_MusicEntitiesQuery;
    /**
     * One converter per DAO instance, used by both bindValues overloads to write daysPlayCount and
     * by both readEntity overloads to rebuild it.
     */
    private final MusicPlayConverter daysPlayCountConverter = new MusicPlayConverter();


    /**
     * Builds the DAO without a session, so daoSession remains null.
     */
    public MusicEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it on to each entity it attaches.
     */
    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so it can
        // run on every start without failing once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must be listed in Properties ordinal order, because readEntity reads them by
        // position; the trailing comment on each line gives that ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ALBUM_ID\" TEXT," + // 1: albumId
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR\" TEXT," + // 3: author
                "\"AUTHOR_ID\" TEXT," + // 4: authorId
                "\"AUTHOR_TYPE\" TEXT," + // 5: authorType
                "\"ID\" TEXT UNIQUE ," + // 6: id
                "\"PIC\" TEXT," + // 7: pic
                "\"LRC\" TEXT," + // 8: lrc
                "\"ALBUM\" TEXT," + // 9: album
                "\"MUS_SCHOOL\" TEXT," + // 10: mus_school
                "\"PUBLISH_DATE\" TEXT," + // 11: publish_date
                "\"CREATED_AT\" TEXT," + // 12: created_at
                "\"IS_MY\" TEXT," + // 13: is_my
                "\"URL\" TEXT," + // 14: url
                "\"PATH\" TEXT," + // 15: path
                "\"DESC\" TEXT," + // 16: desc
                "\"FILE_NAME\" TEXT," + // 17: fileName
                "\"IS_LOCAL_SONGLIST\" INTEGER NOT NULL ," + // 18: isLocalSonglist
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 19: fileSize
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 20: isDownload
                "\"IS_DOWNLOAD_SUCCESS\" INTEGER NOT NULL ," + // 21: isDownloadSuccess
                "\"IS_LOCAL_MUSIC\" INTEGER NOT NULL ," + // 22: isLocalMusic
                "\"PROGRESS\" TEXT," + // 23: progress
                "\"SORT\" INTEGER NOT NULL ," + // 24: sort
                "\"DAYS_PLAY_COUNT\" TEXT," + // 25: daysPlayCount
                "\"WEEK_PLAY_COUNT\" INTEGER NOT NULL ," + // 26: weekPlayCount
                "\"MONTH_PLAY_COUNT\" INTEGER NOT NULL ," + // 27: monthPlayCount
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL ," + // 28: lastPlayTime
                "\"COUNTRY\" TEXT," + // 29: country
                "\"TIME\" TEXT," + // 30: time
                "\"DURATION\" INTEGER NOT NULL ," + // 31: duration
                "\"LIKECOUNT\" INTEGER NOT NULL ," + // 32: likecount
                "\"IS_MV\" INTEGER NOT NULL ," + // 33: is_mv
                "\"FENSHU\" REAL NOT NULL ," + // 34: fenshu
                "\"IS_OLD_PLAY\" INTEGER NOT NULL );"); // 35: isOldPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "MUSIC_ENTITY", which does
        // nothing when the table is missing, while false makes SQLite report an error in that
        // case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled insert or update statement from the entity, using bind index = property
     * ordinal + 1 (for example fileName, ordinal 17, goes to parameter 18). clearBindings runs
     * first because a statement is reused across entities; a skipped null field must end up NULL
     * rather than keep the previous entity's value. A null _id stays unbound, so on insert
     * SQLite's AUTOINCREMENT assigns the key.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(6, authorType);
        }
 
        String id_ = entity.getId();
        if (id_ != null) {
            stmt.bindString(7, id_);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String lrc = entity.getLrc();
        if (lrc != null) {
            stmt.bindString(9, lrc);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String mus_school = entity.getMus_school();
        if (mus_school != null) {
            stmt.bindString(11, mus_school);
        }
 
        String publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindString(12, publish_date);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }
 
        String is_my = entity.getIs_my();
        if (is_my != null) {
            stmt.bindString(14, is_my);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(16, path);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
        // Booleans become 1L for true and 0L for false, matching the getShort(...) != 0 test used
        // when reading them back.
        stmt.bindLong(19, entity.getIsLocalSonglist() ? 1L: 0L);
        stmt.bindLong(20, entity.getFileSize());
        stmt.bindLong(21, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsDownloadSuccess() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsLocalMusic() ? 1L: 0L);
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(24, progress);
        }
        stmt.bindLong(25, entity.getSort());
 
        // A null map leaves parameter 26 unbound, so the column is stored as NULL, and the readers
        // turn that NULL back into a null map instead of calling the converter.
        LinkedHashMap<String, Integer> daysPlayCount = entity.getDaysPlayCount();
        if (daysPlayCount != null) {
            stmt.bindString(26, daysPlayCountConverter.convertToDatabaseValue(daysPlayCount));
        }
        stmt.bindLong(27, entity.getWeekPlayCount());
        stmt.bindLong(28, entity.getMonthPlayCount());
        stmt.bindLong(29, entity.getLastPlayTime());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(30, country);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(31, time);
        }
        stmt.bindLong(32, entity.getDuration());
        stmt.bindLong(33, entity.getLikecount());
        // The int value is widened to long for bindLong; readEntity reads it back with getInt.
        stmt.bindLong(34, entity.getIs_mv());
        stmt.bindDouble(35, entity.getFenshu());
        stmt.bindLong(36, entity.getIsOldPlay() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both
     * overloads must change together whenever a column is added, removed or reordered.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(6, authorType);
        }
 
        String id_ = entity.getId();
        if (id_ != null) {
            stmt.bindString(7, id_);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String lrc = entity.getLrc();
        if (lrc != null) {
            stmt.bindString(9, lrc);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String mus_school = entity.getMus_school();
        if (mus_school != null) {
            stmt.bindString(11, mus_school);
        }
 
        String publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindString(12, publish_date);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }
 
        String is_my = entity.getIs_my();
        if (is_my != null) {
            stmt.bindString(14, is_my);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(16, path);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
        stmt.bindLong(19, entity.getIsLocalSonglist() ? 1L: 0L);
        stmt.bindLong(20, entity.getFileSize());
        stmt.bindLong(21, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsDownloadSuccess() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsLocalMusic() ? 1L: 0L);
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(24, progress);
        }
        stmt.bindLong(25, entity.getSort());
 
        LinkedHashMap<String, Integer> daysPlayCount = entity.getDaysPlayCount();
        if (daysPlayCount != null) {
            stmt.bindString(26, daysPlayCountConverter.convertToDatabaseValue(daysPlayCount));
        }
        stmt.bindLong(27, entity.getWeekPlayCount());
        stmt.bindLong(28, entity.getMonthPlayCount());
        stmt.bindLong(29, entity.getLastPlayTime());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(30, country);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(31, time);
        }
        stmt.bindLong(32, entity.getDuration());
        stmt.bindLong(33, entity.getLikecount());
        stmt.bindLong(34, entity.getIs_mv());
        stmt.bindDouble(35, entity.getFenshu());
        stmt.bindLong(36, entity.getIsOldPlay() ? 1L: 0L);
    }

    /**
     * Lets the base class do its attach handling first, then gives the entity this DAO's
     * DaoSession.
     */
    @Override
    public final void attachEntity(MusicEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the primary key from the first column of this entity's block; NULL gives a null key
     * instead of the 0 that getLong would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which lets this entity's
        // columns sit after other columns in a row; with offset 5, for example, title comes from
        // column 7. Nullable columns are checked with isNull first, NOT NULL columns are read
        // directly, and booleans are decoded as getShort(...) != 0. Constructor arguments follow
        // ordinal order.
        MusicEntity entity = new MusicEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authorType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lrc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mus_school
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // publish_date
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // created_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // is_my
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // path
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // desc
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileName
            cursor.getShort(offset + 18) != 0, // isLocalSonglist
            cursor.getLong(offset + 19), // fileSize
            cursor.getShort(offset + 20) != 0, // isDownload
            cursor.getShort(offset + 21) != 0, // isDownloadSuccess
            cursor.getShort(offset + 22) != 0, // isLocalMusic
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // progress
            cursor.getInt(offset + 24), // sort
            cursor.isNull(offset + 25) ? null : daysPlayCountConverter.convertToEntityProperty(cursor.getString(offset + 25)), // daysPlayCount
            cursor.getInt(offset + 26), // weekPlayCount
            cursor.getInt(offset + 27), // monthPlayCount
            cursor.getLong(offset + 28), // lastPlayTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // country
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // time
            cursor.getLong(offset + 31), // duration
            cursor.getLong(offset + 32), // likecount
            cursor.getInt(offset + 33), // is_mv
            cursor.getDouble(offset + 34), // fenshu
            cursor.getShort(offset + 35) != 0 // isOldPlay
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column order and offsets as the
        // constructor-based overload, assigning every field, including _id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthorType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLrc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMus_school(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPublish_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated_at(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_my(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsLocalSonglist(cursor.getShort(offset + 18) != 0);
        entity.setFileSize(cursor.getLong(offset + 19));
        entity.setIsDownload(cursor.getShort(offset + 20) != 0);
        entity.setIsDownloadSuccess(cursor.getShort(offset + 21) != 0);
        entity.setIsLocalMusic(cursor.getShort(offset + 22) != 0);
        entity.setProgress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSort(cursor.getInt(offset + 24));
        // NULL stays null; any other text is turned back into a map by the same converter that
        // produced it in bindValues.
        entity.setDaysPlayCount(cursor.isNull(offset + 25) ? null : daysPlayCountConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setWeekPlayCount(cursor.getInt(offset + 26));
        entity.setMonthPlayCount(cursor.getInt(offset + 27));
        entity.setLastPlayTime(cursor.getLong(offset + 28));
        entity.setCountry(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDuration(cursor.getLong(offset + 31));
        entity.setLikecount(cursor.getLong(offset + 32));
        entity.setIs_mv(cursor.getInt(offset + 33));
        entity.setFenshu(cursor.getDouble(offset + 34));
        entity.setIsOldPlay(cursor.getShort(offset + 35) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // The rowId SQLite returns from the insert is written into _id; because _id is declared
        // INTEGER PRIMARY KEY, that rowId is the row's key value.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicEntity entity) {
        // False for an entity that has not been inserted yet, since its _id is still null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows stored entities to be updated.
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of SongListEntity to its music entities. */
    public List<MusicEntity> _querySongListEntity_MusicEntities(Long MusId) {
        // The lock makes sure only one thread builds and stores the shared query, even when
        // several threads make their first call at the same moment.
        synchronized (this) {
            if (songListEntity_MusicEntitiesQuery == null) {
                QueryBuilder<MusicEntity> queryBuilder = queryBuilder();
                // Joins JoinMusicList rows whose MId equals this entity's primary key, so each
                // matching link row yields one MusicEntity.
                Join join = queryBuilder.join(JoinMusicList.class, JoinMusicListDao.Properties.MId);
                // MusId is baked into the query only when it is first built; later calls replace
                // it through setParameter.
                WhereCondition condition = JoinMusicListDao.Properties.LId.eq(MusId);
                join.where(condition);
                songListEntity_MusicEntitiesQuery = queryBuilder.build();
            }
        }
        // Each call works from the thread-local copy of the shared query rather than the shared
        // query itself, with MusId applied after.
        Query<MusicEntity> query = songListEntity_MusicEntitiesQuery.forCurrentThread();
        // Parameter 0 is the LId value from the join condition, the only parameter in this query.
        // For example, if the query was built with 3, a later call with 7 sets it to 7 and returns
        // the songs linked to list 7.
        query.setParameter(0, MusId);
        // Runs the query and loads every matching entity into a list at once, each going through
        // readEntity and attachEntity.
        return query.list();
    }

}
