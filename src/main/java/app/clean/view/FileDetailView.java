/*
 * View contract that receives a single FileInfoModel to show.
 */
package app.clean.view;

import com.pelnotia.master.model.FileInfoModel;

public interface FileDetailView extends app.base.mvp.BaseView {
    void showFileInfo(FileInfoModel fileInfoModel);
}
