/*
 * Maps VideoParse to the VIDEO_PARSE table for greenDAO. DaoMaster uses the static DDL helpers,
 * bindValues writes an entity into a statement, readKey and readEntity read a cursor row, and
 * greenDAO calls the key hooks around inserts and identity lookups. Column positions are shared by
 * Properties, the CREATE statement, bindValues and readEntity. A new column therefore has to be
 * added to all four in the same position.
 */
package cn.dordarix.qsy.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PARSE", in greenDAO's generated shape (written by hand: no generator runs).
 */
public class VideoParseDao extends AbstractDao<VideoParse, Long> {

    public static final String TABLENAME = "VIDEO_PARSE";

    /**
     * Ordinals 0 to 5 follow the column order used for both cursor reads and statement bindings.
     * Id is the primary key, stored in column "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property VideoSource = new Property(3, String.class, "videoSource", false, "VIDEO_SOURCE");
        public final static Property VideoRawUrl = new Property(4, String.class, "videoRawUrl", false, "VIDEO_RAW_URL");
        public final static Property VideoCover = new Property(5, String.class, "videoCover", false, "VIDEO_COVER");
    }

    public VideoParseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS makes repeated calls harmless. AUTOINCREMENT on the
        // INTEGER PRIMARY KEY means SQLite never reuses ids of deleted rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VIDEO_PARSE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VIDEO_NAME\" TEXT,\"VIDEO_PATH\" TEXT,"
                + "\"VIDEO_SOURCE\" TEXT,\"VIDEO_RAW_URL\" TEXT,\"VIDEO_COVER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PARSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoParse entity) {
        // Clears values left from the statement's previous use, so any parameter not bound below
        // is NULL rather than stale.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getVideoName(), entity.getVideoPath(), entity.getVideoSource(),
                entity.getVideoRawUrl(), entity.getVideoCover()};
        // Parameters are 1-based and slot 1 holds the id, so values[i] goes to slot i + 2:
        // videoName to 2, videoCover to 6. Null values stay unbound and are stored as NULL.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoParse entity) {
        // Wraps the raw SQLite statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column; the other five columns follow at offset +
        // 1 to offset + 5.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoParse readEntity(Cursor cursor, int offset) {
        VideoParse entity = new VideoParse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoParse entity, int offset) {
        // Example: with offset 0, _id is read from column 0 and VIDEO_COVER from column 5.
        entity.setId(readKey(cursor, offset));
        entity.setVideoName(str(cursor, offset + 1));
        entity.setVideoPath(str(cursor, offset + 2));
        entity.setVideoSource(str(cursor, offset + 3));
        entity.setVideoRawUrl(str(cursor, offset + 4));
        entity.setVideoCover(str(cursor, offset + 5));
    }

    /**
     * Returns null for SQL NULL instead of depending on what getString does with it.
     */
    private static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoParse entity, long rowId) {
        // Writes the new row id back into the object, so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoParse entity) {
        // A null entity and an unsaved entity both give null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoParse entity) {
        // Unlike getKey, this has no null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows can be changed with update(), not only inserted.
        return true;
    }
}
