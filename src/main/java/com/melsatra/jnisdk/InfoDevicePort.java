package com.melsatra.jnisdk;

/**
 * A device's port settings (get/setDevPort); passed through only.
 */
public class InfoDevicePort {
}
