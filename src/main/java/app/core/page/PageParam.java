package app.core.page;

import java.io.Serializable;

/**
 * What one screen hands the next through AppFacade.startPage, under "param".
 */
public class PageParam implements Serializable {

    public boolean isOpenNewTask;

    public boolean closeCurrentPage;
}
