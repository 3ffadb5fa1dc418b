/*
 * A checkbox listener that writes the checked state into its FileInfoModel, when one is given, and
 * shows or hides the given mask view to match.
 */
package app.clean.adapter;

import app.util.ViewUtils;

public final class FileSelectListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * May be null, in which case only the view is toggled.
     */
    public final com.pelnotia.master.model.FileInfoModel model;
    public final android.view.View view;
    
    @java.lang.Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean check) {
        if (model != null) {
            model.setSelect(check);
        }
        if (check) {
            ViewUtils.show(view);
        } else {
            ViewUtils.hide(view);
        }
    }
    
    public FileSelectListener(@org.jetbrains.annotations.Nullable
    com.pelnotia.master.model.FileInfoModel model, @org.jetbrains.annotations.NotNull
    android.view.View view) {
        super();
        this.model = model;
        this.view = view;
    }
}
