/*
 * Gives every RecyclerView item the same whole-pixel padding on all four sides, fixed once in the
 * constructor.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;

  public ItemSpacingDecoration(float spacing, int screenWidth) {
    // The cast truncates toward zero, so a spacing of 7.9 becomes 7.
    this.spacing = (int) spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect,
                             View view,
                             RecyclerView parent,
                             RecyclerView.State state) {
    // Neighbouring items each add their own padding, so two adjacent items end up two spacings
    // apart.
    outRect.top = this.spacing;
    outRect.bottom = this.spacing;
    outRect.left = this.spacing;
    outRect.right = this.spacing;
  }
}
