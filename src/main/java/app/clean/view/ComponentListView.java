/*
 * View contract that receives a list of BackUpContact entries.
 */
package app.clean.view;

import app.data.entity.BackUpContact;

import java.util.List;

public interface ComponentListView extends app.base.mvp.BaseView {
    void showEntries(List<BackUpContact> entries);
}
