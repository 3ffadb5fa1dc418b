/*
 * Binds each ContactInfoModel to an item_contact_letter row that shows the contact's spell letter
 * beside its name, with no click or selection handling.
 */
package app.clean.adapter;

import com.pelnotia.master.R;

public final class ContactLetterAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.pelnotia.master.model.ContactInfoModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public ContactLetterAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.ContactInfoModel> list) {
        super(R.layout.item_contact_letter, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.ContactInfoModel item) {
        // The letter is taken as-is from getSpellLetter() and the adapter never sorts or groups,
        // so the list given to the constructor must already be in its display order.
        holder.setText(R.id.tv_letter, item.getSpellLetter());
        holder.setText(R.id.tv_name, item.getName());
    }
}
