/*
 * Declares batch insert and delete of app entries, a listing of their package names, and a stream
 * of all entries.
 */
package app.data.dao;

import app.data.entity.AppAccelerateInfo;

import java.util.List;

public interface AppAccelerateInfoDao {

    void insert(AppAccelerateInfo... array);

    void delete(AppAccelerateInfo... array);

    List<String> getPkgNames();

    io.reactivex.Flowable<List<AppAccelerateInfo>> observeAll();

}
