package com.melsatra.jnisdk;

/**
 * Connection details of a view (onConnectInfo); passed through only.
 */
public class InfoDeviceConnect {
}
