package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.data.entity.PrivateContact;
import app.util.ViewUtils;

/**
 * Private contacts list. Rows show the name, the phone and the first character of the name, with a
 * checkbox only in edit mode.
 */
public final class PrivateContactAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.pelnotia.master.model.PrivateContactModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public boolean editMode;
    
    public PrivateContactAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.PrivateContactModel> list) {
        super(R.layout.item_private_contact, list);
    }
    
    public final boolean isEditMode() {
        return editMode;
    }
    
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.PrivateContactModel item) {
        PrivateContact contact = item.getContact();
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
        ViewGroup itemLayout = (ConstraintLayout) holder.getView(R.id.parent_item);
        holder.setText(R.id.tv_name, contact.getName());
        holder.setText(R.id.tv_phone, contact.getPhoneNums());
        holder.setText(R.id.tv_letter, contact.getName().isEmpty() ? "" : String.valueOf(contact.getName().charAt(0)));
        ViewUtils.setShown(checkBox, editMode);
        checkBox.setChecked(item.isSelect());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Edit mode is checked at tap time, so outside edit mode a row tap does nothing
                // and the box stays as bound. In edit mode the item keeps the box's new state.
                if (PrivateContactAdapter.this.isEditMode()) {
                    checkBox.setChecked(!checkBox.isChecked());
                    item.setSelect(checkBox.isChecked());
                }
            }
        });
    }
}
