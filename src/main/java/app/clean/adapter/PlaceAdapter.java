package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.data.entity.AppAccelerateInfo;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Grid of apps plus one entry with category -1, which opens the add flow instead of acting as an
 * app.
 */
public final class PlaceAdapter extends BaseQuickAdapter<AppAccelerateInfo, BaseViewHolder> {
    public Function1<? super AppAccelerateInfo, Unit> onAddClick;
    public Function1<? super AppAccelerateInfo, Unit> onItemClick;
    /**
     * Takes no item, so the caller learns only that some app was long-pressed.
     */
    public Function0<Unit> onItemLongClick;
    public boolean selectMode;

    public final Function1<AppAccelerateInfo, Unit> getOnAddClick() {
        return (Function1<AppAccelerateInfo, Unit>) this.onAddClick;
    }

    public final Function1<AppAccelerateInfo, Unit> getOnItemClick() {
        return (Function1<AppAccelerateInfo, Unit>) this.onItemClick;
    }

    public final Function0<Unit> getOnItemLongClick() {
        return this.onItemLongClick;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    public final void setSelectMode(boolean z) {
        this.selectMode = z;
    }

    public PlaceAdapter(List<AppAccelerateInfo> list) {
        super(R.layout.item_app_place, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final void setOnAddClick(Function1<? super AppAccelerateInfo, Unit> function1) {
        this.onAddClick = function1;
    }

    public final void setOnItemClick(Function1<? super AppAccelerateInfo, Unit> function1) {
        this.onItemClick = function1;
    }

    public final void setOnItemLongClick(Function0<Unit> function0) {
        this.onItemLongClick = function0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppAccelerateInfo appAccelerateInfo) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(appAccelerateInfo, "item");
        ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getView(R.id.clPlaceItem);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.iv_select);
        TextView textView = (TextView) baseViewHolder.getView(R.id.tvAppName);
        // A category of -1 marks the "add game" entry
        if (appAccelerateInfo.getCategory() == -1) {
            imageView.setImageResource(R.mipmap.icon_add_game);
            textView.setText("添加游戏");
            // The add entry never shows the second icon, even in select mode.
            ViewUtils.hide(imageView2);
        } else {
            imageView.setImageDrawable(appAccelerateInfo.getIcon());
            textView.setText(appAccelerateInfo.getAppName());
            // For real apps the second icon is visible only in select mode. It must be reset on
            // every bind because rows are recycled.
            if (this.selectMode) {
                ViewUtils.show(imageView2);
            } else {
                ViewUtils.hide(imageView2);
            }
        }
        // Returning true consumes the long press, including on the add entry where nothing is
        // called, so no click follows it.
        constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                if (appAccelerateInfo.getCategory() != -1) {
                    Function0<Unit> function0 = PlaceAdapter.this.getOnItemLongClick();
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                return true;
            }
        });
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The add entry always goes to onAddClick, whatever the select mode.
                if (appAccelerateInfo.getCategory() == -1) {
                    Function1<AppAccelerateInfo, Unit> function1 = PlaceAdapter.this.getOnAddClick();
                    if (function1 != null) {
                        function1.invoke(appAccelerateInfo);
                    }
                } else if (PlaceAdapter.this.isSelectMode()) {
                    Function1<AppAccelerateInfo, Unit> function1 = PlaceAdapter.this.getOnItemClick();
                    if (function1 != null) {
                        function1.invoke(appAccelerateInfo);
                    }
                }
            }
        });
    }
}
