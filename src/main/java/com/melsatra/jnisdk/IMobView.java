/*
 * Wraps a native view created for an existing IMobUser and forwards the view's events to a
 * replaceable sink. The constructor reads the user's package-private mHandle and passes it to
 * nativeCreateView, so the user must already exist, and the returned view handle goes into every
 * later native call. destroy releases the view only while the handle is non-zero and then zeroes
 * it. finalize also calls destroy, so cleanup by the owner followed by garbage collection releases
 * the view only once. Each on* method returns -1 when there is no sink and otherwise returns the
 * sink's result.
 */
package com.melsatra.jnisdk;

import android.util.Log;

import com.melsatra.util.LogUtils;

public class IMobView implements MobClientSink.IMobViewSink{
    private MobClientSink.IMobViewSink mNativeSink;
    /**
     * View handle from nativeCreateView, reset to 0 by destroy.
     */
    long mHandle;
    public IMobView(IMobUser iMobUser, MobClientSink.IMobViewSink viewSink){
        mNativeSink = viewSink;

        LogUtils.i("IMobView.clazz--->>>construct iMobUser.mHandle:"+iMobUser.mHandle);
        mHandle = nativeCreateView(iMobUser.mHandle);
    }

    public void setSink(MobClientSink.IMobViewSink sink){
        mNativeSink = sink;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        destroy();
    }

    public void destroy(){
        if (0 != mHandle){
            // Records the calling thread; when destroy is reached through finalize, this is the
            // finalizer thread rather than the owner's.
            Log.i("DongDeviceBase", "nativeDestroy()->thread.id:"+Thread.currentThread().getId()+",threadName:"+Thread.currentThread().getName());
            nativeDestroyView(mHandle);
            mHandle = 0;
        }
    }

    public int viewCamera(int nChannelID, int nStreamType){
        return nativeViewCamera(mHandle, nChannelID, nStreamType);
    }

    /**
     * Overload that adds a user name and is routed to nativeViewCamera2.
     */
    public int viewCamera(int nChannelID, String user, int nStreamType){
        return nativeViewCamera2(mHandle, nChannelID, user, nStreamType);
    }

    public int sendAudioData(byte[] szBuffer, int nLen){
        return nativeSendAudioData(mHandle, szBuffer, nLen);
    }
    /**
     * what: 对讲类型
     * **/

    public int sendAudioData(byte[] szBuffer, int nLen,int mediaType){
        // Both sendAudioData overloads reach natives named nativeSendAudioData, told apart by
        // argument count; this one adds mediaType. nLen is not checked against szBuffer.length
        // here.
        LogUtils.i("IMobView.class->sendAudioData()->type:"+mediaType+",len:"+nLen);
        return nativeSendAudioData(mHandle, szBuffer, nLen, mediaType);
    }

    @Override
    public int onConnectInfo(IMobView iMobView, InfoDeviceConnect pOld, InfoDeviceConnect pNew) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onConnectInfo(iMobView, pOld, pNew);
    }

    @Override
    public int onConnect(IMobView iMobView, int err,  InfoDevConnectSucc info) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onConnect(iMobView, err, info);
    }

    @Override
    public int onAuthenticate(IMobView iMobView, int err) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAuthenticate(iMobView, err);
    }

    @Override
    public int onVideoData(IMobView iMobView, InfoMediaData mdVideo) {
        if (mNativeSink == null)
            return -1;
        // mdVideo.nRawLen is read only after the sink check, so a null mdVideo throws only when a
        // sink is set.
        Log.i("PlayVideo","IMobView->onVideoData()->mdVideo:"+mdVideo.nRawLen);
        return mNativeSink.onVideoData(iMobView, mdVideo);
    }

    @Override
    public int onAudioData(IMobView iMobView, InfoMediaData mdAudio) {
        if (mNativeSink == null)
            return -1;
        Log.i("PlayAudio","IMobView->onAudioData()->mdAudio:"+mdAudio.nRawLen);
        return mNativeSink.onAudioData(iMobView, mdAudio);
    }

    @Override
    public int onPlaybackFinished(IMobView iMobView) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onPlaybackFinished(iMobView);
    }

    @Override
    public int onViewError(IMobView iMobView, int err) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onViewError(iMobView, err);
    }

    @Override
    public int onTrafficStatistics(IMobView iMobView, float fUpBytes, float fDownBytes) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onTrafficStatistics(iMobView, fUpBytes, fDownBytes);
    }

    @Override
    public int onPlayError(IMobView iMobView, int mutil_screen_play_error, String errorMsg) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onPlayError(iMobView, mutil_screen_play_error, errorMsg);
    }

    private native long nativeCreateView(long handle);
    private native int nativeDestroyView(long handle);
    private native int nativeViewCamera(long handle, int nChannelID, int nStreamType);
    private native int nativeViewCamera2(long handle, int nChannelID, String user, int nStreamType);
    private native int nativeSendAudioData(long handle, byte[] szBuffer, int nLen);
    private native int nativeSendAudioData(long handle, byte[] szBuffer, int nLen, int type);
}
