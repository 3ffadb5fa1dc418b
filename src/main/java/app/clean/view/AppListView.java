/*
 * View contract that receives either a single AppInfoModel or a whole list of them.
 */
package app.clean.view;

import com.pelnotia.master.model.AppInfoModel;

import java.util.List;

public interface AppListView extends app.base.mvp.BaseView {
    void showAppInfo(AppInfoModel appInfoModel);

    void showAppList(List<AppInfoModel> list);
}
