/*
 * The static block creates a list of capacity 10 and keeps no reference to it.
 */
package app.analytics.util;

import java.util.ArrayList;

public class LogBuffer {

    static {
        new ArrayList<>(10);
    }

}
