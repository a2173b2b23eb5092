/*
 * Tests the microphone capture queue, with Robolectric's AudioRecord fed by a fake source, and the
 * MediaCodec decoder when a frame is too large.
 */
package com.melsatra.viewsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.dd121.parking.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

/**
 * The phone's side of a call: the microphone's frames and the hardware video decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewSdkTest {

    @Test
    public void eachQueuedMicrophoneFrameKeepsItsOwnSamples() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            byte n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read fills the whole buffer with the next counter value, so any byte tells
                // the frames apart.
                Arrays.fill(data, offset, offset + size, ++n);
                return size;
            }
        });
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.addCallback();
        try {
            assertTrue(AppTestBase.waitFor(() -> AudioRecorder.mReadAudio.size() >= 2));
            // Frames 1 and 2 must keep their own values. If one shared buffer were queued, both
            // would show the latest value.
            assertEquals(1, AudioRecorder.mReadAudio.take()[0]);
            assertEquals(2, AudioRecorder.mReadAudio.take()[0]);
        } finally {
            recorder.deleteCallback();
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void aFrameLargerThanTheInputBufferIsDropped() {
        MediaCodecUtil codec = new MediaCodecUtil();
        codec.setSurfaceView(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        codec.decodeStream(new byte[4096], 4096); // Robolectric's decoder buffers hold 512 bytes
        codec.decodeStream(new byte[100], 100);
        // The test has no assertions; it passes if decoding the oversized frame and the next one
        // throws nothing.
        codec.stopCodec();
    }
}
