/*
 * Declares an empty class with no fields or methods.
 */
package com.melsatra.push;

public class OPPOPushMsgReceiver {
}
