package base.framework.message.form;

import java.io.Serializable;

/**
 * What a push notification's tap carries: its id, the url to open and the message id.
 */
public class NotifyForm implements Serializable {
    private int id;
    private String client_url;
    private String messageId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
