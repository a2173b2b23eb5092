package com.melsatra.jnisdk;

/**
 * One extended device group from the list cache; passed through only.
 */
public class InfoGroupEx {
}
