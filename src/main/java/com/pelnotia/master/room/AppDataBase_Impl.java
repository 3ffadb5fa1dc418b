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

import d.v.t.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Concrete database for six tables. It creates or drops them, checks the on-disk schema on open,
 * and builds one DAO per getter on first use.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Volatile so the unlocked first read in each getter sees a DAO only after it is fully
     * constructed.
     */
    public volatile PhotoInfoDao _photoInfoDao;
    public volatile PrivatePhotoDao _privateContactDao;
    public volatile ItemDao _notificationDao;
    public volatile BackUpContactDao _backUpContactDao;
    public volatile NotificationInfoDao _privatePhotoDao;
    public volatile AppAccelerateInfoDao _appAccelerateDao;

    @Override
    public d.v.g_2 e() {
        // No shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These six names must match the tables created and dropped in the delegate below. A table
        // added in one place but not the others breaks that match.
        return new d.v.g_2(this, shadowTablesMap, viewTables, "photo_info", "private_photo", "private_contact", "back_up_contact", "notification_info", "app_accelerate_info");
    }

    @Override
    public d.x.a.c_2 f(d.v.a_2 configuration) {
        // The first hash passed after this delegate must equal the value written into
        // room_master_table. A schema change needs the CREATE statements, the checks in g() and
        // that hash changed together.
        final d.v.l_2 _db = new d.v.l_2(configuration, new d.v.l_2.a_2(1) {
            @Override
            public void a(d.x.a.b_2 _db) {
                // IF NOT EXISTS makes a rerun harmless when the table is already present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_info` (`id` INTEGER NOT NULL, `photo_finger` TEXT NOT NULL, `file_uri_str` TEXT NOT NULL, `photo_resolution` INTEGER NOT NULL, `lat` REAL, `lon` REAL, `city` TEXT, PRIMARY KEY(`id`))");
                // In SQLite, AUTOINCREMENT stops ids of deleted rows from being reused. photo_info
                // and private_contact use a plain INTEGER primary key, which does not give that
                // guarantee.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `private_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `private_contact` (`spellLetter` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone_nums` TEXT NOT NULL, `avatar_path` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `back_up_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `count` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `post_time` INTEGER NOT NULL, `tag` TEXT, `key` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_accelerate_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id with INSERT OR REPLACE keeps exactly one row, so running this again
                // overwrites the hash instead of adding a row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '229e21ea2b80b93f0f97a5ad8936c21b')");
            }

            @Override
            public void b(d.x.a.b_2 _db) {
                // IF EXISTS lets the drop succeed even when only some of the tables exist.
                _db.execSQL("DROP TABLE IF EXISTS `photo_info`");
                _db.execSQL("DROP TABLE IF EXISTS `private_photo`");
                _db.execSQL("DROP TABLE IF EXISTS `private_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `back_up_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_info`");
                _db.execSQL("DROP TABLE IF EXISTS `app_accelerate_info`");
                if (getPreDropCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getPreDropCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        d.v.j_2.b_2 callback = (d.v.j_2.b_2)getPreDropCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.b(_db);
                    }
                }
            }

            @Override
            public void c(d.x.a.b_2 _db) {
                // A null list means no callbacks were registered, so the loop is skipped.
                if (getCreateCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getCreateCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        d.v.j_2.b_2 callback = (d.v.j_2.b_2)getCreateCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.a(_db);
                    }
                }
            }

            @Override
            public void d(d.x.a.b_2 _db) {
                // The handle is stored and the internal setup runs before any callback, so
                // callbacks already see an opened database.
                AppDataBase_Impl.assignDatabase(AppDataBase_Impl.this, _db);
                AppDataBase_Impl.initInternal(AppDataBase_Impl.this,_db);
                if (getOpenCallbacks(AppDataBase_Impl.this) != null) {
                    int size = getOpenCallbackList(AppDataBase_Impl.this).size();
                    for(int i = 0; i < size; ++i) {
                        d.v.j_2.b_2 callback = (d.v.j_2.b_2)getOpenCallbacksItems(AppDataBase_Impl.this).get(i);
                        callback.c(_db);
                    }
                }
            }

            @Override
            public void f(d.x.a.b_2 _db) {
                d.v.t.c_2.a(_db);
            }

            @Override
            public d.v.l_2.b_2 g(d.x.a.b_2 _db) {
                // Each table's expected shape is compared with what is on disk, in the order the
                // tables are created. The first mismatch returns false with both descriptions, and
                // the tables after it are not checked.
                HashMap<String, e_2.a_2> _columnsPhotoInfo = new HashMap<>(7);
                // The boolean follows the NOT NULL flags in the CREATE statements, and the fourth
                // argument is 1 only for the primary-key column. For example, lat and lon are
                // nullable REAL columns, so they get false and 0.
                _columnsPhotoInfo.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoInfo.put("photo_finger", new e_2.a_2("photo_finger", "TEXT", true, 0, null, 1));
                _columnsPhotoInfo.put("file_uri_str", new e_2.a_2("file_uri_str", "TEXT", true, 0, null, 1));
                _columnsPhotoInfo.put("photo_resolution", new e_2.a_2("photo_resolution", "INTEGER", true, 0, null, 1));
                _columnsPhotoInfo.put("lat", new e_2.a_2("lat", "REAL", false, 0, null, 1));
                _columnsPhotoInfo.put("lon", new e_2.a_2("lon", "REAL", false, 0, null, 1));
                _columnsPhotoInfo.put("city", new e_2.a_2("city", "TEXT", false, 0, null, 1));
                // Empty sets: the expected table declares no foreign keys and no indices.
                HashSet<e_2.b_2> _foreignKeysPhotoInfo = new HashSet<>(0);
                HashSet<e_2.d_2> _indicesPhotoInfo = new HashSet<>(0);
                e_2 _infoPhotoInfo = new e_2("photo_info", _columnsPhotoInfo, _foreignKeysPhotoInfo, _indicesPhotoInfo);
                e_2 _existingPhotoInfo = e_2.a(_db, "photo_info");
                if (!_infoPhotoInfo.equals(_existingPhotoInfo)) {
                    return new d.v.l_2.b_2(false, "photo_info(com.pelnotia.master.room.entity.PhotoInfo).\n Expected:\n" + _infoPhotoInfo + "\n Found:\n" + _existingPhotoInfo);
                } else {
                    HashMap<String, e_2.a_2> _columnsPrivatePhoto = new HashMap<>(3);
                    _columnsPrivatePhoto.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                    _columnsPrivatePhoto.put("type", new e_2.a_2("type", "INTEGER", true, 0, null, 1));
                    _columnsPrivatePhoto.put("path", new e_2.a_2("path", "TEXT", true, 0, null, 1));
                    HashSet<e_2.b_2> _foreignKeysPrivatePhoto = new HashSet<>(0);
                    HashSet<e_2.d_2> _indicesPrivatePhoto = new HashSet<>(0);
                    e_2 _infoPrivatePhoto = new e_2("private_photo", _columnsPrivatePhoto, _foreignKeysPrivatePhoto, _indicesPrivatePhoto);
                    e_2 _existingPrivatePhoto = e_2.a(_db, "private_photo");
                    if (!_infoPrivatePhoto.equals(_existingPrivatePhoto)) {
                        return new d.v.l_2.b_2(false, "private_photo(com.pelnotia.master.room.entity.PrivatePhoto).\n Expected:\n" + _infoPrivatePhoto + "\n Found:\n" + _existingPrivatePhoto);
                    } else {
                        HashMap<String, e_2.a_2> _columnsPrivateContact = new HashMap<>(5);
                        _columnsPrivateContact.put("spellLetter", new e_2.a_2("spellLetter", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                        _columnsPrivateContact.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("phone_nums", new e_2.a_2("phone_nums", "TEXT", true, 0, null, 1));
                        _columnsPrivateContact.put("avatar_path", new e_2.a_2("avatar_path", "TEXT", false, 0, null, 1));
                        HashSet<e_2.b_2> _foreignKeysPrivateContact = new HashSet<>(0);
                        HashSet<e_2.d_2> _indicesPrivateContact = new HashSet<>(0);
                        e_2 _infoPrivateContact = new e_2("private_contact", _columnsPrivateContact, _foreignKeysPrivateContact, _indicesPrivateContact);
                        e_2 _existingPrivateContact = e_2.a(_db, "private_contact");
                        if (!_infoPrivateContact.equals(_existingPrivateContact)) {
                            return new d.v.l_2.b_2(false, "private_contact(com.pelnotia.master.room.entity.PrivateContact).\n Expected:\n" + _infoPrivateContact + "\n Found:\n" + _existingPrivateContact);
                        } else {
                            HashMap<String, e_2.a_2> _columnsBackUpContact = new HashMap<>(5);
                            _columnsBackUpContact.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                            _columnsBackUpContact.put("path", new e_2.a_2("path", "TEXT", true, 0, null, 1));
                            _columnsBackUpContact.put("count", new e_2.a_2("count", "INTEGER", true, 0, null, 1));
                            _columnsBackUpContact.put("file_size", new e_2.a_2("file_size", "INTEGER", true, 0, null, 1));
                            _columnsBackUpContact.put("date", new e_2.a_2("date", "INTEGER", true, 0, null, 1));
                            HashSet<e_2.b_2> _foreignKeysBackUpContact = new HashSet<>(0);
                            HashSet<e_2.d_2> _indicesBackUpContact = new HashSet<>(0);
                            e_2 _infoBackUpContact = new e_2("back_up_contact", _columnsBackUpContact, _foreignKeysBackUpContact, _indicesBackUpContact);
                            e_2 _existingBackUpContact = e_2.a(_db, "back_up_contact");
                            if (!_infoBackUpContact.equals(_existingBackUpContact)) {
                                return new d.v.l_2.b_2(false, "back_up_contact(com.pelnotia.master.room.entity.BackUpContact).\n Expected:\n" + _infoBackUpContact + "\n Found:\n" + _existingBackUpContact);
                            } else {
                                HashMap<String, e_2.a_2> _columnsNotificationInfo = new HashMap<>(7);
                                _columnsNotificationInfo.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                                _columnsNotificationInfo.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("text", new e_2.a_2("text", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("pkg_name", new e_2.a_2("pkg_name", "TEXT", true, 0, null, 1));
                                _columnsNotificationInfo.put("post_time", new e_2.a_2("post_time", "INTEGER", true, 0, null, 1));
                                _columnsNotificationInfo.put("tag", new e_2.a_2("tag", "TEXT", false, 0, null, 1));
                                _columnsNotificationInfo.put("key", new e_2.a_2("key", "TEXT", false, 0, null, 1));
                                HashSet<e_2.b_2> _foreignKeysNotificationInfo = new HashSet<>(0);
                                HashSet<e_2.d_2> _indicesNotificationInfo = new HashSet<>(0);
                                e_2 _infoNotificationInfo = new e_2("notification_info", _columnsNotificationInfo, _foreignKeysNotificationInfo, _indicesNotificationInfo);
                                e_2 _existingNotificationInfo = e_2.a(_db, "notification_info");
                                if (!_infoNotificationInfo.equals(_existingNotificationInfo)) {
                                    return new d.v.l_2.b_2(false, "notification_info(com.pelnotia.master.room.entity.NotificationInfo).\n Expected:\n" + _infoNotificationInfo + "\n Found:\n" + _existingNotificationInfo);
                                } else {
                                    HashMap<String, e_2.a_2> _columnsAppAccelerateInfo = new HashMap<>(3);
                                    _columnsAppAccelerateInfo.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                                    _columnsAppAccelerateInfo.put("pkgName", new e_2.a_2("pkgName", "TEXT", true, 0, null, 1));
                                    _columnsAppAccelerateInfo.put("appName", new e_2.a_2("appName", "TEXT", true, 0, null, 1));
                                    HashSet<e_2.b_2> _foreignKeysAppAccelerateInfo = new HashSet<>(0);
                                    HashSet<e_2.d_2> _indicesAppAccelerateInfo = new HashSet<>(0);
                                    e_2 _infoAppAccelerateInfo = new e_2("app_accelerate_info", _columnsAppAccelerateInfo, _foreignKeysAppAccelerateInfo, _indicesAppAccelerateInfo);
                                    e_2 _existingAppAccelerateInfo = e_2.a(_db, "app_accelerate_info");
                                    if (!_infoAppAccelerateInfo.equals(_existingAppAccelerateInfo)) {
                                        return new d.v.l_2.b_2(false, "app_accelerate_info(com.pelnotia.master.room.entity.AppAccelerateInfo).\n Expected:\n" + _infoAppAccelerateInfo + "\n Found:\n" + _existingAppAccelerateInfo);
                                    } else {
                                        // All six tables matched, so the result carries no
                                        // message.
                                        return new d.v.l_2.b_2(true, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void e(d.x.a.b_2 _db) {}
        }, "229e21ea2b80b93f0f97a5ad8936c21b", "b28e64533ae28a75b2b9e14e5ed6cea5");
        // The helper opens the file named in the configuration and routes create, open and
        // validation through the delegate above.
        Context context = configuration.b;
        String name = configuration.c;
        d.x.a.c_2.b_2.a_2 configBuilder = d.x.a.c_2.b_2.a(context);
        configBuilder.c(name);
        configBuilder.b(_db);
        d.x.a.c_2.b_2 cconf = configBuilder.a();
        return configuration.a.a(cconf);
    }

    @Override
    public ItemDao getNotificationDao() {
        // The first check skips the lock on the common path. The recheck under the lock on this
        // means racing threads build only one DAO, and every later call returns that same object.
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if (_notificationDao == null) {
                    _notificationDao = new PrivateContactDaoImpl(this);
                }
                return _notificationDao;
            }
        }
    }

    @Override
    public PrivatePhotoDao getPrivateContactDao() {
        if (_privateContactDao != null) {
            return _privateContactDao;
        } else {
            synchronized(this) {
                if (_privateContactDao == null) {
                    _privateContactDao = new PrivatePhotoDaoImpl(this);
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
    public NotificationInfoDao getPrivatePhotoDao() {
        if (_privatePhotoDao != null) {
            return _privatePhotoDao;
        } else {
            synchronized(this) {
                if (_privatePhotoDao == null) {
                    _privatePhotoDao = new NotificationInfoDao_Impl(this);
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
     * Returns the handle it stores so that callers can chain the call.
     */
    public static d.x.a.b_2 assignDatabase(AppDataBase_Impl instance, d.x.a.b_2 database) {
        instance.a = database;
        return database;
    }

    public static void initInternal(AppDataBase_Impl instance, d.x.a.b_2 _db){
        instance.o(_db);
    }

    // Accessors for the inherited callback list, used by the open helper delegate.
    public static List getOpenCallbacks(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getOpenCallbacksItems(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getOpenCallbackList(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getPreDropCallbacks(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getPreDropCallbackList(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getPreDropCallbacksItems(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getCreateCallbacks(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getCreateCallbackList(AppDataBase_Impl instance){
        return instance.h_4;
    }

    public static List getCreateCallbacksItems(AppDataBase_Impl instance){
        return instance.h_4;
    }
}
