package com.melsatra.jnisdk;

/**
 * One download URL entry (onGetDownloadUrls); passed through only.
 */
public class InfoDownloadUrl {
}
