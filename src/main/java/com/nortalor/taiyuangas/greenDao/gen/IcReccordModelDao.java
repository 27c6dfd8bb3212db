package com.nortalor.taiyuangas.greenDao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nortalor.taiyuangas.greenDao.IcReccordModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IC_RECCORD_MODEL", in the form greenDAO generates.
 */
public class IcReccordModelDao extends AbstractDao<IcReccordModel, Long> {

    public static final String TABLENAME = "IC_RECCORD_MODEL";

    /**
     * Properties of entity IcReccordModel, used for queries.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property userIdProperty = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property transactionBatchNumProperty = new Property(2, String.class, "transactionBatchNum", false, "TRANSACTION_BATCH_NUM");
        public static final Property cardTypeProperty = new Property(3, String.class, "cardType", false, "CARD_TYPE");
        public static final Property stepProperty = new Property(4, String.class, "step", false, "STEP");
        public static final Property statusProperty = new Property(5, String.class, "status", false, "STATUS");
        public static final Property messageProperty = new Property(6, String.class, "message", false, "MESSAGE");
    }

    public IcReccordModelDao(DaoConfig config) {
        super(config);
    }

    public IcReccordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"IC_RECCORD_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"USER_ID\" TEXT,\"TRANSACTION_BATCH_NUM\" TEXT,\"CARD_TYPE\" TEXT,\"STEP\" TEXT,\"STATUS\" TEXT,\"MESSAGE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IC_RECCORD_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IcReccordModel entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IcReccordModel entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    private static Object[] values(IcReccordModel entity) {
        return new Object[]{entity.getId(), entity.getUserId(), entity.getTransactionBatchNum(), entity.getCardType(),
                entity.getStep(), entity.getStatus(), entity.getMessage()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public IcReccordModel readEntity(Cursor cursor, int offset) {
        return new IcReccordModel(readKey(cursor, offset), text(cursor, offset + 1), text(cursor, offset + 2),
                text(cursor, offset + 3), text(cursor, offset + 4), text(cursor, offset + 5), text(cursor, offset + 6));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, IcReccordModel entity, int offset) {
        throw new UnsupportedOperationException("IcReccordModel has no setters for its columns");
    }

    @Override
    protected final Long updateKeyAfterInsert(IcReccordModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IcReccordModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(IcReccordModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
