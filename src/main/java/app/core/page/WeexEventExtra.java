package app.core.page;

import java.io.Serializable;
import java.util.Map;

/**
 * The "param" extra of the weex global-event broadcast.
 */
public class WeexEventExtra implements Serializable {
    public Map<String, Object> params;
}
