package app.data.dao;

import app.data.entity.PrivateContact;

import f.b.p;

import java.util.List;

/**
 * Contact access whose insert and update return their results wrapped in p.
 */
public interface ItemDao {

    f.b.d_2<List<PrivateContact>> observeAll();

    p<List<Long>> insert(PrivateContact... array);

    p<Integer> update(PrivateContact... array);

    f.b.d_2<List<PrivateContact>> observeMatching(String name);

}
