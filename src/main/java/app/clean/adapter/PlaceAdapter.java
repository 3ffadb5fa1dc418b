/*
 * Shows a grid of apps for acceleration, plus a special entry with category -1 that starts an add
 * action. A long press on a real app calls onItemLongClick with no argument. In select mode each
 * real app shows a select mark, and a click on it goes to onItemClick. Clicks on real apps outside
 * select mode do nothing here. Every callback is optional and is read when its event happens.
 */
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

public final class PlaceAdapter extends BaseQuickAdapter<AppAccelerateInfo, BaseViewHolder> {
    public Function1<? super AppAccelerateInfo, Unit> onAddClick;
    public Function1<? super AppAccelerateInfo, Unit> onItemClick;
    public Function0<Unit> onItemLongClick;
    /**
     * Controls the select mark and whether clicks on real apps are forwarded. Rows show a change
     * only when they are rebound.
     */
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

    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public PlaceAdapter(List<AppAccelerateInfo> list) {
        super(R.layout.item_app_place, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    public final void setOnAddClick(Function1<? super AppAccelerateInfo, Unit> onAddClick) {
        this.onAddClick = onAddClick;
    }

    public final void setOnItemClick(Function1<? super AppAccelerateInfo, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void setOnItemLongClick(Function0<Unit> onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    @Override
    public void convert(BaseViewHolder holder, AppAccelerateInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clPlaceItem);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        TextView tvAppName = (TextView) holder.getView(R.id.tvAppName);
        // A category of -1 marks the "add game" entry
        if (item.getCategory() == -1) {
            ivIcon.setImageResource(R.mipmap.icon_add_game);
            tvAppName.setText("添加游戏");
            ViewUtils.hide(ivSelect);
        } else {
            ivIcon.setImageDrawable(item.getIcon());
            tvAppName.setText(item.getAppName());
            // Both branches set the mark's visibility because holders are reused; otherwise a row
            // that last showed a selected app would keep its mark.
            if (this.selectMode) {
                ViewUtils.show(ivSelect);
            } else {
                ViewUtils.hide(ivSelect);
            }
        }
        // The add entry gets this listener too, so the category check keeps long presses on it
        // from reaching onItemLongClick.
        constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                if (item.getCategory() != -1) {
                    Function0<Unit> listener = PlaceAdapter.this.getOnItemLongClick();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                // Returning true consumes the long press, including on the add entry, so no click
                // is delivered after it.
                return true;
            }
        });
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item.getCategory() == -1) {
                    Function1<AppAccelerateInfo, Unit> listener = PlaceAdapter.this.getOnAddClick();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                } else if (PlaceAdapter.this.isSelectMode()) {
                    Function1<AppAccelerateInfo, Unit> listener = PlaceAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            }
        });
    }
}
