package com.melvirex.huawei.android.hms.agent.push.handler;

import com.melvirex.huawei.android.hms.agent.common.handler.ICallbackCode;

/**
 * callback interface for delete token
 */
public interface DeleteTokenHandler extends ICallbackCode {
}
