/*
 * CleanView contract with five callbacks. Four of them take lists of FileInfoModel, one per file
 * category, and the fifth takes a list of SimilarPhotoModel groups.
 */
package app.clean.view;

import app.ad.CleanView;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;

import java.util.List;

public interface FileListView extends CleanView {
    void showApkFiles(List<FileInfoModel> list);

    void showDuplicateFiles(List<FileInfoModel> list);

    void showLargeFiles(List<FileInfoModel> list);

    void showResidualFiles(List<FileInfoModel> list);

    void showSimilarPhotos(List<SimilarPhotoModel> list);
}
