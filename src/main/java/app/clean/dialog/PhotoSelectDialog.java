/*
 * Bottom sheet offering two choices: tapping the first or second option calls onSelect with 1 or 2
 * and then dismisses. Launcher.show keeps one dialog in the static instance field, creating it and
 * setting its callback only when none exists; otherwise the existing dialog is shown again with
 * its original callback. onDestroyView clears the view cache and resets instance to null, so the
 * next show builds a fresh dialog.
 */
package app.clean.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnotia.master.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoSelectDialog extends BaseBottomSheetFragment {
    /**
     * Shared across the process; non-null from the first show until this dialog's view is
     * destroyed.
     */
    public static PhotoSelectDialog instance;
    public static final Launcher launcher = new Launcher(null);

    /**
     * Invoked with 1 for the first option and 2 for the second one.
     */
    public Function1<? super Integer, Unit> onSelect;
    public HashMap viewCache;

    public static final PhotoSelectDialog getInstance() {
        return instance;
    }

    public static final void setInstance(PhotoSelectDialog dialog) {
        instance = dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_photo_select;
    }

    @Override
    public void initViews(View view) {
        // tv1 and tv2 must exist in the layout; a missing id yields null, and the
        // setOnClickListener call on it throws.
        Intrinsics.checkParameterIsNotNull(view, "view");
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<Integer, Unit> callback = PhotoSelectDialog.this.getOnSelect();
                if (callback != null) {
                    // The argument identifies the tapped option; a null callback still lets the
                    // click dismiss the sheet.
                    Unit result = callback.invoke(1);
                }

                PhotoSelectDialog.this.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<Integer, Unit> callback = PhotoSelectDialog.this.getOnSelect();
                if (callback != null) {
                    Unit result = callback.invoke(2);
                }

                PhotoSelectDialog.this.dismiss();
            }
        });
    }

    public final Function1<Integer, Unit> getOnSelect() {
        // Unchecked cast from the wildcard type; a function accepting any supertype of Integer can
        // still take an Integer argument.
        return (Function1<Integer, Unit>) this.onSelect;
    }

    public final void setOnSelect(Function1<? super Integer, Unit> function1) {
        this.onSelect = function1;
    }

    @Override
    public void releaseViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseViews();
        // The next show builds a new dialog with its own callback, and this one, whose callback
        // holds its activity, is not kept.
        setInstance(null);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final PhotoSelectDialog getInstance() {
            return PhotoSelectDialog.getInstance();
        }

        public final void setInstance(PhotoSelectDialog dialog) {
            PhotoSelectDialog.setInstance(dialog);
        }

        public final void show(FragmentActivity activity, Function1<? super Integer, Unit> onSelect) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Only a newly created dialog receives onSelect; while instance is set, this call's
            // onSelect is not used.
            if (getInstance() == null) {
                setInstance(new PhotoSelectDialog());
                PhotoSelectDialog dialog = getInstance();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                dialog.setOnSelect(onSelect);
            }

            DialogFragment fragment = getInstance();
            if (fragment != null) {
                // show adds the fragment and commits the transaction through the activity's
                // support fragment manager.
                fragment.show(activity.getSupportFragmentManager(), "PhotoSelectDialog");
            }

        }
    }

}
