/*
 * Supplies the open helper that DatabaseManager uses, replacing greenDAO's upgrade step with a
 * MigrationHelper run. That run gets callbacks to the generated create and drop methods and the
 * list of DAO classes to migrate.
 */
package com.nortalor.taiyuangas.greenDao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nortalor.taiyuangas.greenDao.gen.DaoMaster;
import com.nortalor.taiyuangas.greenDao.gen.IcReccordModelDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper  extends DaoMaster.OpenHelper{

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Only IcReccordModelDao is passed to migrate, so any entity added to the schema must also be
     * appended to this class list to be included in the migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // TODO: 此处记得添加跟新的表
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                // Delegates to the generated DaoMaster code, which covers every entity in the
                // schema, not only the class listed below.
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        },IcReccordModelDao.class);
    }
}
