/*
 * Keeps one process-wide helper whose DaoSession is created by setupGreenDao on the database file
 * zwy.db. getDaoSession returns null until that setup has run, so setupGreenDao must be called
 * first.
 */
package com.jalvetor.zwy.greendao;

import android.content.Context;

import com.jalvetor.zwy.bean.DaoMaster;
import com.jalvetor.zwy.bean.DaoSession;

/**
 * Opens the app's local SQLite database once and keeps the greenDAO session on it.
 */
public class GreenDaoHelper {
    private static final String DB_NAME = "zwy.db";
    private static GreenDaoHelper instance;
    private DaoSession daoSession;

    /**
     * Synchronized, so two threads calling at once still get a single helper.
     */
    public static synchronized GreenDaoHelper getInstance() {
        if (instance == null) {
            instance = new GreenDaoHelper();
        }
        return instance;
    }

    public void setupGreenDao(Context context) {
        // Opens the database, creating it if needed, and takes a writable handle; calling setup
        // again opens a new helper and replaces the session.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
