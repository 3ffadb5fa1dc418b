/*
 * Declares photo record lookup by id, batch insert, counted delete and update.
 */
package app.data.dao;

import app.data.entity.PhotoInfo;

public interface PhotoInfoDao {

    PhotoInfo getById(long id);

    void insert(PhotoInfo... array);

    int delete(PhotoInfo... array);

    void update(PhotoInfo... array);

}
