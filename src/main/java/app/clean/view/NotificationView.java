/*
 * View contract that receives a list of NotificationDetailB items, or is told that the list is
 * empty or should be hidden.
 */
package app.clean.view;

import com.app.model.protocol.bean.NotificationDetailB;

import java.util.List;

public interface NotificationView extends app.base.mvp.BaseView {
    void hideNotifications();

    void showNotifications(List<? extends NotificationDetailB> list);

    void showNotificationsEmpty();
}
