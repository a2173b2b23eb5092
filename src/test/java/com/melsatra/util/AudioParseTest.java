/*
 * Checks AudioParse's byte replacement and PCM gain.
 */
package com.melsatra.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AudioParseTest {

    @Test
    public void aReplacementOfAnotherLengthKeepsTheOtherBytes() {
        assertArrayEquals(new byte[]{1, 7, 8, 3, 4},
                AudioParse.replaceBytes(new byte[]{1, 2, 3, 4}, new byte[]{2}, new byte[]{7, 8}));
        // absent pattern, shorter replacement
        assertArrayEquals(new byte[]{1, 2, 3},
                AudioParse.replaceBytes(new byte[]{1, 2, 3}, new byte[]{9, 9}, new byte[]{5}));
    }

    @Test
    public void gainClipsLoudSamples() {
        byte[] out = new byte[4];
        // 20000 and -20000, doubled
        AudioParse.amplifyPcmData(new byte[]{0x20, 0x4E, (byte) 0xE0, (byte) 0xB1}, 4, out, 2);
        // 20000 doubled is 40000 and clips to 32767, stored little-endian as FF 7F. -40000 clips
        // to -32768, stored as 00 80.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x7F, 0x00, (byte) 0x80}, out);
    }
}
