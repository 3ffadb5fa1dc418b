package app.data.dao;

import app.data.entity.PrivateContact;

import io.reactivex.Single;

import java.util.List;

/**
 * Contact access whose insert and delete return their results wrapped in Single.
 */
public interface ItemDao {

    io.reactivex.Flowable<List<PrivateContact>> observeAll();

    Single<List<Long>> insert(PrivateContact... array);

    Single<Integer> delete(PrivateContact... array);

    io.reactivex.Flowable<List<PrivateContact>> observeMatching(String name);

}
