/*
 * Wraps a native peer session created from an IMobUser's native handle. The Java side sends start,
 * stop, response, audio and video calls down with the peer handle, and the peer-sink callbacks
 * pass events up to an application sink. Each callback returns -1 when no sink is set; otherwise
 * it returns the sink's result. destroy frees the native peer and sets the handle to 0, so a
 * second destroy does nothing, while any other call after destroy passes 0 to native code.
 */
package com.melsatra.jnisdk;

import com.melsatra.util.LogUtils;

public class IMobPeer implements MobClientSink.IMobPeerSink {

    private MobClientSink.IMobPeerSink mNativeSink;
    /**
     * Package-visible native peer handle; 0 means not created or already destroyed.
     */
    long mHandle;

    /**
     * Reads mob.mHandle here, so the user's native object must exist first; each instance creates
     * exactly one native peer.
     */
    public IMobPeer(IMobUser mob, MobClientSink.IMobPeerSink sink) {
        mNativeSink = sink;
        LogUtils.i( "IMobPeer.clazz->construct iMobUser.mHandle:" +mob.mHandle);
        mHandle = nativeCreatePeer(mob.mHandle);
    }

    /**
     * Takes effect for the next callback; passing null makes every callback return -1.
     */
    public void setSink(MobClientSink.IMobPeerSink sink) {
        mNativeSink = sink;
    }

    public void destroy() {
        if(0 != mHandle) {
            nativeDestroyPeer(mHandle);
            mHandle = 0;
        }
    }

    /* 启停端到端会话 */
    public int startPeer(int peerType, int viewID, int strmType, int streamID, int audioID, int pipeID) {
        return nativeStartPeer(mHandle, peerType, viewID, strmType, streamID, audioID, pipeID);
    }

    public int stopPeer(int peerType, int pipeID) {
        return nativeStopPeer(mHandle, peerType, pipeID);
    }

    /* 端到端会话应答 */
    public int peerResponse(int peerType, int pipeID, int requestpipeID, int sessionID, int result, int reason) {
        return nativePeerResponse(mHandle, peerType, pipeID, requestpipeID, sessionID, result, reason);
    }

    public int sendAudioData(byte[] data, int dataLen, int seq, int pipeID) {
        return nativeSendAudioData(mHandle, data, dataLen, seq, pipeID);
    }

    public int sendVideoData(byte[] data, int dataLen, int seq, int streamID, int pipeID) {
        return nativeSendVideoData(mHandle, data, dataLen, seq, streamID, pipeID);
    }

    @Override
    public int onPeerRequest(IMobPeer peer, int peerType, int viewID, int strmType, int streamID, int audioID, int pipeID) {
        // A null sink yields -1 rather than a NullPointerException; the same guard opens each
        // callback below.
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onPeerRequest(peer, peerType, viewID, strmType, streamID, audioID, pipeID);
    }

    @Override
    public int onPeerResponse(IMobPeer peer, int peerType, int pipeID, int requestpipeID, int sessionID, int result, int reason) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onPeerResponse(peer, peerType, pipeID, requestpipeID, sessionID, result, reason);
    }

    @Override
    public int onStop(IMobPeer peer, int peerType, int pipeID) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onStop(peer, peerType, pipeID);
    }

    @Override
    public int onVideoData(IMobPeer peer, InfoMediaData data) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onVideoData(peer, data);
    }

    @Override
    public int onAudioData(IMobPeer peer, InfoMediaData data) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onAudioData(peer, data);
    }

    /**
     * Takes the user's handle, binding each native peer to one user object.
     */
    private native long nativeCreatePeer(long iMobUser);
    private native int nativeDestroyPeer(long handle);

    private native int nativeStartPeer(long handle, int peerType, int viewID, int strmType, int streamID, int audioID, int pipeID);
    private native int nativeStopPeer(long handle, int peerType, int pipeID);

    private native int nativePeerResponse(long handle, int peerType, int pipeID, int requestpipeID, int sessionID, int result, int reason);

    private native int nativeSendAudioData(long handle, byte[] data, int dataLen, int seq, int pipeID);
    private native int nativeSendVideoData(long handle, byte[] data, int dataLen, int seq, int streamID, int pipeID);
}
