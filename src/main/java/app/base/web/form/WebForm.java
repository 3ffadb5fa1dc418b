package app.base.web.form;

import app.core.page.PageParam;

/**
 * The page a WebWidget shows, and whether its title bar shows.
 */
public class WebForm extends PageParam {

    public String url;

    public boolean isNavVisible;
}
