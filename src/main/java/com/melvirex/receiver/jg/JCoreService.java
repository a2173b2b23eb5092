/*
 * Extends the JPush JCommonService and adds no behaviour of its own.
 */
package com.melvirex.receiver.jg;

import cn.jpush.android.service.JCommonService;

public class JCoreService extends JCommonService {
}
