/*
 * Sets up the greenDAO database that holds HistoryLocalBeanDao's table. The constructors register
 * that DAO under schema version 1, and newSession hands the registered configs to a DaoSession.
 * OpenHelper creates the table when the database is first created. Sessions share the master's db
 * and daoConfigMap, so a DaoMaster must exist before any session.
 */
package com.jalvetor.zwy.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local database: creates its tables and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the master and OpenHelper; SQLiteOpenHelper compares it with the version stored
     * in the file to choose between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        HistoryLocalBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HistoryLocalBeanDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the Android database in StandardDatabase, so both constructors end in the same
     * registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryLocalBeanDao.class);
    }

    /**
     * Uses session-scoped identity, so within one session the same row comes back as the same
     * object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is first made. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a new database, where the table
            // cannot yet exist.
            createAllTables(db, false);
        }
    }
}
