/*
 * View contract that receives contact models, or is told that the list is empty or should be
 * hidden.
 */
package app.clean.view;

import com.pelnotia.master.model.ContactInfoModel;

import java.util.List;

public interface ContactView extends app.base.mvp.BaseView {
    void hideContacts();

    void showContacts(List<ContactInfoModel> contactInfoModels);

    void showContactsEmpty();
}
