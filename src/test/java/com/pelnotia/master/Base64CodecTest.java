/*
 * Test of Base64Codec: known encodings with 0, 1 and 2 padding characters, the line break after 76
 * characters, null for a character outside the alphabet, and round trips of random data.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Test;

import app.sdk.core.common.util.encoding.Base64Codec;

/** Base64Codec: padding, a line break after 76 characters, and decode(encode(x)) == x. */
public class Base64CodecTest {

    @Test
    public void roundTrip() throws Exception {
        assertEquals("TWFu", Base64Codec.encode("Man".getBytes(StandardCharsets.UTF_8), "UTF-8"));
        assertEquals("TWE=", Base64Codec.encode("Ma".getBytes(StandardCharsets.UTF_8), "UTF-8"));
        assertEquals("TQ==", Base64Codec.encode("M".getBytes(StandardCharsets.UTF_8), "UTF-8"));
        // 57 bytes encode to exactly 76 characters, so the result is those 76 plus one '\n'.
        String line = Base64Codec.encode(new byte[57], "UTF-8");
        assertEquals(77, line.length());
        assertEquals('\n', line.charAt(76));
        assertNull(Base64Codec.decode("TW*u".getBytes(StandardCharsets.UTF_8)));

        // Seed 1 makes the data repeatable; sizes 0 to 199 cover every remainder mod 3 and inputs
        // longer than one line.
        Random random = new Random(1);
        for (int size = 0; size < 200; size++) {
            byte[] data = new byte[size];
            random.nextBytes(data);
            String text = Base64Codec.encode(data, "UTF-8");
            assertArrayEquals(data, Base64Codec.decode(text.getBytes(StandardCharsets.US_ASCII)));
        }
    }
}
