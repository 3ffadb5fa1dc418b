package app.clean.adapter;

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
        super(2131492956, list);
    }
    
    /**
     * One card per group of duplicates. The header uses the contact CollectionsKt.first returns for the
     * group's list, and the body lists every contact in the group.
     */
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.SweepContactInfoModel item) {
        LinearLayout container = (LinearLayout) holder.getView(2131296828);
        TextView nameView = (TextView) holder.getView(2131297392);
        TextView phoneView = (TextView) holder.getView(2131297399);
        // Shows how many contacts the group holds, followed by fixed suffix text.
        holder.setText(2131297398, item.getList().size() + "\u91cd\u590d");
        ((TextView) holder.getView(2131297357)).setOnClickListener(EmptyClickListener.INSTANCE);
        ContactInfoModel firstContact = kotlin.collections.CollectionsKt.first(item.getList());
        nameView.setText(firstContact.getName());
        List<PhoneInfo> phoneList = firstContact.getPhoneList();
        String phoneText;
        // Phones are joined with ",". A null phone list or a null join result falls back to fixed
        // text.
        if (phoneList == null || (phoneText = kotlin.collections.CollectionsKt.joinToString(phoneList, ",", "", "", -1, "...", PhoneInfo::getNumber)) == null) {
            phoneText = "\u7a7a\u624b\u673a\u53f7";
        }
        phoneView.setText(phoneText);
        // A recycled card still holds the previous group's views. Without clearing them, contacts
        // would pile up.
        container.removeAllViews();
        for (ContactInfoModel contact : item.getList()) {
            addContactView(container, contact);
        }
    }
    
    /**
     * A fresh view is inflated per contact on every bind. Its checkbox is set from isSelect() with
     * no listener.
     */
    public final void addContactView(android.widget.LinearLayout layout, com.pelnotia.master.model.ContactInfoModel model) {
        View view = ContextUtilsKt.inflate(getContext(), 2131493245, null);
        CheckBox cbSelect = (CheckBox) view.findViewById(2131296458);
        TextView tvName = (TextView) view.findViewById(2131297392);
        TextView tvPhone = (TextView) view.findViewById(2131297399);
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
