package app.core;

/**
 * An event the bridge broadcasts to the pages.
 */
public class WeexEvent {

    public String uid;
    public String type;
    public String url;
    public int number;

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getNumber() {
        return number;
    }
}
