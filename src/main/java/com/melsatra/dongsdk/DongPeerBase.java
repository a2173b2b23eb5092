/*
 * Bridges peer-session events from an IMobPeer to an app-supplied DongPeerCallback, and passes
 * outgoing peer calls the other way. Each incoming sink method packs its arguments into a Message
 * and posts it to a Handler on the main looper. The six session ints travel in a Bundle, the stop
 * event in arg1 and arg2, and media in obj. handleMessage unpacks the Message and calls the
 * matching callback method on the main thread. The callback and the Handler are static, so every
 * instance shares one sink, and the latest constructor or setSink call decides where queued and
 * future events go.
 */
package com.melsatra.dongsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobPeer;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.util.LogUtils;

public class DongPeerBase implements MobClientSink.IMobPeerSink {

    /**
     * Message codes, one per event type; handleMessage switches on them, so each must stay
     * distinct within this Handler.
     */
    private static final int PEER_REQUEST_WHAT = 0;
    private static final int PEER_RESPONSE_WHAT = 1;
    private static final int STOP_WHAT = 2;
    private static final int VIDEO_DATA_WHAT = 3;
    private static final int AUDIO_DATA_WHAT = 4;

    /**
     * Keys shared by the enqueue and dispatch sides of request and response; a key that differs
     * between the two sides makes getInt return 0 instead of failing.
     */
    private static final String DEST_SESSION_ID_KEY = "destSessionId";
    private static final String SESSION_TYPE_KEY = "sessionType";
    private static final String ATTRIBUTE_KEY = "attribute";
    private static final String ENCODE_TYPE_KEY = "encodeType";
    private static final String DECODE_TYPE_KEY = "decodeType";
    private static final String SAMPLE_RATE_KEY = "sampleRate";

    /**
     * Static, so it is shared by every instance; it is read again when each message is dispatched,
     * not only when it is queued.
     */
    private static DongCallback.DongPeerCallback mSink;

    /**
     * Bound to the main looper, so every DongPeerCallback method runs on the main thread, whatever
     * thread calls the sink methods below.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Rechecked because destroy may clear the sink after a message was queued; a setSink
            // in between sends that message to the new callback instead.
            if (mSink == null) {
                return;
            }
            LogUtils.i("DongPeerBase.class->handleMessage:" + msg.what);
            switch (msg.what) {
                case PEER_REQUEST_WHAT: {
                    Bundle bundle = msg.getData();
                    int destSessionId = bundle.getInt(DEST_SESSION_ID_KEY);
                    int sessionType = bundle.getInt(SESSION_TYPE_KEY);
                    int attribute = bundle.getInt(ATTRIBUTE_KEY);
                    int encodeType = bundle.getInt(ENCODE_TYPE_KEY);
                    int decodeType = bundle.getInt(DECODE_TYPE_KEY);
                    int sampleRate = bundle.getInt(SAMPLE_RATE_KEY);
                    mSink.onPeerRequest(destSessionId, sessionType, attribute, encodeType, decodeType, sampleRate);
                    break;
                }
                case PEER_RESPONSE_WHAT: {
                    Bundle bundle = msg.getData();
                    int destSessionId = bundle.getInt(DEST_SESSION_ID_KEY);
                    int sessionType = bundle.getInt(SESSION_TYPE_KEY);
                    int attribute = bundle.getInt(ATTRIBUTE_KEY);
                    int encodeType = bundle.getInt(ENCODE_TYPE_KEY);
                    int decodeType = bundle.getInt(DECODE_TYPE_KEY);
                    int sampleRate = bundle.getInt(SAMPLE_RATE_KEY);
                    mSink.onPeerResponse(destSessionId, sessionType, attribute, encodeType, decodeType, sampleRate);
                    break;
                }
                case STOP_WHAT: {
                    int result = msg.arg1;
                    int sessionType = msg.arg2;
                    mSink.onStop(result, sessionType);
                    break;
                }
                case VIDEO_DATA_WHAT: {
                    // The InfoMediaData reference stored in obj by onVideoData arrives here as is;
                    // the object is not copied on the way.
                    InfoMediaData data = (InfoMediaData) msg.obj;
                    mSink.onVideoData(data);
                    break;
                }
                case AUDIO_DATA_WHAT: {
                    InfoMediaData data = (InfoMediaData) msg.obj;
                    mSink.onAudioData(data);
                    break;
                }
                default:
                    break;
            }

        }
    };
    /**
     * Created in the constructor with this object passed as its IMobPeerSink.
     */
    IMobPeer mIMobPeer;

    /**
     * The sink is stored before IMobPeer is built, so a sink call made during that construction is
     * queued rather than refused with -1.
     */
    DongPeerBase(IMobUser iMobUser, DongCallback.DongPeerCallback peerCallback) {
        mSink = peerCallback;
        mIMobPeer = new IMobPeer(iMobUser, this);
    }

    /**
     * Replaces the shared sink for all instances and hands this object to the IMobPeer again as
     * its sink.
     */
    public void setSink(DongCallback.DongPeerCallback peerCallback) {
        mSink = peerCallback;
        mIMobPeer.setSink(this);
    }

    /**
     * Clears mSink, so messages still queued are dropped after destroy.
     */
    public void destroy() {
        mSink = null;
        mIMobPeer.destroy();
    }

    /**
     * This and the send methods below pass their arguments unchanged to mIMobPeer; they do not
     * check the sink, so they still run when none is set.
     */
    void startPeer(int destSessionId, int sessionType, int attribute, int encodeType, int decodeType, int sampleRate) {
        mIMobPeer.startPeer(destSessionId, sessionType, attribute, encodeType, decodeType, sampleRate);
    }

    void stopPeer(int destSessionId, int sessionType) {
        mIMobPeer.stopPeer(destSessionId, sessionType);
    }

    void peerResponse(int destSessionId, int sessionType, int attribute, int encodeType, int decodeType, int sampleRate) {
        mIMobPeer.peerResponse(destSessionId, sessionType, attribute, encodeType, decodeType, sampleRate);
    }

    void sendAudioData(byte[] data, int length, int destSessionId, int sampleRate) {
        mIMobPeer.sendAudioData(data, length, destSessionId, sampleRate);
    }

    void sendVideoData(byte[] data, int length, int destSessionId, int keyFrame, int frameID) {
        mIMobPeer.sendVideoData(data, length, destSessionId, keyFrame, frameID);
    }

    /**
     * Returns -1 without queuing when no sink is set, and 0 once the event is posted; 0 means only
     * that it was queued, not that the callback ran.
     */
    @Override
    public int onPeerRequest(IMobPeer iMobPeer, int destSessionId, int sessionType, int attribute, int encodeType, int decodeType, int sampleRate) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, PEER_REQUEST_WHAT);
        Bundle bundle = new Bundle();
        bundle.putInt(DEST_SESSION_ID_KEY, destSessionId);
        bundle.putInt(SESSION_TYPE_KEY, sessionType);
        bundle.putInt(ATTRIBUTE_KEY, attribute);
        bundle.putInt(ENCODE_TYPE_KEY, encodeType);
        bundle.putInt(DECODE_TYPE_KEY, decodeType);
        bundle.putInt(SAMPLE_RATE_KEY, sampleRate);
        // All six ints are stored under the keys that handleMessage reads, so a sampleRate of 8000
        // put here comes back as 8000 in the PEER_REQUEST_WHAT case.
        message.setData(bundle);
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * Packs the arguments exactly as onPeerRequest does, but the message is tagged
     * PEER_RESPONSE_WHAT so it reaches onPeerResponse.
     */
    @Override
    public int onPeerResponse(IMobPeer iMobPeer, int destSessionId, int sessionType, int attribute, int encodeType, int decodeType, int sampleRate) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, PEER_RESPONSE_WHAT);
        Bundle bundle = new Bundle();
        bundle.putInt(DEST_SESSION_ID_KEY, destSessionId);
        bundle.putInt(SESSION_TYPE_KEY, sessionType);
        bundle.putInt(ATTRIBUTE_KEY, attribute);
        bundle.putInt(ENCODE_TYPE_KEY, encodeType);
        bundle.putInt(DECODE_TYPE_KEY, decodeType);
        bundle.putInt(SAMPLE_RATE_KEY, sampleRate);
        message.setData(bundle);
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onStop(IMobPeer iMobPeer, int result, int sessionType) {
        if (mSink == null) {
            return -1;
        }
        // Only two ints travel, so no Bundle is needed: result goes in arg1 and sessionType in
        // arg2, and the STOP_WHAT case reads them back in that order.
        Message message = Message.obtain(mHandler, STOP_WHAT);
        message.arg1 = result;
        message.arg2 = sessionType;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onVideoData(IMobPeer iMobPeer, InfoMediaData data) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, VIDEO_DATA_WHAT);
        message.obj = data;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onAudioData(IMobPeer iMobPeer, InfoMediaData data) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, AUDIO_DATA_WHAT);
        message.obj = data;
        mHandler.sendMessage(message);
        return 0;
    }


}
