package com.melsatra.jnisdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the command packets sent to a device through IMobUser.sdkTunnel: a little-endian
 * command word, the payload length, then the payload.
 */
public class Packet {

    public static final short CMD_UNLOCK = 0x0001;
    public static final short CMD_REPORT_NOTIFY_STATUS = 0x0002;

    /** 开门：默认端口 */
    public byte[] packetUnlock() {
        return packetUnlock((short) 0);
    }

    /** 开门：指定端口 */
    public byte[] packetUnlock(short port) {
        // Example: port 0 gives the 6 bytes 01 00 02 00 00 00, which are the command, the length 2
        // and then the port.
        return build(CMD_UNLOCK, ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(port).array());
    }

    /** 上报呼叫通知状态（如 100 接听：1 开始，2 结束） */
    public byte[] packetReportNotifyStatus(short mode, int status) {
        // The payload is a short mode followed by an int status, 6 bytes, so the packet is 10
        // bytes in all.
        return build(CMD_REPORT_NOTIFY_STATUS,
                ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putShort(mode).putInt(status).array());
    }

    /**
     * The header is 4 bytes: the command, then the payload length, both as little-endian shorts.
     */
    private static byte[] build(short cmd, byte[] payload) {
        return ByteBuffer.allocate(4 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(cmd).putShort((short) payload.length).put(payload).array();
    }
}
