package com.melsatra.jnisdk;

/**
 * Details of a successful view connection (onConnect); passed through only.
 */
public class InfoDevConnectSucc {
}
