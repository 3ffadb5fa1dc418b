package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 文章类目
 */
public class CategorieB extends BaseProtocol {

    public String id;

    public String name;

    /**
     * Picked in the category list; set on the device, not by the server.
     */
    public boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
