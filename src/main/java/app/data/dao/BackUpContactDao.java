/*
 * Declares a stream of all backup records plus batch delete and insert of them.
 */
package app.data.dao;

import app.data.entity.BackUpContact;

import java.util.List;

public interface BackUpContactDao {

    io.reactivex.Flowable<List<BackUpContact>> observeAll();

    void delete(BackUpContact... array);

    void insert(BackUpContact... array);

}
