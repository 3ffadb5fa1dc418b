/*
 * Response holding a single unread count, which is 0 until set.
 */
package com.app.model.protocol;

public class NotificationCountDetailP extends BaseProtocol {

    public int unread_num;

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }
}
