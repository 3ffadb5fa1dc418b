package com.app.model.protocol;

/**
 * 推送消息基类 (PushP).
 */
public class MsgP extends BaseProtocol {
}
