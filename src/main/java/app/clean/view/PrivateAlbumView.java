/*
 * View contract with calls to show or hide a loading state and one that receives
 * PrivateAlbumMultiItem lists.
 */
package app.clean.view;

import com.pelnotia.master.model.PrivateAlbumMultiItem;

import java.util.List;

public interface PrivateAlbumView extends app.base.mvp.BaseView {
    void hideAlbumLoading();

    void showAlbumItems(List<PrivateAlbumMultiItem> list);

    void showAlbumLoading();
}
