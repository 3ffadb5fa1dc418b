/*
 * Supplies the photo-info DAO for ScanTask's lazy field. When invoked, the shared INSTANCE gets
 * the AppDataBase instance built from the MyApp instance and returns that database's PhotoInfoDao.
 */
package app.clean.scan;

import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.room.AppDataBase;

import app.data.dao.PhotoInfoDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScanTaskDaoProvider extends Lambda<PhotoInfoDao> implements Function0<PhotoInfoDao> {
    public static final ScanTaskDaoProvider INSTANCE = new ScanTaskDaoProvider();

    public ScanTaskDaoProvider() {
        super(0);
    }

    @Override
    public final PhotoInfoDao invoke() {
        return AppDataBase.Companion.getInstance(MyApp.getInstance()).getPhotoInfoDao();
    }
}
