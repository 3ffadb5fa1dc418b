/*
 * Response wrapper holding one CountDownB, which is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CountDownB;

public class CountDownP extends BaseProtocol {

    public CountDownB data;

    public CountDownB getData() {
        return data;
    }

    public void setData(CountDownB data) {
        this.data = data;
    }
    
}
