package com.app.model.protocol;

/**
 * Answer to an SMS code request: the token the login sends back with the code.
 */
public class SmsP extends BaseProtocol {
    public final int ErrorNone = 0;
    public int error_code;
    public String sms_token;
}
