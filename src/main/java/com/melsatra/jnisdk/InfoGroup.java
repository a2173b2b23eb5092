package com.melsatra.jnisdk;

/**
 * One device group from the list cache; passed through only.
 */
public class InfoGroup {
}
