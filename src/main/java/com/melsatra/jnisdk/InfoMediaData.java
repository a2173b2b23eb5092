package com.melsatra.jnisdk;

/**
 * One media slice from a device. nMediaFormat (audio): 0 GSM, 2 G.711A, 3 G.711U, 4 PCM;
 * nSubSeq 0 marks the first slice of a frame; tDeviceTime is in seconds.
 */
public class InfoMediaData {
    public byte[] pRawData;
    public int nRawLen;
    public int nMediaFormat;
    public int nSubSeq;
    /**
     * Seconds. A value of 0 means no time, and PlayVideo then shows an empty time.
     */
    public long tDeviceTime;
    public int nFlipType;

    public InfoMediaData(byte[] pRawData, int nRawLen, int nMediaFormat, int nSubSeq, long tDeviceTime, int nFlipType) {
        this.pRawData = pRawData;
        // nRawLen is the number of bytes of pRawData that the decoder is given.
        this.nRawLen = nRawLen;
        this.nMediaFormat = nMediaFormat;
        this.nSubSeq = nSubSeq;
        this.tDeviceTime = tDeviceTime;
        this.nFlipType = nFlipType;
    }
}
