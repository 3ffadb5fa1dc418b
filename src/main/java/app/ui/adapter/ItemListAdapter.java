/*
 * Adapter that inflates the same layout for every row into an ItemViewHolder and leaves the
 * subclass to fill each row in bindItem.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BasicRecycleAdapter;

import java.util.List;

/**
 * A list shown with one row layout; the subclass binds each row.
 */
public abstract class ItemListAdapter extends BasicRecycleAdapter<Object> {

    private final int layout;

    public ItemListAdapter(Context context, List list, int layout) {
        super(context);
        // The caller's list is stored as the adapter's items, not copied.
        this.items = list;
        this.layout = layout;
    }

    public abstract void bindItem(ItemViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }
}
