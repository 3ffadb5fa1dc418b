/*
 * Response holding the home page's custom menu as a list of MenuModelP entries, which is null
 * until set.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 项目自定义首页六格菜单。
 */

public class MenuModelB extends BaseProtocol {

    public List<MenuModelP> menus;

    public List<MenuModelP> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuModelP> menus) {
        this.menus = menus;
    }
}
