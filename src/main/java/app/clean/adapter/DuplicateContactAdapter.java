/*
 * Shows each SweepContactInfoModel as one card for a group of duplicate contacts: a header with
 * the group size, the first contact's name and its phones, then one inflated child row per
 * contact. convert fills the header, clears the container and calls addContactView for each
 * contact in list order.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotia.master.model.ContactInfoModel;
import com.pelnotia.master.model.PhoneInfo;

import app.util.ContextUtilsKt;

import java.util.List;

/**
 * 重复联系人
 */
public final class DuplicateContactAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.pelnotia.master.model.SweepContactInfoModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public DuplicateContactAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.SweepContactInfoModel> list) {
        super(R.layout.item_duplicate_contact, list);
    }
    
    /**
     * One card per group of duplicates. The header uses the contact CollectionsKt.first returns for the
     * group's list, and the body lists every contact in the group.
     */
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.SweepContactInfoModel item) {
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_contact_container);
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView phoneView = (TextView) holder.getView(R.id.tv_phone);
        // The count label is the group size followed by a fixed suffix, so a group of three
        // contacts shows '3' plus that suffix.
        holder.setText(R.id.tv_repeat_count, item.getList().size() + "\u91cd\u590d");
        ((TextView) holder.getView(R.id.tv_merge)).setOnClickListener(EmptyClickListener.INSTANCE);
        // Kotlin's first() throws NoSuchElementException on an empty list, so every group passed
        // in needs at least one contact.
        ContactInfoModel firstContact = kotlin.collections.CollectionsKt.first(item.getList());
        nameView.setText(firstContact.getName());
        List<PhoneInfo> phoneList = firstContact.getPhoneList();
        String phoneText;
        // All phones are joined with commas, since the limit is -1. A null phone list shows a
        // fixed fallback text, while an empty list joins to an empty string.
        if (phoneList == null || (phoneText = kotlin.collections.CollectionsKt.joinToString(phoneList, ",", "", "", -1, "...", PhoneInfo::getNumber)) == null) {
            phoneText = "\u7a7a\u624b\u673a\u53f7";
        }
        phoneView.setText(phoneText);
        // A recycled holder still contains the previous group's child rows, so the container is
        // emptied before this group's contacts are appended.
        container.removeAllViews();
        for (ContactInfoModel contact : item.getList()) {
            addContactView(container, contact);
        }
    }
    
    /**
     * Inflates one child row without a parent, fills its name, phones and checkbox from the model,
     * and appends it to layout. The checkbox gets no listener, so it only mirrors isSelect().
     */
    public final void addContactView(android.widget.LinearLayout layout, com.pelnotia.master.model.ContactInfoModel model) {
        View view = ContextUtilsKt.inflate(getContext(), R.layout.item_duplicate_contact_child, null);
        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvName.setText(model.getName());
        cbSelect.setChecked(model.isSelect());
        List<PhoneInfo> phoneList = model.getPhoneList();
        String phoneText;
        if (phoneList == null || (phoneText = kotlin.collections.CollectionsKt.joinToString(phoneList, ",", "", "", -1, "...", PhoneInfo::getNumber)) == null) {
            phoneText = "\u7a7a\u624b\u673a\u53f7";
        }
        tvPhone.setText(phoneText);
        layout.addView(view);
    }
}
