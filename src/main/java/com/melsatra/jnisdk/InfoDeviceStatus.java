package com.melsatra.jnisdk;

/**
 * One device status entry (onDeviceStatusList); passed through only.
 */
public class InfoDeviceStatus {
}
