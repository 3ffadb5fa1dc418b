/*
 * One page of notification messages as NotificationDetailB items, with paging and isLastPaged from
 * BaseListProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NotificationDetailB;

import java.util.List;

public class NotificationDetailP extends BaseListProtocol {

    public List<NotificationDetailB> messages;

    public List<NotificationDetailB> getMessages() {
        return messages;
    }

    public void setMessages(List<NotificationDetailB> messages) {
        this.messages = messages;
    }
}
