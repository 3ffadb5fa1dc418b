/*
 * Supplies the footer layout for the list library's load-more feature. getRootView inflates that
 * layout once per footer, and the four getters then look up the child view for each state
 * (loading, failed, ended, complete) inside the holder built from it.
 */
package app.clean.adapter2;

import com.pelnotia.master.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Footer view shown by list adapters while more items load.
 */
public final class LoadMoreViewProvider extends com.chad.library.adapter.base.loadmore.BaseLoadMoreView {
   @Override
   public View getLoadFailView(BaseViewHolder holder) {
      // Each state view is looked up by id inside the layout that getRootView inflates, so every
      // id used here must exist in view_load_more.
      return holder.getView(R.id.load_more_load_fail_view);
   }

   @Override
   public View getLoadingView(BaseViewHolder holder) {
      return holder.getView(R.id.load_more_loading_view);
   }

   @Override
   public View getLoadEndView(BaseViewHolder holder) {
      return holder.getView(R.id.load_more_load_end_view);
   }

   @Override
   public View getLoadComplete(BaseViewHolder holder) {
      return holder.getView(R.id.load_more_load_complete_view);
   }

   @Override
   public View getRootView(ViewGroup parent) {
      // attachToRoot is false because the returned view is handed back to the list, and the list
      // adds it to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
      return view;
   }
}
