package com.nortalor.taiyuangas.greenDao.utils;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the schema and keeps the rows: each table is renamed, the tables are created again,
 * and the columns both versions have are copied back.
 */
public class MigrationHelper {

    public static boolean DEBUG = false;

    public interface MigrationCallback {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, MigrationCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
            if (!columns(db, config.tablename).isEmpty()) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_TEMP\"");
            }
        }
        callback.createAllTables(db, false);
        for (DaoConfig config : configs) {
            List<String> old = columns(db, config.tablename + "_TEMP");
            StringBuilder kept = new StringBuilder();
            StringBuilder added = new StringBuilder();
            StringBuilder defaults = new StringBuilder();
            for (Property property : config.properties) {
                String column = property.columnName;
                if (old.contains(column)) {
                    kept.append(kept.length() == 0 ? "" : ",").append('"').append(column).append('"');
                } else if (property.type.isPrimitive()) {
                    added.append(",\"").append(column).append('"');
                    defaults.append(",0");
                }
            }
            if (kept.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + kept + added + ") SELECT " + kept + defaults + " FROM \"" + config.tablename + "_TEMP\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
            if (DEBUG) {
                Log.d("MigrationHelper", "migrated " + config.tablename + ": " + kept);
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }
}
