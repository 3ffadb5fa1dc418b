package app.core.page;

/**
 * An app:// url handed to the routers.
 */
public class RouteRequest {

    public final String url;

    public RouteRequest(String url) {
        this.url = url;
    }

    /**
     * The url without its query, which names the route.
     */
    public String getPath() {
        int pos = url.indexOf('?');
        return pos >= 0 ? url.substring(0, pos) : url;
    }
}
