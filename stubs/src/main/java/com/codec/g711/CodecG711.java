// Stand-in for the vendor's com.codec.g711.CodecG711 (G.711 A-law codec), which no registry
// serves. Real conversion between A-law and 16-bit little-endian PCM.
package com.codec.g711;

public class CodecG711 {

    /**
     * Decodes len A-law bytes of in into out (2 bytes per sample, as many as out holds).
     *
     * @return the number of PCM bytes written
     */
    public int g711DecodeA(byte[] in, int len, byte[] out) {
        int n = Math.min(len, out.length / 2);
        for (int i = 0; i < n; i++) {
            int s = G711.aLawToLinear(in[i]);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return n * 2;
    }

    /**
     * Encodes len bytes of 16-bit little-endian PCM in into A-law out (1 byte per sample, as many
     * as out holds).
     *
     * @return the number of A-law bytes written
     */
    public int g711EncodeA(byte[] in, int len, byte[] out) {
        int n = Math.min(len / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = G711.linearToALaw((short) ((in[2 * i] & 0xFF) | (in[2 * i + 1] << 8)));
        }
        return n;
    }
}
