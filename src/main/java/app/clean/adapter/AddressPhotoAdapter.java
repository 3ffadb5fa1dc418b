/*
 * Binds each address photo group to a list row in the item_address_photo layout. The cover image
 * comes from the group's first file, and the address and photo count are written as text.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.ImageView;

import com.pelnotia.master.model.AddressPhotoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AddressPhotoAdapter extends BaseQuickAdapter<AddressPhotoModel, BaseViewHolder> {
    public AddressPhotoAdapter(List<AddressPhotoModel> list) {
        super(R.layout.item_address_photo, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AddressPhotoModel addressPhotoModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(addressPhotoModel, "item");
        // CollectionsKt.first throws NoSuchElementException on an empty list, so every item must
        // carry at least one file model before it is bound. The count is shown as a plain decimal
        // string.
        ImageLoader.load$default((ImageView) baseViewHolder.getView(R.id.iv_cover), CollectionsKt.first(addressPhotoModel.getFileInfoModels()).getFileUri(), 12.0f, null, 4, null);
        baseViewHolder.setText(R.id.tv_address, addressPhotoModel.getAddress());
        baseViewHolder.setText(R.id.tv_count, String.valueOf(addressPhotoModel.getCount()));
    }
}
