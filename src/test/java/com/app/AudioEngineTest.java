package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The AEC3 tuning that setWebRTCAEC3Config hands to the native engine.
 */
public class AudioEngineTest {

    @Test
    public void theAec3TuningGroupsCanBeMade() {
        // A Delay made with no arguments must have defaultDelay 5.
        assertEquals(5, new AudioEngine.WebRTCAEC3Config.Delay().defaultDelay);
        // Checks only that prefer_first_two_channels reads true for these four arguments.
        assertTrue(new AudioEngine.WebRTCAEC3Config.Delay.AlignmentMixing(false, true, 10000.f, true)
                .prefer_first_two_channels);
    }
}
