/*
 * View contract with calls to show or hide a loading state and two callbacks taking lists of
 * PrivateContact.
 */
package app.clean.view;

import app.data.entity.PrivateContact;

import java.util.List;

public interface PhotoGroupView extends app.base.mvp.BaseView {
    void hideGroupLoading();

    void showGroupLoading();

    void showPhotoGroups(List<PrivateContact> list);

    void showPhotoItems(List<PrivateContact> list);
}
