/*
 * Converts between raw bytes and Base64 text. encode packs each three input bytes into four table
 * characters, adds '=' padding for a short final group and puts a newline after every 76
 * characters. decodeBytes reverses this: it strips trailing '=' and whitespace, maps each
 * character back to a 6-bit value by character range, and rebuilds the bytes from an int
 * accumulator. It returns null as soon as it meets a byte outside the accepted ranges. decode is
 * decodeBytes applied to a whole array.
 */
package app.sdk.core.common.util.encoding;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    /**
     * encode indexes this table with 6-bit values from 0 to 63, so it must keep exactly that many
     * entries. decodeBytes never reads it and maps characters by range instead, so a change here
     * must be matched there.
     */
    public static final byte[] ALPHABET = new byte[]{
                                                            65,
                                                            66,
                                                            67,
                                                            68,
                                                            69,
                                                            70,
                                                            71,
                                                            72,
                                                            73,
                                                            74,
                                                            75,
                                                            76,
                                                            77,
                                                            78,
                                                            79,
                                                            80,
                                                            81,
                                                            82,
                                                            83,
                                                            84,
                                                            85,
                                                            86,
                                                            87,
                                                            88,
                                                            89,
                                                            90,
                                                            97,
                                                            98,
                                                            99,
                                                            100,
                                                            101,
                                                            102,
                                                            103,
                                                            104,
                                                            105,
                                                            106,
                                                            107,
                                                            108,
                                                            109,
                                                            110,
                                                            111,
                                                            112,
                                                            113,
                                                            114,
                                                            115,
                                                            116,
                                                            117,
                                                            118,
                                                            119,
                                                            120,
                                                            121,
                                                            122,
                                                            48,
                                                            49,
                                                            50,
                                                            51,
                                                            52,
                                                            53,
                                                            54,
                                                            55,
                                                            56,
                                                            57,
                                                            43,
                                                            47};

    /**
     * Translates the specified byte array into Base64 string, with a line break after every 76 characters.
     *
     * @param buf the byte array (not null)
     * @param encode the charset name of the result
     * @return the translated Base64 string (not null)
     */
    public static String encode(byte[] buf, String encode) throws UnsupportedEncodingException {
        int size = buf.length;
        // Four output characters per three input bytes, rounded down by integer division: for
        // example, size 4 gives 5 although 8 characters are written. The slack added on the next
        // line covers that gap and the newlines.
        int estimated = size * 4 / 3;
        // Room for the line breaks and the padded last group.
        byte[] ar = new byte[estimated + (estimated / 76 + 3)];
        // Number of bytes in complete three-byte groups: size 10 gives 9, and the single leftover
        // byte is handled by the switch below.
        int fullLength = size - size % 3;
        int a = 0;
        // Counts newlines written so far, so a - lineBreaks is the number of table characters
        // alone.
        int lineBreaks = 0;
        for (int i = 0; i < fullLength; i += 3) {
            // The four lines split a group's 24 bits into 6-bit indices: the top 6 bits of byte
            // one; its low 2 with the top 4 of byte two; the low 4 of byte two with the top 2 of
            // byte three; and the low 6 of byte three. Masking with 0xFF stops negative bytes from
            // sign-extending. For example, bytes 255, 255, 255 give indices 63, 63, 63, 63.
            ar[a++] = ALPHABET[(buf[i] & 0xFF) >> 2];
            ar[a++] = ALPHABET[((buf[i] & 0x03) << 4) | ((buf[i + 1] & 0xFF) >> 4)];
            ar[a++] = ALPHABET[((buf[i + 1] & 0x0F) << 2) | ((buf[i + 2] & 0xFF) >> 6)];
            ar[a++] = ALPHABET[buf[i + 2] & 0x3F];
            // A newline follows every 76 table characters, which is every 19 groups or 57 input
            // bytes. The test runs only inside the full-group loop, so a padded tail never gets
            // one, and input of exactly 57 bytes ends with '\n'.
            if ((a - lineBreaks) % 76 == 0 && a != 0) {
                ar[a++] = '\n';
                lineBreaks++;
            }
        }
        // One leftover byte yields two characters and "==", and two leftover bytes yield three
        // characters and "="; the shifts fill the missing low bits with zeros. A remainder of 0
        // writes nothing more.
        switch (size % 3) {
            case 1:
                ar[a++] = ALPHABET[(buf[fullLength] & 0xFF) >> 2];
                ar[a++] = ALPHABET[(buf[fullLength] & 0x03) << 4];
                ar[a++] = '=';
                ar[a++] = '=';
                break;
            case 2:
                ar[a++] = ALPHABET[(buf[fullLength] & 0xFF) >> 2];
                ar[a++] = ALPHABET[((buf[fullLength] & 0x03) << 4) | ((buf[fullLength + 1] & 0xFF) >> 4)];
                ar[a++] = ALPHABET[(buf[fullLength + 1] & 0x0F) << 2];
                ar[a++] = '=';
                break;
        }
        // Only the first a bytes are used, since ar has spare room. An unknown charset name throws
        // UnsupportedEncodingException.
        return new String(ar, 0, a, encode);
    }

    /**
     * Translates the specified Base64 string into a byte array.
     *
     * @param s the Base64 string (not null)
     * @return the byte array, or null if s holds a character outside the alphabet
     */
    public static byte[] decode(byte[] s) {
        // Reads every byte of s, with the same results and the same null rule as decodeBytes.
        return decodeBytes(s, s.length);
    }

    /**
     * Translates the specified Base64 value into a byte array.
     *
     * @param s the Base64 char array (not null)
     * @param len number of bytes of s to read
     * @return the byte array, or null if s holds a character outside the alphabet
     */
    public static byte[] decodeBytes(byte[] s, int len) {
        // Upper bound of three bytes per four input bytes, counting padding and whitespace, so it
        // may overshoot; the result is trimmed at the end. A len under 4 returns an empty array
        // before any character is checked.
        int size = len / 4 * 3;
        if (size == 0) {
            return new byte[0];
        }

        byte[] ar = new byte[size];

        // End index after trimming.
        int length = len;

        // Count '=' at end.
        int pad = 0;
        // Strips trailing '=' and whitespace in any mix but counts only '='. A pad of 1 or 2 means
        // the last group carries two bytes or one.
        while (length > 0 && (s[length - 1] == '=' || s[length - 1] == '\n' || s[length - 1] == '\r' || s[length - 1] == ' ' || s[length - 1] == '\t')) {
            if (s[length - 1] == '=') {
                pad++;
            }
            length--;
        }

        int a = 0;
        int accum = 0;

        // Count characters read into accum.
        int chars = 0;
        for (int i = 0; i < length; i++) {

            int d = s[i];

            // Skip spaces etc.
            if (d == '\n' || d == '\r' || d == ' ' || d == '\t') {
                continue;
            }

            // Upper-case letters map to 0 to 25, lower-case to 26 to 51, digits to 52 to 61, '+'
            // to 62 and '/' to 63. Any other byte, including an '=' that is not at the end, makes
            // the whole call return null.
            if (d >= 'A' && d <= 'Z') {
                d -= 'A';
            } else if (d >= 'a' && d <= 'z') {
                d = d - 'a' + 26;
            } else if (d >= '0' && d <= '9') {
                d = d - '0' + 52;
            } else if (d == '+') {
                d = 62;
            } else if (d == '/') {
                d = 63;
            } else {
                return null;
            }

            // Append bits to accum.
            accum = accum << 6 | (byte) d;

            // Every fourth character completes a group of three bytes.
            if (chars % 4 == 3) {
                // accum is never cleared. Each character shifts older bits up, and the masks read
                // only the low 24 bits, which are the last four characters, so older bits
                // overflowing the int do no harm. chars counts only accepted characters, so
                // whitespace inside a group is skipped. For example, four values of 63 give 24 set
                // bits, which become three bytes of -1.
                ar[a++] = (byte) ((accum & 0xFF0000) >> 16);
                ar[a++] = (byte) ((accum & 0xFF00) >> 8);
                ar[a++] = (byte) (accum & 0xFF);
            }
            chars++;
        }

        // A partial group is written only when '=' padding was present. With pad 1, three
        // characters hold 18 bits; shifting by 6 makes 24 bits and two bytes are written. With pad
        // 2, 12 bits shifted by 12 give one byte. Characters left over without padding produce
        // nothing.
        if (pad > 0 && length > 0) {
            // Flush the bytes of the last, padded group.
            accum <<= 6 * pad;

            ar[a++] = (byte) ((accum & 0xFF0000) >> 16);

            if (pad == 1) {
                ar[a++] = (byte) ((accum & 0xFF00) >> 8);
            }
        }

        // Copies out exactly a bytes, because size above is only an upper bound.
        byte[] temp = new byte[a];
        System.arraycopy(ar, 0, temp, 0, a);
        return temp;
    }

}
