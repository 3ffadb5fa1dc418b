/*
 * CleanView contract with two separate callbacks, one taking a QQClearModel and one taking a
 * WxClearModel result.
 */
package app.clean.view;

import app.ad.CleanView;

import com.pelnotia.master.model.QQClearModel;
import com.pelnotia.master.model.WxClearModel;

public interface QQWxClearView extends CleanView {
    void showQQClear(QQClearModel data);

    void showWxClear(WxClearModel data);
}
