package com.melvirex.huawei.android.hms.agent.push.handler;

import com.melvirex.huawei.android.hms.agent.common.handler.ICallbackCode;

/**
 * callback interface for enable to receive normal message
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
