/*
 * Opens one shared greenDAO session on a writable SQLite database named "database", through
 * MySQLiteOpenHelper so that version upgrades go through its migration. The holder class creates
 * the instance on the first getInstance call, and that call is what opens the database.
 */
package com.nortalor.taiyuangas.greenDao.utils;

import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.greenDao.gen.DaoMaster;
import com.nortalor.taiyuangas.greenDao.gen.DaoSession;

public class DatabaseManager {
    private DaoSession daoSession;
    private DaoMaster daoMaster;


    private static class Holder{
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }
    private DatabaseManager(){
        init();
    }

    public static DatabaseManager getInstance(){
        return Holder.INSTANCE;
    }

    private void init(){
        MigrationHelper.DEBUG = true;   //如果是debug模式，则日志会打印出来
        // App.getInstance() must already return a usable context before anything first calls
        // getInstance here.
        MySQLiteOpenHelper helper  = new MySQLiteOpenHelper(App.getInstance(), "database", null);
        this.daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newDaoSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
