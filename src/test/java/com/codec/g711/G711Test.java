package com.codec.g711;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.codec.g711.acodec.G711UCodec;

import org.junit.Test;

public class G711Test {

    @Test
    public void uLawRoundTripsPcmWithinQuantisation() {
        short[] samples = new short[160];
        byte[] pcm = new byte[320];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (12000 * Math.sin(i * 2 * Math.PI / 40) + (i % 7) * 3);
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        G711UCodec codec = new G711UCodec();
        byte[] ulaw = codec.fromPCM(pcm);
        assertEquals(160, ulaw.length);
        byte[] back = codec.toPCM(ulaw);
        assertEquals(320, back.length);
        for (int i = 0; i < samples.length; i++) {
            int s = (short) ((back[2 * i] & 0xFF) | (back[2 * i + 1] << 8));
            // a segment's step is at most 1/16 of its magnitude
            assertTrue(i + ": " + samples[i] + " vs " + s, Math.abs(s - samples[i]) <= Math.abs(samples[i]) / 16 + 8);
        }
    }
}
