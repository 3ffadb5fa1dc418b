package app.clean.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Footer view shown by list adapters while more items load.
 */
public final class LoadMoreViewProvider extends e.h.a.a.a.i.b_2 {
   /**
    * Each getter looks up a child by resource ID; those IDs must exist in the layout inflated by
    * f.
    */
   @Override
   public View d(BaseViewHolder holder) {
      return holder.getView(2131296846);
   }

   @Override
   public View e(BaseViewHolder holder) {
      return holder.getView(2131296847);
   }

   @Override
   public View c(BaseViewHolder holder) {
      return holder.getView(2131296845);
   }

   @Override
   public View b(BaseViewHolder holder) {
      return holder.getView(2131296844);
   }

   @Override
   public View f(ViewGroup parent) {
      // attachToRoot false keeps the parent's layout params but leaves attaching to the caller.
      View view = LayoutInflater.from(parent.getContext()).inflate(2131493257, parent, false);
      return view;
   }
}
