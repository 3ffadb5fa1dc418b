/*
 * Shows installed apps in rows with an icon, a name and an accelerate button, and a progress view
 * is visible only for checked items. Clicking the button marks the item checked, shows the
 * progress view and starts its animation. The owner learns of the click through onAccelerateClick,
 * which is called from the function handed to that animation. The checked flag lives on the model,
 * so a rebound row shows the right state.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.master.model.AppInfoModel;
import com.pelnotia.master.widget.AppAccelerateProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppInfoAdapter extends BaseQuickAdapter<AppInfoModel, BaseViewHolder> {
    /**
     * Optional: when it is null the animation still starts, but no owner is told.
     */
    public Function1<? super AppInfoModel, Unit> onAccelerateClick;

    public AppInfoAdapter(List<AppInfoModel> list) {
        super(R.layout.item_app_accelerate, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final Function1<AppInfoModel, Unit> getOnAccelerateClick() {
        return (Function1<AppInfoModel, Unit>) this.onAccelerateClick;
    }

    public final void setOnAccelerateClick(Function1<? super AppInfoModel, Unit> function1) {
        this.onAccelerateClick = function1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfoModel appInfoModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(appInfoModel, "item");
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tvAppName);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tvAccelerate);
        AppAccelerateProgressView appAccelerateProgressView = (AppAccelerateProgressView) baseViewHolder.getView(R.id.appAccelerateProgressView);
        imageView.setImageDrawable(appInfoModel.getAppIcon());
        textView.setText(appInfoModel.getAppName());
        // Set on every bind because holders are reused; without it a recycled row would keep the
        // previous app's progress view.
        ViewUtils.setShown(appAccelerateProgressView, appInfoModel.isChecked());
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                appInfoModel.setChecked(true);
                ViewUtils.setShown(appAccelerateProgressView, appInfoModel.isChecked());
                // The owner's callback is read when this function runs, not at bind time, so
                // replacing onAccelerateClick later still takes effect.
                appAccelerateProgressView.startAnimation(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Function1<AppInfoModel, Unit> function1 = AppInfoAdapter.this.getOnAccelerateClick();
                        if (function1 != null) {
                            function1.invoke(appInfoModel);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }
}
