package app.data.dao;

import app.data.entity.PrivatePhoto;

import f.b.d_2;
import f.b.p;

import java.util.List;

/**
 * Reads and writes rows of the private_photo table; implemented by PrivatePhotoDaoImpl.
 */
public interface PrivatePhotoDao {
  d_2<List<PrivatePhoto>> getAll();

  p<List<Long>> insert(PrivatePhoto... photos);

  p<Integer> delete(PrivatePhoto... photos);
}
