/*
 * Converts between a Date and its millisecond timestamp so dates can be stored as integers;
 * toMillis throws on a null date.
 */
package app.data.convert;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateConverter {

    public final long toMillis(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        return date.getTime();
    }

    public final Date fromMillis(long ts) {
        return new Date(ts);
    }

}
