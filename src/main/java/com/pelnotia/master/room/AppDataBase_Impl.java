/*
 * Supplies Room with the concrete schema, open logic and DAO instances behind AppDataBase.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 1. That delegate creates or
 * drops the six tables, checks each existing table against the expected layout, and on open wires
 * the database into this object before running the registered callbacks. createInvalidationTracker
 * watches the same six table names, so writes through the DAOs can notify observers. Each DAO
 * getter builds its implementation lazily under a lock on this object and then reuses it.
 * clearAllTables empties every table inside one transaction.
 */
package com.pelnotia.master.room;

import android.content.Context;

import app.data.dao.AppAccelerateInfoDao;
import app.data.dao.AppAccelerateInfoDao_Impl;
import app.data.dao.BackUpContactDao;
import app.data.dao.BackUpContactDao_Impl;
import app.data.dao.ItemDao;
import app.data.dao.NotificationInfoDao;
import app.data.dao.NotificationInfoDao_Impl;
import app.data.dao.PhotoInfoDao;
import app.data.dao.PhotoInfoDao_Impl;
import app.data.dao.PrivateContactDaoImpl;
import app.data.dao.PrivatePhotoDao;
import app.data.dao.PrivatePhotoDaoImpl;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * These fields are volatile so the unlocked first check in each DAO getter sees a fully
     * constructed DAO once another thread has assigned it. Each one stays null until its getter is
     * first called.
     */
    public volatile PhotoInfoDao _photoInfoDao;
    public volatile ItemDao _privateContactDao;
    public volatile NotificationInfoDao _notificationDao;
    public volatile BackUpContactDao _backUpContactDao;
    public volatile PrivatePhotoDao _privatePhotoDao;
    public volatile AppAccelerateInfoDao _appAccelerateDao;

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow (FTS) tables and no views. Only the
        // six listed table names are tracked, so a new entity table must also be added here or its
        // observers are never notified.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, "photo_info", "private_photo", "private_contact", "back_up_contact", "notification_info", "app_accelerate_info");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The 1 is the schema version. The open helper stores the first hash string passed after
        // this delegate in room_master_table and compares it on later opens, to detect a database
        // whose schema does not match this code.
        final androidx.room.RoomOpenHelper _db = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The id column has no AUTOINCREMENT here, so callers must supply each photo_info
                // id, and inserting an existing id conflicts. The lat, lon and city columns may
                // hold NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_info` (`id` INTEGER NOT NULL, `photo_finger` TEXT NOT NULL, `file_uri_str` TEXT NOT NULL, `photo_resolution` INTEGER NOT NULL, `lat` REAL, `lon` REAL, `city` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT lets SQLite assign ids, so an inserted row with id 0 gets the next
                // free value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `private_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                // As in photo_info, the id is supplied by the caller. Only avatar_path may be
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `private_contact` (`spellLetter` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone_nums` TEXT NOT NULL, `avatar_path` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `back_up_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `count` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `post_time` INTEGER NOT NULL, `tag` TEXT, `key` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_accelerate_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL)");
                // The master table holds the identity hash. INSERT OR REPLACE keeps a single row
                // under key 42, even when the tables are created again after a destructive drop.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '229e21ea2b80b93f0f97a5ad8936c21b')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops only the six entity tables and leaves room_master_table in place, so
                // createAllTables can rebuild the schema and overwrite the hash row.
                _db.execSQL("DROP TABLE IF EXISTS `photo_info`");
                _db.execSQL("DROP TABLE IF EXISTS `private_photo`");
                _db.execSQL("DROP TABLE IF EXISTS `private_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `back_up_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_info`");
                _db.execSQL("DROP TABLE IF EXISTS `app_accelerate_info`");
                // The callback list can be null when none were registered, so the null check skips
                // the loop. Each callback is told about the destructive migration after the tables
                // are already gone.
                if (getPreDropCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getPreDropCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        androidx.room.RoomDatabase.Callback callback = (androidx.room.RoomDatabase.Callback)getPreDropCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Runs the onCreate hook of each registered callback after the tables have been
                // created for a new database file.
                if (getCreateCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getCreateCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        androidx.room.RoomDatabase.Callback callback = (androidx.room.RoomDatabase.Callback)getCreateCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The order matters here. mDatabase must be assigned and the invalidation tracker
                // initialised before any user callback runs, so that a callback can use the
                // database and its writes are tracked.
                AppDataBase_Impl.assignDatabase(AppDataBase_Impl.this, _db);
                AppDataBase_Impl.initInternal(AppDataBase_Impl.this,_db);
                if (getOpenCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getOpenCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        androidx.room.RoomDatabase.Callback callback = (androidx.room.RoomDatabase.Callback)getOpenCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrating. This schema declares no FTS tables,
                // so it normally finds nothing to drop.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Validation builds the expected layout of each table in turn and compares it with
                // what TableInfo.read finds in the open file. The first mismatch returns false
                // with an expected-versus-found message, and the remaining tables are not checked.
                // In each Column, the third argument is the NOT NULL flag and the fourth is the
                // position in the primary key, where 1 means the only key column and 0 means not
                // part of the key. For example, if the file's photo_info lacks the city column,
                // equals fails here and the message names photo_info.
                HashMap<String, TableInfo.Column> _columnsPhotoInfo = new HashMap<>(7);
                _columnsPhotoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoInfo.put("photo_finger", new TableInfo.Column("photo_finger", "TEXT", true, 0, null, 1));
                _columnsPhotoInfo.put("file_uri_str", new TableInfo.Column("file_uri_str", "TEXT", true, 0, null, 1));
                _columnsPhotoInfo.put("photo_resolution", new TableInfo.Column("photo_resolution", "INTEGER", true, 0, null, 1));
                _columnsPhotoInfo.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
                _columnsPhotoInfo.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
                _columnsPhotoInfo.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                // There are no foreign keys or indices, so a table whose file copy has an extra
                // index also fails the comparison.
                HashSet<TableInfo.ForeignKey> _foreignKeysPhotoInfo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPhotoInfo = new HashSet<>(0);
                TableInfo _infoPhotoInfo = new TableInfo("photo_info", _columnsPhotoInfo, _foreignKeysPhotoInfo, _indicesPhotoInfo);
                TableInfo _existingPhotoInfo = TableInfo.read(_db, "photo_info");
                if (!_infoPhotoInfo.equals(_existingPhotoInfo)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "photo_info(com.pelnotia.master.room.entity.PhotoInfo).\n Expected:\n" + _infoPhotoInfo + "\n Found:\n" + _existingPhotoInfo);
                } else {
                    // The capacity of 3 matches the three columns put below. Every table follows
                    // the same build-read-compare pattern.
                    HashMap<String, TableInfo.Column> _columnsPrivatePhoto = new HashMap<>(3);
                    _columnsPrivatePhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    _columnsPrivatePhoto.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                    _columnsPrivatePhoto.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysPrivatePhoto = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesPrivatePhoto = new HashSet<>(0);
                    TableInfo _infoPrivatePhoto = new TableInfo("private_photo", _columnsPrivatePhoto, _foreignKeysPrivatePhoto, _indicesPrivatePhoto);
                    TableInfo _existingPrivatePhoto = TableInfo.read(_db, "private_photo");
                    if (!_infoPrivatePhoto.equals(_existingPrivatePhoto)) {
                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "private_photo(com.pelnotia.master.room.entity.PrivatePhoto).\n Expected:\n" + _infoPrivatePhoto + "\n Found:\n" + _existingPrivatePhoto);
                    } else {
                        HashMap<String, TableInfo.Column> _columnsPrivateContact = new HashMap<>(5);
                        _columnsPrivateContact.put("spellLetter", new TableInfo.Column("spellLetter", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsPrivateContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("phone_nums", new TableInfo.Column("phone_nums", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("avatar_path", new TableInfo.Column("avatar_path", "TEXT", false, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysPrivateContact = new HashSet<>(0);
                        HashSet<TableInfo.Index> _indicesPrivateContact = new HashSet<>(0);
                        TableInfo _infoPrivateContact = new TableInfo("private_contact", _columnsPrivateContact, _foreignKeysPrivateContact, _indicesPrivateContact);
                        TableInfo _existingPrivateContact = TableInfo.read(_db, "private_contact");
                        if (!_infoPrivateContact.equals(_existingPrivateContact)) {
                            return new androidx.room.RoomOpenHelper.ValidationResult(false, "private_contact(com.pelnotia.master.room.entity.PrivateContact).\n Expected:\n" + _infoPrivateContact + "\n Found:\n" + _existingPrivateContact);
                        } else {
                            HashMap<String, TableInfo.Column> _columnsBackUpContact = new HashMap<>(5);
                            _columnsBackUpContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            _columnsBackUpContact.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                            _columnsBackUpContact.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                            _columnsBackUpContact.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                            _columnsBackUpContact.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                            HashSet<TableInfo.ForeignKey> _foreignKeysBackUpContact = new HashSet<>(0);
                            HashSet<TableInfo.Index> _indicesBackUpContact = new HashSet<>(0);
                            TableInfo _infoBackUpContact = new TableInfo("back_up_contact", _columnsBackUpContact, _foreignKeysBackUpContact, _indicesBackUpContact);
                            TableInfo _existingBackUpContact = TableInfo.read(_db, "back_up_contact");
                            if (!_infoBackUpContact.equals(_existingBackUpContact)) {
                                return new androidx.room.RoomOpenHelper.ValidationResult(false, "back_up_contact(com.pelnotia.master.room.entity.BackUpContact).\n Expected:\n" + _infoBackUpContact + "\n Found:\n" + _existingBackUpContact);
                            } else {
                                HashMap<String, TableInfo.Column> _columnsNotificationInfo = new HashMap<>(7);
                                _columnsNotificationInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                _columnsNotificationInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("post_time", new TableInfo.Column("post_time", "INTEGER", true, 0, null, 1));
                                _columnsNotificationInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                                _columnsNotificationInfo.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                                HashSet<TableInfo.ForeignKey> _foreignKeysNotificationInfo = new HashSet<>(0);
                                HashSet<TableInfo.Index> _indicesNotificationInfo = new HashSet<>(0);
                                TableInfo _infoNotificationInfo = new TableInfo("notification_info", _columnsNotificationInfo, _foreignKeysNotificationInfo, _indicesNotificationInfo);
                                TableInfo _existingNotificationInfo = TableInfo.read(_db, "notification_info");
                                if (!_infoNotificationInfo.equals(_existingNotificationInfo)) {
                                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "notification_info(com.pelnotia.master.room.entity.NotificationInfo).\n Expected:\n" + _infoNotificationInfo + "\n Found:\n" + _existingNotificationInfo);
                                } else {
                                    HashMap<String, TableInfo.Column> _columnsAppAccelerateInfo = new HashMap<>(3);
                                    _columnsAppAccelerateInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                    _columnsAppAccelerateInfo.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
                                    _columnsAppAccelerateInfo.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
                                    HashSet<TableInfo.ForeignKey> _foreignKeysAppAccelerateInfo = new HashSet<>(0);
                                    HashSet<TableInfo.Index> _indicesAppAccelerateInfo = new HashSet<>(0);
                                    TableInfo _infoAppAccelerateInfo = new TableInfo("app_accelerate_info", _columnsAppAccelerateInfo, _foreignKeysAppAccelerateInfo, _indicesAppAccelerateInfo);
                                    TableInfo _existingAppAccelerateInfo = TableInfo.read(_db, "app_accelerate_info");
                                    if (!_infoAppAccelerateInfo.equals(_existingAppAccelerateInfo)) {
                                        return new androidx.room.RoomOpenHelper.ValidationResult(false, "app_accelerate_info(com.pelnotia.master.room.entity.AppAccelerateInfo).\n Expected:\n" + _infoAppAccelerateInfo + "\n Found:\n" + _existingAppAccelerateInfo);
                                    } else {
                                        // Only when all six tables match does the open proceed as
                                        // valid.
                                        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Nothing needs to run after a migration.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {}
        }, "229e21ea2b80b93f0f97a5ad8936c21b", "b28e64533ae28a75b2b9e14e5ed6cea5");
        // Builds the SQLite helper configuration from the database name Room was given, with the
        // RoomOpenHelper as its callback. The configured factory then creates the helper that
        // actually opens the file.
        Context context = configuration.context;
        String name = configuration.name;
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder configBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context);
        configBuilder.name(name);
        configBuilder.callback(_db);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration cconf = configBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(cconf);
    }

    /**
     * Empties the six tables in one transaction; RoomDatabase declares it abstract.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // on the builder.
        assertNotMainThread();
        // Getting the writable database first opens the file, which may create or validate the
        // schema before the transaction starts.
        androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // The order of deletes does not matter because no table declares foreign keys. DELETE
            // leaves SQLite's AUTOINCREMENT counters in place, so rows inserted afterwards in
            // private_photo and similar tables continue from the old highest id.
            for (String table : new String[]{"photo_info", "private_photo", "private_contact", "back_up_contact", "notification_info", "app_accelerate_info"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // If any DELETE throws, this line is skipped, and endTransaction rolls back, leaving
            // all six tables unchanged.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Each DAO getter uses the same pattern. A fast unlocked read returns the existing DAO.
     * Otherwise, under a lock on this database, it checks again and creates the DAO, so each DAO
     * is built once per database object.
     */
    @Override
    public NotificationInfoDao getNotificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationInfoDao_Impl(this);
                }
                return _notificationDao;
            }
        }
    }

    @Override
    public ItemDao getPrivateContactDao() {
        if (_privateContactDao != null) {
            return _privateContactDao;
        } else {
            synchronized(this) {
                if (_privateContactDao == null) {
                    _privateContactDao = new PrivateContactDaoImpl(this);
                }
                return _privateContactDao;
            }
        }
    }

    @Override
    public BackUpContactDao getBackUpContactDao() {
        if (_backUpContactDao != null) {
            return _backUpContactDao;
        } else {
            synchronized(this) {
                if (_backUpContactDao == null) {
                    _backUpContactDao = new BackUpContactDao_Impl(this);
                }
                return _backUpContactDao;
            }
        }
    }

    @Override
    public PrivatePhotoDao getPrivatePhotoDao() {
        if (_privatePhotoDao != null) {
            return _privatePhotoDao;
        } else {
            synchronized(this) {
                if (_privatePhotoDao == null) {
                    _privatePhotoDao = new PrivatePhotoDaoImpl(this);
                }
                return _privatePhotoDao;
            }
        }
    }

    @Override
    public AppAccelerateInfoDao getAppAccelerateDao() {
        if (_appAccelerateDao != null) {
            return _appAccelerateDao;
        } else {
            synchronized(this) {
                if (_appAccelerateDao == null) {
                    _appAccelerateDao = new AppAccelerateInfoDao_Impl(this);
                }

                return _appAccelerateDao;
            }
        }
    }

    @Override
    public PhotoInfoDao getPhotoInfoDao() {
        if (_photoInfoDao != null) {
            return _photoInfoDao;
        } else {
            synchronized(this) {
                 {
                    if (_photoInfoDao == null) {
                        _photoInfoDao = new PhotoInfoDao_Impl(this);
                    }

                    return _photoInfoDao;
                }
            }
        }
    }

    /**
     * Stores the opened SQLite handle in the inherited mDatabase field, which RoomDatabase uses to
     * tell whether the database is open. It returns the same handle it was given.
     */
    public static androidx.sqlite.db.SupportSQLiteDatabase assignDatabase(AppDataBase_Impl instance, androidx.sqlite.db.SupportSQLiteDatabase database) {
        instance.mDatabase = database;
        return database;
    }

    /**
     * Sets up the invalidation tracker on the newly opened handle, so the tracked tables report
     * changes from then on.
     */
    public static void initInternal(AppDataBase_Impl instance, androidx.sqlite.db.SupportSQLiteDatabase _db){
        instance.internalInitInvalidationTracker(_db);
    }

    // Accessors for the inherited callback list, used by the open helper delegate.
    public static List getOpenCallbacks(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getOpenCallbacksItems(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getOpenCallbackList(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    /**
     * Used by dropAllTables both to test for null and to size and index the loop. Like the others,
     * it returns mCallbacks.
     */
    public static List getPreDropCallbacks(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getPreDropCallbackList(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getPreDropCallbacksItems(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    /**
     * Used by onCreate in the delegate. Like the others, it returns mCallbacks.
     */
    public static List getCreateCallbacks(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getCreateCallbackList(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }

    public static List getCreateCallbacksItems(AppDataBase_Impl instance){
        return instance.mCallbacks;
    }
}
