/*
 * CleanView contract that receives a list of NotificationInfo items or is told to hide them.
 */
package app.clean.view;

import app.ad.CleanView;
import app.data.entity.NotificationInfo;

import java.util.List;

public interface SubItemView extends CleanView {
    void hideSubItems();

    void showSubItems(List<NotificationInfo> infos);
}
