/*
 * Base for server replies: holds the common error code, reason, error url and sid. isErrorNone
 * treats an error code of 0 as success.
 */
package com.app.model.protocol;

import java.io.Serializable;

/**
 * 接口返回参数基类: {"error": 0, ...} on success, {"error": code, "error_reason": "..."} otherwise.
 */
public class BaseProtocol implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Starts at 0, so an object whose error is never set reports success.
     */
    public int error = 0;

    public String error_reason;

    public String error_url;

    public String sid;

    public boolean isErrorNone() {
        return getError() == 0;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
