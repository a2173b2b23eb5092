// Stand-in for the vendor's com.codec.g711 library (G.711 A-law/u-law, ITU-T G.711), which no
// registry serves. Conversion between 16-bit linear PCM (little-endian bytes) and 8-bit G.711.
package com.codec.g711;

public final class G711 {
    private G711() {
    }

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    /** 线性 PCM 采样转 u-law */
    public static byte linearToULaw(int pcm) {
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) pcm = -pcm;
        if (pcm > CLIP) pcm = CLIP;
        pcm += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    /** u-law 转线性 PCM 采样 */
    public static int uLawToLinear(byte ulaw) {
        int u = ~ulaw & 0xFF;
        int t = ((u & 0x0F) << 3) + BIAS;
        t <<= (u & 0x70) >> 4;
        return (u & 0x80) != 0 ? BIAS - t : t - BIAS;
    }

    /** 线性 PCM 采样转 A-law */
    public static byte linearToALaw(int pcm) {
        int sign = pcm >= 0 ? 0x80 : 0;
        if (sign == 0) pcm = -pcm - 1;
        if (pcm > 0x7FFF) pcm = 0x7FFF;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (pcm >> (exponent == 0 ? 4 : exponent + 3)) & 0x0F;
        return (byte) ((sign | (exponent << 4) | mantissa) ^ 0x55);
    }

    /** A-law 转线性 PCM 采样 */
    public static int aLawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xFF;
        int exponent = (a & 0x70) >> 4;
        int t = (a & 0x0F) << 4;
        t += exponent == 0 ? 8 : 0x108;
        if (exponent > 1) t <<= exponent - 1;
        return (a & 0x80) != 0 ? t : -t;
    }
}
