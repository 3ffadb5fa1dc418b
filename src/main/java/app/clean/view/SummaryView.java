/*
 * CleanView contract that receives a list of AppAccelerateInfo groups and a styled SpannedString
 * title.
 */
package app.clean.view;

import android.text.SpannedString;

import app.ad.CleanView;
import app.data.entity.AppAccelerateInfo;

import java.util.List;

public interface SummaryView extends CleanView {
    void showGroups(List<AppAccelerateInfo> list);

    void showTitle(SpannedString spannedString);
}
