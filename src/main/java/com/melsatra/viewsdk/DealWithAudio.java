package com.melsatra.viewsdk;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * Turns on the phone's acoustic echo canceller for the recorder's audio session.
 */
public class DealWithAudio {
    private AcousticEchoCanceler mCanceler;

    public static boolean isDeviceSupportAEC() {
        return AcousticEchoCanceler.isAvailable();
    }

    public boolean initAEC(int audioSessionId) {
        // The canceller is created only once. Later calls with another session id keep using the
        // first one.
        if (mCanceler == null) {
            mCanceler = AcousticEchoCanceler.create(audioSessionId);
        }
        // Returns false when no canceller could be created for the session or when enabling it
        // fails.
        return mCanceler != null && mCanceler.setEnabled(true) == AcousticEchoCanceler.SUCCESS;
    }
}
