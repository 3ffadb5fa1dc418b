/*
 * Keeps one shared Room database for the app and exposes its six DAOs through abstract getters
 * that AppDataBase_Impl fills in. A caller asks for the database with getInstance(context), which
 * hands off to the nested Companion. On the first call, Companion builds the database with build2
 * and stores it through setInstance in the volatile instance field. Every later call returns that
 * stored object, until setInstance replaces it.
 */
package com.pelnotia.master.room;

import android.content.Context;

import app.data.dao.AppAccelerateInfoDao;
import app.data.dao.BackUpContactDao;
import app.data.dao.ItemDao;
import app.data.dao.NotificationInfoDao;
import app.data.dao.PhotoInfoDao;
import app.data.dao.PrivatePhotoDao;

import androidx.room.RoomDatabase;

public abstract class AppDataBase extends RoomDatabase {
    /**
     * Volatile, so a thread that reads this outside the lock in Companion.getInstance sees a fully
     * built database once it has been set. It stays null until the first build or setInstance.
     */
    public volatile static AppDataBase instance = null;
    public final static Companion Companion = new Companion(null);

    /**
     * Reads the field without building anything, so it returns null before the first
     * getInstance(context) or setInstance call.
     */
    public static final AppDataBase getInstance() {
        return instance;
    }

    /**
     * Kotlin callers write AppDataBase.getInstance(context): the same as Companion.getInstance.
     */
    public static AppDataBase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Replaces the shared database without locking. The next getInstance(context) returns this
     * object instead of building one, and passing null makes that next call build a fresh
     * database.
     */
    public static final void setInstance(AppDataBase instance) {
        AppDataBase.instance = instance;
    }

    public abstract ItemDao getPrivateContactDao();

    public abstract BackUpContactDao getBackUpContactDao();

    public abstract PrivatePhotoDao getPrivatePhotoDao();

    public abstract AppAccelerateInfoDao getAppAccelerateDao();

    public abstract PhotoInfoDao getPhotoInfoDao();

    public abstract NotificationInfoDao getNotificationDao();

    public static final class Companion {
        public Companion() {}

        // Double-checked locking around the shared database instance.
        public final AppDataBase getInstance(Context context) {
            // Throws on a null context before any lock is taken or database is built.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            AppDataBase database = AppDataBase.getInstance();
            if (database == null) {
                synchronized (this) {
                    // Reads the field again under the lock because another thread may have stored
                    // a database between the first check and taking the lock. Without this, two
                    // databases could be built.
                    database = AppDataBase.getInstance();
                    if (database == null) {
                        database = AppDataBase.Companion.build2(context);
                        AppDataBase.setInstance(database);
                    }
                }
            }
            return database;
        }

        public final AppDataBase build2(Context context) {
            RoomDatabase.Builder<AppDataBase> builder = androidx.room.Room.databaseBuilder(context, AppDataBase.class, "app_clean_master.db");
            // When the stored schema version differs from the declared one and no migration is
            // registered, Room drops and recreates the tables instead of failing, so the stored
            // rows are lost.
            builder.fallbackToDestructiveMigration();
            RoomDatabase database = builder.build();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026\n                .build()");
            // The cast holds because Room instantiates the AppDataBase_Impl subclass for this
            // abstract class.
            return (AppDataBase) database;
        }

        /**
         * Ignores the marker argument and runs the no-argument constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
