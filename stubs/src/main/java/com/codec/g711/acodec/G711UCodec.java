// Stand-in for the vendor's com.codec.g711.acodec.G711UCodec (G.711 u-law codec), which no
// registry serves. Real conversion between 16-bit little-endian PCM and u-law.
package com.codec.g711.acodec;

import com.codec.g711.G711;

public class G711UCodec {

    /** 16 位小端 PCM 转 u-law，每两个字节得一个字节 */
    public byte[] fromPCM(byte[] pcm) {
        byte[] out = new byte[pcm.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = G711.linearToULaw((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
        }
        return out;
    }

    /** u-law 转 16 位小端 PCM */
    public byte[] toPCM(byte[] ulaw) {
        byte[] out = new byte[ulaw.length * 2];
        for (int i = 0; i < ulaw.length; i++) {
            int s = G711.uLawToLinear(ulaw[i]);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }
}
