/*
 * Describes a system account with a nickname, description, avatar URL, last message time and
 * creation time, on top of the fields BaseProtocol provides.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SystemUserB extends BaseProtocol {

    public String nickname;
    public String description;
    public String avatar_url;
    /**
     * The last message time is kept as text while created_at is a long. The two can't be ordered
     * or compared without first parsing this string.
     */
    public String last_message_time;
    public long created_at;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
