package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 一条聊天消息 (SysnotifyChatP.chats); nothing reads its fields yet.
 */
public class SysnotifyChatB extends BaseProtocol {
}
