/*
 * Declares lookup of one notification record by id, batch insert and delete, and a stream of all
 * records.
 */
package app.data.dao;

import app.data.entity.NotificationInfo;

import java.util.List;

public interface NotificationInfoDao {

    NotificationInfo getById(long id);

    void insert(NotificationInfo... array);

    void delete(NotificationInfo... array);

    io.reactivex.Flowable<List<NotificationInfo>> observeAll();

}
