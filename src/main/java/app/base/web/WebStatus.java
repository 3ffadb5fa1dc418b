package app.base.web;

/**
 * State of the web page on show: its mode (1: the page handles close and shake itself), whether it
 * is closing, and the open_mobile_event type of its url.
 */
public class WebStatus {

    private static final WebStatus instance = new WebStatus();

    private int mode;
    private boolean flag;
    private int eventType = -1;

    public static WebStatus getInstance() {
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public boolean isClosing() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
