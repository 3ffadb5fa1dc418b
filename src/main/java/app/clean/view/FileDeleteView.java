/*
 * View contract called with the FileInfoModel that a delete step reports.
 */
package app.clean.view;

import com.pelnotia.master.model.FileInfoModel;

public interface FileDeleteView extends app.base.mvp.BaseView {
    void onFileDeleted(FileInfoModel fileInfoModel);
}
