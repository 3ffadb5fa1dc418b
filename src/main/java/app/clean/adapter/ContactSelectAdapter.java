/*
 * Binds contacts to selectable item_contact_select rows. The checkbox mirrors the model's select
 * flag, and the name and phone fields fall back to one fixed placeholder text when they have no
 * content. Phone numbers come from the contact's PhoneInfo list, joined into one line.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnotia.master.model.PhoneInfo;

import java.util.List;

/**
 * 联系人列表
 */
public final class ContactSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.pelnotia.master.model.ContactInfoModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public ContactSelectAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.ContactInfoModel> list) {
        super(R.layout.item_contact_select, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.ContactInfoModel item) {
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView phoneView = (TextView) holder.getView(R.id.tv_phone);
        ((CheckBox) holder.getView(R.id.cbSelect)).setChecked(item.isSelect());
        CharSequence name = item.getName();
        // A null name and an empty name both show the placeholder.
        if (name == null || name.length() == 0) {
            nameView.setText("\u672a\u586b\u5199");
        } else {
            nameView.setText(item.getName());
        }
        List<PhoneInfo> phoneList = item.getPhoneList();
        if (phoneList == null || phoneList.isEmpty()) {
            phoneView.setText("\u672a\u586b\u5199");
        } else {
            // The placeholder stays as the fallback in case the join yields null.
            String phoneText = "\u672a\u586b\u5199";
            List<PhoneInfo> phones = item.getPhoneList();
            if (phones != null) {
                // Numbers are joined with '-' and no prefix or suffix. The limit of -1 means every
                // number is included, so the numbers 123 and 456 give '123-456'.
                String joined = kotlin.collections.CollectionsKt.joinToString(phones, "-", "", "", -1, "...", PhoneInfo::getNumber);
                if (joined != null) {
                    phoneText = joined;
                }
            }
            phoneView.setText(phoneText);
        }
    }
}
