/*
 * View contract, on top of CleanView, that receives a list of AppInfoModel items.
 */
package app.clean.view;

import app.ad.CleanView;

import com.pelnotia.master.model.AppInfoModel;

import java.util.List;

public interface AppInfoListView extends CleanView {
    void showApps(List<AppInfoModel> list);
}
