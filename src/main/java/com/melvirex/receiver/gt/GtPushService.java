/*
 * Extends the Getui PushService and adds no behaviour of its own.
 */
package com.melvirex.receiver.gt;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {
}
