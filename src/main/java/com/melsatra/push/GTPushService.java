/*
 * Empty PushService subclass that initializeGTPush registers with PushManager.
 */
package com.melsatra.push;

import com.igexin.sdk.PushService;

/**
 * 个推 主要用来初始化服务的
 */
public class GTPushService extends PushService {


    public GTPushService() {

    }

}
