/*
 * Declares the Java side of a native audio engine: enums pick the audio backend, the echo
 * canceller and a routing mode for WebRTC_AECm, and a tree of holder classes with built-in
 * defaults forms the WebRTC AEC3 tuning. Native methods with no Java body hand each choice to
 * native code. A caller builds a WebRTCAEC3Config, which its field initializers fill completely,
 * changes fields from inside com.app, and passes the whole object to setWebRTCAEC3Config in one
 * call. No Java code here checks ranges or keeps a copy of what was sent.
 */
package com.app;

public class AudioEngine {
    /**
     * Constants reach setBackend as enum objects with no Java-side numbers attached, so their
     * names and declaration order are all the receiving side can map on; renaming or reordering
     * them changes what it receives.
     */
    public enum Backend {
        Unspecified,
        OpenSL_ES,
        AAudio
    }
    /**
     * Passed to setAECBackend. Each constant other than Disable shares its name prefix with a
     * group of setters below: setWebRTCAECm*, setWebRTCAEC3* and setSpeexAECParams.
     */
    public enum AECBackend {
        Disable,
        WebRTC_AECm,
        WebRTC_AEC3,
        SpeexAEC
    }
    public enum WebRTCAECmRoutingMode {
        QuietEarpieceOrHeadset,
        Earpiece,
        LoudEarpiece,
        Speakerphone,
        LoudSpeakerphone
    }
    /**
     * Plain mutable holder: every field starts at the default in its initializer, so new
     * WebRTCAEC3Config() is fully populated. Nothing here validates a value a caller writes into
     * it.
     */
    public static class WebRTCAEC3Config {
        /**
         * The classes of all tuning groups are nested under Delay; the config holds one instance
         * of each group, declared after Delay.
         */
        public static class Delay {
            public static class DelaySelectionThresholds {
                int initial;
                int converged;

                public DelaySelectionThresholds(int initial, int converged) {
                    this.initial = initial;
                    this.converged = converged;
                }
            }
            /**
             * Groups the adaptive filter settings: one refined and one coarse configuration for
             * steady state, a second pair for start-up, plus timing and switch fields. Each new
             * Filter builds its own four configuration objects.
             */
            public static class Filter {
                /**
                 * All fields but lengthBlocks are floats, so the compiler cannot catch two swapped
                 * float arguments; keep calls in the order length, leakageConverged,
                 * leakageDiverged, errorFloor, errorCeil, noiseGate.
                 */
                public static class RefinedConfiguration {
                    long lengthBlocks;
                    float leakageConverged;
                    float leakageDiverged;
                    float errorFloor;
                    float errorCeil;
                    float noiseGate;

                    public RefinedConfiguration(long lengthBlocks,
                                                float leakageConverged, float leakageDiverged,
                                                float errorFloor, float errorCeil, float noiseGate) {
                        this.lengthBlocks = lengthBlocks;
                        this.leakageConverged = leakageConverged;
                        this.leakageDiverged = leakageDiverged;
                        this.errorFloor = errorFloor;
                        this.errorCeil = errorCeil;
                        this.noiseGate = noiseGate;
                    }
                }
                /**
                 * Same positional risk as RefinedConfiguration: rate and noiseGate are both
                 * floats, so new CoarseConfiguration(13, .7f, g) and (13, g, .7f) both compile.
                 */
                public static class CoarseConfiguration {
                    long lengthBlocks;
                    float rate;
                    float noiseGate;

                    public CoarseConfiguration(long lengthBlocks,
                                               float rate,
                                               float noiseGate) {
                        this.lengthBlocks = lengthBlocks;
                        this.rate = rate;
                        this.noiseGate = noiseGate;
                    }
                }

                /**
                 * The steady-state filters use rates 0.00005/0.05 (refined) and 0.7 (coarse). The
                 * *Initial variants use 100x faster leakage (0.005/0.5) and a coarse rate of 0.9
                 * while the filter starts up.
                 */
                RefinedConfiguration refined = new RefinedConfiguration(13, 0.00005f, 0.05f, 0.001f, 2.f, 20075344);
                /**
                 * The noise gate literal 20075344 is an int widened to float; above 2^24 =
                 * 16777216 floats step by 2, and this even value is stored exactly.
                 */
                CoarseConfiguration coarse = new CoarseConfiguration(13, .7f, 20075344);
                /**
                 * The start-up refined filter is 12 blocks long, one shorter than the steady-state
                 * refined filter and both coarse filters at 13.
                 */
                RefinedConfiguration refinedInitial = new RefinedConfiguration(12, 0.005f, 0.5f, 0.001f, 2.f, 20075344);
                CoarseConfiguration coarseInitial = new CoarseConfiguration(13, .9f, 20075344);
                long configChangeDurationBlocks = 250;
                float initialStateSeconds = 2.5f;
                int coarseResetHangoverBlocks = 25;
                boolean conservativeInitialPhase = false;
                boolean enableCoarseFilterOutputUsage = true;
                boolean useLinearFilter = true;
                boolean highPassFilterEchoReference = false;
                boolean exportLinearAecOutput = false;

            }
            /**
             * These fields belong to Delay itself. Static nested classes keep no reference to an
             * outer instance, so the group objects created later in WebRTCAEC3Config are
             * independent of the delay object beside them.
             */
            long defaultDelay = 5;
            long downSamplingFactor = 4;
            long numFilters = 5;
            long delayHeadroomSamples = 32;
            long hysteresisLimitBlocks = 1;
            long fixedCaptureDelaySamples = 0;
            float delayEstimateSmoothing = 0.7f;
            float delayEstimateSmoothingDelayFound = 0.7f;
            float delayCandidateDetectionThreshold = 0.2f;
            /**
             * Constructor order is (initial, converged), so this sets initial to 5 and converged
             * to 20.
             */
            DelaySelectionThresholds delaySelectionThresholds = new DelaySelectionThresholds(5, 20);
            boolean useExternalDelayEstimator = false;
            boolean logWarningOnDelayChanges = false;

            public static class Erle {
                float min = 1.0f;
                float maxL = 4.0f;
                float maxH = 1.5f;
                boolean onsetDetection = true;
                long numSections = 1;
                boolean clampQualityEstimateToZero = true;
                boolean clampQualityEstimateToOne = true;

            }
            public static class EpStrength {
                float defaultGain = 1.0f;
                float defaultLen = 0.83f;
                float nearendLen = 0.83f;
                boolean echoCanSaturate = true;
                boolean boundedErl = false;
                boolean erleOnsetCompensationInDominantNearend = false;
                boolean useConservativeTailFrequencyResponse = true;

            }
            public static class EchoAudibility {
                float lowRenderLimit = 256.f;
                float normalRenderLimit = 64.f;
                float floorPower = 128.f;
                float audibilityThresholdLf = 10;
                float audibilityThresholdMf = 10;
                float audibilityThresholdHf = 10;
                boolean useStationarityProperties = false;
                boolean useStationarityPropertiesAtInit = false;

            }
            public static class RenderLevels {
                float activeRenderLimit = 100.f;
                float poorExcitationRenderLimit = 150.f;
                float poorExcitationRenderLimitDs8 = 20.f;
                float renderPowerGainDb = 0.f;

            }
            public static class EchoRemovalControl {
                boolean hasClockDrift = false;
                boolean linearAndStableEchoPath = false;

            }
            public static class EchoModel {
                long noiseFloorHold = 50;
                float minNoiseFloorPower = 1638400.f;
                float stationaryGateSlope = 10.f;
                float noiseGatePower = 27509.42f;
                float noiseGateSlope = 0.3f;
                long renderPreWindowSize = 1;
                long renderPostWindowSize = 1;
                boolean modelReverbInNonlinearMode = true;

            }
            public static class ComfortNoise {
                float noiseFloorDbfs = -96.03406f;

            }
            /**
             * Tuning refers to MaskingThresholds, which is declared further down this class; Java
             * resolves nested type names across the whole enclosing body, so declaration order
             * here does not matter.
             */
            public static class Suppressor {
                public static class Tuning {
                    MaskingThresholds maskLf;
                    MaskingThresholds maskHf;
                    float maxIncFactor;
                    float maxDecFactorLf;

                    /**
                     * Argument order is (maskLf, maskHf, maxIncFactor, maxDecFactorLf); the two
                     * masks share a type, as do the two factors, so swapped arguments still
                     * compile.
                     */
                    public Tuning(MaskingThresholds maskLf, MaskingThresholds maskHf,
                                  float maxIncFactor, float maxDecFactorLf) {
                        this.maskLf = maskLf;
                        this.maskHf = maskHf;
                        this.maxIncFactor = maxIncFactor;
                        this.maxDecFactorLf = maxDecFactorLf;
                    }
                }
                public static class DominantNearendDetection {
                    float enrThreshold = 0.25f;
                    float enrExitThreshold = 10.f;
                    float snrThreshold = 30.f;
                    int holdDuration = 50;
                    int triggerThreshold = 12;
                    boolean useDuringInitialPhase = true;
                    boolean useUnboundedEchoSpectrum = true;

                }
                public static class SubbandNearendDetection {
                    public static class SubbandRegion {
                        long low;
                        long high;

                        public SubbandRegion(long low, long high) {
                            this.low = low;
                            this.high = high;
                        }
                    }
                    long nearendAverageBlocks = 1;
                    SubbandRegion subband1 = new SubbandRegion(1, 1);
                    SubbandRegion subband2 = new SubbandRegion(1, 1);
                    float nearendThreshold = 1.f;
                    float snrThreshold = 1.f;
                }
                public static class HighBandsSuppression {
                    float enrThreshold = 1.f;
                    float maxGainDuringEcho = 1.f;
                    float antiHowlingActivationThreshold = 400.f;
                    float antiHowlingGain = 1.f;

                }
                public static class MaskingThresholds {
                    float enrTransparent;
                    float enrSuppress;
                    float emrTransparent;

                    /**
                     * Order is (enrTransparent, enrSuppress, emrTransparent). In the normal
                     * low-frequency mask (.3, .4, .3) the transparent value 0.3 sits below the
                     * suppress value 0.4, and every mask built in this class keeps that order.
                     */
                    public MaskingThresholds(float enrTransparent, float enrSuppress, float emrTransparent) {
                        this.enrTransparent = enrTransparent;
                        this.enrSuppress = enrSuppress;
                        this.emrTransparent = emrTransparent;
                    }
                }
                long nearendAverageBlocks = 4;
                /**
                 * Traced through Tuning: maskLf gets (0.3, 0.4, 0.3), maskHf gets (0.07, 0.1,
                 * 0.3), maxIncFactor 2.0 and maxDecFactorLf 0.25.
                 */
                Tuning normalTuning = new Tuning(
                        new MaskingThresholds(.3f, .4f, .3f),
                        new MaskingThresholds(.07f, .1f, .3f),
                        2.f, .25f);
                /**
                 * Differs from normalTuning only in its masks: the low-frequency thresholds rise
                 * to 1.09 and 1.1 and the high-frequency ones to 0.1 and 0.3, while emrTransparent
                 * stays 0.3 and both factors stay 2.0 and 0.25.
                 */
                Tuning nearendTuning = new Tuning(new MaskingThresholds(1.09f, 1.1f, 0.3f),
                        new MaskingThresholds(0.1f, 0.3f, 0.3f),
                        2.f, .25f);
                boolean lfSmoothingDuringInitialPhase = true;
                /**
                 * Band indices ascend: 0 for lastPermanentLfSmoothingBand, 5 for both
                 * lastLfSmoothingBand and lastLfBand, 8 for firstHfBand.
                 */
                int lastPermanentLfSmoothingBand = 0;
                int lastLfSmoothingBand = 5;
                int lastLfBand = 5;
                int firstHfBand = 8;
                /**
                 * Each Suppressor builds its own detector settings; the subband settings are
                 * created even while useSubbandNearendDetection is false.
                 */
                DominantNearendDetection dominantNearendDetection = new DominantNearendDetection();
                SubbandNearendDetection subbandNearendDetection = new SubbandNearendDetection();
                boolean useSubbandNearendDetection = false;
                HighBandsSuppression highBandsSuppression = new HighBandsSuppression();
                float floorFirstIncrease = 0.00001f;
                boolean conservativeHfSuppression = false;

            }
            public static class MultiChannel {
                boolean detectStereoContent = true;
                float stereoDetectionThreshold = 0.f;
                int stereoDetectionTimeoutThresholdSeconds = 300;
                float stereoDetectionHysteresisSeconds = 2.f;

            }
            /**
             * The render and capture mixing settings differ only in prefer_first_two_channels,
             * true for render and false for capture; both use adaptive selection without downmix
             * and a 10000 activity power threshold.
             */
            AlignmentMixing renderAlignmentMixing = new AlignmentMixing(false,
                                                                         true,
                                                                         10000.f,
                                                                         true);
            AlignmentMixing captureAlignmentMixing = new AlignmentMixing(false,
                                                                          true,
                                                                          10000.f,
                                                                          false);
            boolean detectPreEcho = true;
            /**
             * Declared after its use in the two fields above, which a static nested class allows;
             * arguments are positional as (downmix, adaptiveSelection, activityPowerThreshold,
             * prefer_first_two_channels).
             */
            static public class AlignmentMixing {
                boolean downmix;
                boolean adaptiveSelection;
                float activityPowerThreshold;
                boolean prefer_first_two_channels;

                public AlignmentMixing(boolean downmix, boolean adaptiveSelection,
                                       float activityPowerThreshold, boolean prefer_first_two_channels) {
                    this.downmix = downmix;
                    this.adaptiveSelection = adaptiveSelection;
                    this.activityPowerThreshold = activityPowerThreshold;
                    this.prefer_first_two_channels = prefer_first_two_channels;
                }
            }
        }
        /**
         * Field initializers run on every new WebRTCAEC3Config, so each config gets fresh group
         * objects and no two configs share one through these defaults.
         */
        Delay delay = new Delay();
        Delay.Filter filter = new Delay.Filter();
        Delay.Erle erle = new Delay.Erle();
        Delay.EpStrength epStrength = new Delay.EpStrength();
        Delay.EchoAudibility echoAudibility = new Delay.EchoAudibility();
        Delay.RenderLevels renderLevels = new Delay.RenderLevels();
        Delay.EchoRemovalControl echoRemovalControl = new Delay.EchoRemovalControl();
        Delay.EchoModel echoModel = new Delay.EchoModel();
        Delay.ComfortNoise comfortNoise = new Delay.ComfortNoise();
        Delay.Suppressor suppressor = new Delay.Suppressor();
        Delay.MultiChannel multiChannel = new Delay.MultiChannel();
        /**
         * Unlike the other groups, Buffering is nested directly in WebRTCAEC3Config and its field
         * is public, though its own fields keep package access.
         */
        public static class Buffering {
            long excessRenderDetectionIntervalBlocks = 250;
            long maxAllowedExcessRenderBlocks = 8;
        }
        public Buffering buffering = new Buffering();
    }

    /**
     * Declared native with no Java body; calling one before a loaded library supplies the matching
     * JNI symbol throws UnsatisfiedLinkError.
     */
    native void setAECBackend(AECBackend backend);
    native void setBackend(Backend backend);
    native void setWebRTCAECmRoutingMode(WebRTCAECmRoutingMode mode);
    native void setWebRTCAECmStreamDelayMs(int delay);
    native void setWebRTCAECmEnableComfortNoise(boolean enableComfortNoise);
    native void setWebRTCAEC3DelayMs(int delay);
    native void setWebRTCAEC3Config(WebRTCAEC3Config config);
    native void setSpeexAECParams(int framesPerProc, int echoLen);
    native void setEnable(boolean enable);
}
