package com.melsatra.jnisdk;

/**
 * A device's network settings (get/setDevNet); passed through only.
 */
public class InfoDeviceNet {
}
