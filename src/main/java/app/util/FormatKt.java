/*
 * Extension-style helpers, each taking its receiver as the first parameter: splitting a list into
 * near-equal parts, formatting dates, byte sizes and durations, and checking phone strings. Both
 * date formatters use Locale.CHINA.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class FormatKt {
    /**
     * Splits the list into {@code parts} consecutive sublists; the first
     * {@code size % parts} sublists get one element more than the others.
     */
    public static final <T> List<List<T>> averageAssign(List<? extends T> $this$averageAssign, int parts) {
        Intrinsics.checkParameterIsNotNull($this$averageAssign, "$this$averageAssign");
        List<List<T>> result = new ArrayList<>();
        // parts of zero throws ArithmeticException here. Trace with size 10 and parts 3: remain 1
        // and avg 3, so the slices are [0,4), [4,7) and [7,10), of sizes 4, 3 and 3.
        int remain = $this$averageAssign.size() % parts;
        int avg = $this$averageAssign.size() / parts;
        int offset = 0;
        int i = 0;

        for (int count = parts; i < count; ++i) {
            List slice;
            int start;
            int end;
            if (remain > 0) {
                start = i * avg + offset;
                end = start + avg;
                // offset counts the extra elements handed out so far and shifts every later start
                // by that many.
                ++offset;
                // subList returns views backed by the input list; later structural changes to the
                // input make these slices undefined.
                slice = $this$averageAssign.subList(start, end + 1);
                --remain;
            } else {
                start = i * avg + offset;
                end = start + avg;
                slice = $this$averageAssign.subList(start, end);
            }

            List child = slice;
            result.add(child);
        }

        return result;
    }

    public static final String formatDate(long $this$formatDate, String pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        // Uses the device's default time zone, unlike formatMillis.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        String formatted = sdf.format(new Date($this$formatDate));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "sdf.format(Date(this))");
        return formatted;
    }

    public static String formatDate$default(long millis, String pattern, int mask, Object marker) {
        // Bit 0 of mask marks pattern as omitted by the caller, so the default replaces it.
        if ((mask & 1) != 0) {
            pattern = "";
        }

        return formatDate(millis, pattern);
    }

    public static final String formatSize(long $this$formatSize) {
        // Picks the largest of 1024^3, 1024^2 and 1024 that fits at least once. GB and MB values
        // go through float division and DecimalFormat("#") rounding, KB uses integer division, and
        // the result is the bare number. Example: 5000 bytes gives 5000 / 1024 = 4, so "4". Values
        // below 1024, negatives included, are returned unchanged.
        return $this$formatSize / 1073741824L > 0L ? (new DecimalFormat("#")).format(1.0F * (float) $this$formatSize / (float) 1073741824) + "" : ($this$formatSize / 1048576L > 0L ? (new DecimalFormat("#")).format(1.0F * (float) $this$formatSize / (float) 1048576) + "" : ($this$formatSize / 1024L > 0L ? $this$formatSize / 1024L + "" : $this$formatSize + ""));
    }

    public static final String[] formatSizeParts(long $this$formatSizeParts) {
        // Same thresholds and rounding as formatSize, with the number in the first element.
        return $this$formatSizeParts / 1073741824L > 0L ? new String[]{(new DecimalFormat("#")).format(1.0F * (float) $this$formatSizeParts / (float) 1073741824) + "", ""} : ($this$formatSizeParts / 1048576L > 0L ? new String[]{(new DecimalFormat("#")).format(1.0F * (float) $this$formatSizeParts / (float) 1048576) + "", ""} : ($this$formatSizeParts / 1024L > 0L ? new String[]{$this$formatSizeParts / 1024L + "", ""} : new String[]{$this$formatSizeParts + "", ""}));
    }

    public static final String formatMillis(long $this$formatMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
        // GMT keeps a duration, read as milliseconds since the epoch, from being shifted by the
        // device's time zone offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format($this$formatMillis);
    }

    public static final boolean isPhone(String $this$isPhone) {
        Intrinsics.checkParameterIsNotNull($this$isPhone, "$this$isPhone");
        boolean isEmpty = $this$isPhone.length() == 0;
        // An empty string is rejected without evaluating the regex.
        if (isEmpty) {
            return false;
        } else {
            Regex phoneRegex = new Regex("");
            CharSequence input = $this$isPhone;
            if (phoneRegex.matches(input)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
