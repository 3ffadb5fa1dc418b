/*
 * A click listener whose onClick does nothing, exposed as one shared static instance.
 */
package app.clean.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class NoOpClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
   }

   @NotNull
   public static final NoOpClickListener instance = new NoOpClickListener();
}
