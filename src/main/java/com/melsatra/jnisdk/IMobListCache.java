/*
 * Reads device, group, extended group and client lists through native calls, each keyed by a list
 * type (all, alarm or online, per the three constants) and a native handle. The handle starts at 0
 * and changes only through SetHandle, so code in this package must call it before any getter.
 * Every getter passes the handle as it stands at the moment of the call.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public class IMobListCache  {
    public static final int LIST_TYPE_ALL = 0;
    public static final int LIST_TYPE_ALARM = 1;
    public static final int LIST_TYPE_ONLINE = 2;

    private long mHandle = 0;

    IMobListCache() {

    }

    /**
     * Package-private, so only code in this package can attach the native handle the getters use.
     */
    void SetHandle(long handle) {
        mHandle = handle;
    }

    public ArrayList<InfoDevice> getDeviceListFromCache(int listType, int groupID, boolean includeSubChild) {
        return nativeGetDeviceList(mHandle, listType, groupID, includeSubChild);
    }

    public ArrayList<InfoGroup> getGroupListFromCache(int listType, int parentID, boolean includeSubChild) {
        return nativeGetGroupList(mHandle, listType, parentID, includeSubChild);
    }

    public ArrayList<InfoGroupEx> getGroupListExFromCache(int listType, int parentID, boolean ignoreNoOnlineDevice) {
        return nativeGetGroupListEx(mHandle, listType, parentID, ignoreNoOnlineDevice);
    }

    public ArrayList<InfoClient> getClientListFromCache(int listType) {
        return nativeGetClientList(mHandle, listType);
    }

    private native ArrayList<InfoDevice> nativeGetDeviceList(long handle, int listType, int groupID, boolean includeSubChild);
    private native ArrayList<InfoGroup> nativeGetGroupList(long handle, int listType, int parentID, boolean includeSubChild);
    private native ArrayList<InfoGroupEx> nativeGetGroupListEx(long handle, int listType, int parentID, boolean ignoreNoOnlineDevice);
    private native ArrayList<InfoClient> nativeGetClientList(long handle, int listType);
}
