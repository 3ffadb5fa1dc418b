/*
 * Base RecyclerView adapter that holds a context and an item list, which starts empty. The item
 * count follows the list size, or 0 if the list is set to null.
 */
package com.app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract public class BasicRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<T> items;   //数据列表

    public BasicRecycleAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
