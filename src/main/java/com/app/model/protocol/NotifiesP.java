/*
 * Private-message list response built on FRBaseProtocol, so it carries the error code, reason and
 * jump address along with its message groups.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NotifiesItemB;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信接口返回参数
 */
public class NotifiesP extends FRBaseProtocol {

    /**
     * The field has no initializer, so the check always finds null and every new object starts
     * with an empty ArrayList. The setter can still store null.
     */
    public NotifiesP() {
        if (this.message_groups == null) {
            this.message_groups = new ArrayList<NotifiesItemB>();
        }
    }

    public List<NotifiesItemB> message_groups;

    public List<NotifiesItemB> getMessage_groups() {
        return message_groups;
    }
    public void setMessage_groupsee(List<NotifiesItemB> message_groups) {
        this.message_groups = message_groups;
    }
}
