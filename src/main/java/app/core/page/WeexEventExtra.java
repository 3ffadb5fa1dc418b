package app.core.page;

import java.io.Serializable;

/**
 * The "param" extra of the weex global-event broadcast.
 */
public class WeexEventExtra implements Serializable {
}
