/*
 * A list response that carries one counterpart's id, nickname and avatar URL together with that
 * counterpart's chat entries. Each value sits in a public field and also has a pass-through
 * accessor.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SysnotifyChatB;

import java.util.List;

public class SysnotifyChatP extends BaseListProtocol {

    public int id;
    public String nickname;
    public String avatar_url;
    /**
     * Null until set; getChats returns this same list rather than a copy, so changes made through
     * it show up here.
     */
    public List<SysnotifyChatB> chats;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public List<SysnotifyChatB> getChats() {
        return chats;
    }

    public void setChats(List<SysnotifyChatB> chats) {
        this.chats = chats;
    }
}
