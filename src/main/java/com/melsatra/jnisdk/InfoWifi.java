package com.melsatra.jnisdk;

/**
 * One Wi-Fi network seen by a device (onWifiList); passed through only.
 */
public class InfoWifi {
}
