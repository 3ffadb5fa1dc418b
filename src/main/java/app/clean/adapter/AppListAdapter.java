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

/**
 * Lists apps with checkboxes. Every check change updates the model and notifies
 * onSelectionChanged.
 */
public final class AppListAdapter extends BaseQuickAdapter<AppInfoModel, BaseViewHolder> {
    public Function0<Unit> onSelectionChanged;

    public AppListAdapter(List<AppInfoModel> list) {
        super(R.layout.item_app_uninstall, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final Function0<Unit> getOnSelectionChanged() {
        return this.onSelectionChanged;
    }

    public final void setOnSelectionChanged(Function0<Unit> function0) {
        this.onSelectionChanged = function0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfoModel appInfoModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(appInfoModel, "item");
        baseViewHolder.setText(R.id.tvAppName, appInfoModel.getAppName());
        baseViewHolder.setText(R.id.tvAppSize, Intrinsics.stringPlus("应用大小:", appInfoModel.getAppSize()));
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.cbSelect);
        ((ImageView) baseViewHolder.getView(R.id.ivAppIcon)).setImageDrawable(appInfoModel.getAppIcon());
        // The listener is attached before setChecked, so binding a recycled box whose state
        // differs from this item's also fires onSelectionChanged.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                appInfoModel.setChecked(z);
                Function0<Unit> function0 = AppListAdapter.this.getOnSelectionChanged();
                if (function0 != null) {
                    function0.invoke();
                }
            }
        });
        checkBox.setChecked(appInfoModel.isChecked());
    }
}
