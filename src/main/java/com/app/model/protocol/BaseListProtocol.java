/*
 * Base for paged responses: keeps the current page, the total entry count and the total page
 * count, and decides from them whether the last page has been reached.
 */
package com.app.model.protocol;

public class BaseListProtocol extends BaseProtocol {
    public static final long serialVersionUID = 1L;

    /**
     * 当前页
     */
    public int current_page = 0;

    /**
     * 总共有几条数据
     */
    public int total_entries;

    /**
     * 总共有几页
     */
    public int total_page = 0;


    public BaseListProtocol() {
        super();
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * True when total_page is 0 or current_page equals total_page; a new object (0 of 0) counts as
     * last. For 3 of 3 it is true, for 2 of 3 false, and for 4 of 3 also false, since only
     * equality is tested.
     */
    public boolean isLastPaged() {
        return total_page == 0 || (current_page == total_page);
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
