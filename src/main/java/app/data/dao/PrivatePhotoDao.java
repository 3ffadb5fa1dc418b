/*
 * Defines photo storage: a changing stream of all photos, plus batch insert and delete that return
 * ids and counts.
 */
package app.data.dao;

import app.data.entity.PrivatePhoto;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface PrivatePhotoDao {
  Flowable<List<PrivatePhoto>> getAll();

  Single<List<Long>> insert(PrivatePhoto... photos);

  Single<Integer> delete(PrivatePhoto... photos);
}
