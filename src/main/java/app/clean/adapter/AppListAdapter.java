/*
 * Lists apps for uninstalling, each with an icon, a name, a size and a checkbox. Ticking a
 * checkbox stores the choice on the model and then calls onSelectionChanged, so the owner can
 * recount the selection from the list's models.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnotia.master.model.AppInfoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppListAdapter extends BaseQuickAdapter<AppInfoModel, BaseViewHolder> {
    public Function0<Unit> onSelectionChanged;

    public AppListAdapter(List<AppInfoModel> list) {
        super(R.layout.item_app_uninstall, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final Function0<Unit> getOnSelectionChanged() {
        return this.onSelectionChanged;
    }

    public final void setOnSelectionChanged(Function0<Unit> onSelectionChanged) {
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfoModel item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tvAppName, item.getAppName());
        // The size text follows a fixed Chinese label, joined by string concatenation.
        holder.setText(R.id.tvAppSize, Intrinsics.stringPlus("应用大小:", item.getAppSize()));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
        ((ImageView) holder.getView(R.id.ivAppIcon)).setImageDrawable(item.getAppIcon());
        // The listener is replaced before setChecked below, so when a reused checkbox changes
        // state it updates the current item and not the one bound before. If the restored state
        // differs from the view's old state, this listener fires during bind and
        // onSelectionChanged is called too.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                Function0<Unit> listener = AppListAdapter.this.getOnSelectionChanged();
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        checkBox.setChecked(item.isChecked());
    }
}
