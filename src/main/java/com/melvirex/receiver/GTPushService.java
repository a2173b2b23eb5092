/*
 * Getui PushService subclass with no overrides; the base class supplies all behaviour.
 */
package com.melvirex.receiver;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {

}
