/*
 * Holds a data string and a file_type label, plus a public BASE64 label constant.
 */
package com.app.model.protocol.bean;

public class JsB {
    
    public static final String BASE64 = "base64";
    
    public String data;
    /**
     * Starts as an empty string, so getFile_type returns a non-null value until it is set
     * otherwise.
     */
    public String file_type = "";
    
    public String getData() {
        return data;
    }
    
    public void setData(String data) {
        this.data = data;
    }
    
    public String getFile_type() {
        return file_type;
    }
    
    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
}
