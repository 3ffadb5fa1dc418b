/*
 * CleanView contract that receives one SmartCleanModel result.
 */
package app.clean.view;

import app.ad.CleanView;

import com.pelnotia.master.model.SmartCleanModel;

public interface SmartCleanView extends CleanView {
    void showSmartClean(SmartCleanModel data);
}
