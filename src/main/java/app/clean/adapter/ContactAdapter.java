/*
 * Lists contacts with a name, the joined phone numbers, a letter from PinyinHelper and a checkbox
 * that shows only in select mode. In select mode a row click toggles the checkbox; otherwise it
 * hands the contact to onItemClick. The checkbox listener writes the state back to the model's
 * select flag, so selections stay with the data when rows are recycled. A change to selectMode
 * reaches a row only when it is rebound.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotia.master.model.ContactInfoModel;
import com.pelnotia.master.model.PhoneInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.common.PinyinHelper;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ContactAdapter extends BaseQuickAdapter<ContactInfoModel, BaseViewHolder> {
    public Function1<? super ContactInfoModel, Unit> onItemClick;
    /**
     * Read at bind time to set the checkbox's visibility, and at click time to choose between
     * toggling and calling onItemClick.
     */
    public boolean selectMode;

    public ContactAdapter(List<ContactInfoModel> list) {
        super(R.layout.item_contact_all, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final Function1<ContactInfoModel, Unit> getOnItemClick() {
        return (Function1<ContactInfoModel, Unit>) this.onItemClick;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public final void setOnItemClick(Function1<? super ContactInfoModel, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void convert(BaseViewHolder holder, ContactInfoModel item) {
        String phoneText;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.parent_item);
        holder.setText(R.id.tv_name, item.getName());
        List phoneList = item.getPhoneList();
        if (phoneList != null) {
            Collection numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(phoneList, 10));
            for (PhoneInfo phoneInfo : (Iterable<PhoneInfo>) phoneList) {
                numbers.add(phoneInfo.getNumber());
            }
            // The numbers are joined with commas and no limit, so the truncation text never
            // applies. A null list shows the no-number text, but an empty list joins to empty text
            // and shows no placeholder.
            phoneText = CollectionsKt.joinToString(numbers, ",", "", "", -1, "...", null);
            if (phoneText == null) {
                phoneText = "无号码";
            }
        } else {
            phoneText = "无号码";
        }
        holder.setText(R.id.tv_phone, phoneText);
        String name = item.getName();
        // A null name is passed to PinyinHelper as empty text.
        holder.setText(R.id.tv_letter, PinyinHelper.INSTANCE.toPinyin(name == null ? "" : name));
        ViewUtils.setShown(checkBox, this.selectMode);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ContactAdapter.this.isSelectMode()) {
                    // Toggling the view fires the checked-change listener below, and that listener
                    // updates the model; the click does not touch the model itself.
                    checkBox.setChecked(!checkBox.isChecked());
                } else {
                    Function1<ContactInfoModel, Unit> listener = ContactAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
            }
        });
        // Runs after the new listener is set, so the reused checkbox writes back into this item.
        checkBox.setChecked(item.isSelect());
    }
}
