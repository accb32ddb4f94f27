/*
 * processBuffer expects frames already placed in inputBuffer, with inputFrames counting them. It
 * moves what it can to outputBuffer and leaves a partial window for the next call. Resampling
 * copies newly produced frames into resampleBuffer and interpolates them back into outputBuffer.
 * Values carried between calls (pendingFrames, fractionalCarry, the last period and score,
 * resamplePhase and resampleIndex) keep a stream that is fed in pieces continuous. Offsets count
 * frames and are multiplied by channels to index the interleaved arrays.
 */
package app.support;

import androidx.media3.common.util.Assertions;

import java.util.Arrays;

/**
 * Changes the speed and pitch of interleaved 16-bit audio by skipping or repeating pitch periods and resampling.
 */
public final class TimeStretcher {

    private static final int FREQ_8K = 8000;
    private static final int FREQ_DOWNSAMPLE = FREQ_8K / 2;

    public final int sampleRate;
    public final int channels;
    public final float tempo;
    public final float pitch;
    /**
     * sampleRate divided by baseFrequency; multiplied by pitch it gives the resampling rate, where
     * 1 means no resampling.
     */
    public final float frameScale;
    public final int minPeriod;
    public final int maxPeriod;
    public final int windowFrames;
    public final short[] averages;

    public int inputFrames;
    public int outputFrames;
    public int resampledFrames;
    /**
     * Position of the linear resampler, kept across calls; both counters reset to 0 together when
     * resamplePhase reaches the reduced input rate.
     */
    public int resamplePhase;
    public int resampleIndex;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] resampleBuffer;
    /**
     * Frames still to be copied straight from input to output before the next period search; set
     * only when speed lies between 0.5 and 2.
     */
    public int pendingFrames;
    /**
     * lastPeriod is the previous search's best period; prevPeriod holds the previous search's
     * firstPeriodScore, not a period.
     */
    public int lastPeriod;
    public int prevPeriod;
    /**
     * Set by findBestPeriod: the smallest and the largest mean difference per frame among the
     * candidate periods.
     */
    public int firstPeriodScore;
    public int bestPeriodScore;
    /**
     * Rounding remainder of the frame counts, added to the next computation so lengths do not
     * drift; e.g. 33.33 frames yields 33 and carries 0.33.
     */
    public double fractionalCarry;

    /**
     * Periods are searched between sampleRate/400 and sampleRate/65 frames, that is from 400 Hz
     * down to 65 Hz. At 44100 Hz that is 110 to 678 frames, with a 1356-frame window.
     */
    public TimeStretcher(int sampleRate, int channels, float speed, float pitch, int baseFrequency) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.tempo = speed;
        this.pitch = pitch;
        frameScale = (float) sampleRate / baseFrequency;
        minPeriod = sampleRate / 400;
        maxPeriod = sampleRate / 65;
        windowFrames = maxPeriod * 2;
        averages = new short[windowFrames];
        inputBuffer = new short[windowFrames * channels];
        outputBuffer = new short[windowFrames * channels];
        resampleBuffer = new short[windowFrames * channels];
    }

    // Moves buffered input to the output, skipping or repeating pitch periods to change the speed,
    // then resamples the new output to change the pitch.
    public final void processBuffer() {
        int outputBufferOffset = outputFrames;
        double speed = tempo / pitch;
        float rate = frameScale * pitch;
        // Speeds within 0.00001 of 1 skip the period work and pass all input straight through, so
        // pitch is then changed only by resampling.
        if (speed > 1.00001 || speed < 0.99999) {
            int inputFrameCount = this.inputFrames;
            int windowFrames = this.windowFrames;
            // With less than one full window of input nothing happens here; the input waits for
            // the next call.
            if (inputFrameCount >= windowFrames) {
                int inputFrameIndex = 0;
                do {
                    int pending = this.pendingFrames;
                    // Frames owed from an earlier period are copied unchanged first, at most one
                    // window at a time, consuming input at the rate they are output.
                    if (pending > 0) {
                        int framesToCopy = Math.min(windowFrames, pending);
                        appendFrames(this.inputBuffer, inputFrameIndex, framesToCopy);
                        this.pendingFrames -= framesToCopy;
                        inputFrameIndex += framesToCopy;
                    } else {
                        short[] samples = this.inputBuffer;
                        int sampleRate = this.sampleRate;
                        // The search runs on data averaged down to about 4000 Hz. At 44100 Hz the
                        // scaler is 11, so the coarse range is 10 to 61 averaged frames.
                        int downSamplingScaler = sampleRate > FREQ_DOWNSAMPLE ? sampleRate / FREQ_DOWNSAMPLE : 1;
                        int minPeriod = this.minPeriod;
                        int maxPeriod = this.maxPeriod;
                        int bestOffset;
                        if (this.channels == 1 && downSamplingScaler == 1) {
                            bestOffset = findBestPeriod(samples, inputFrameIndex, minPeriod, maxPeriod);
                        } else {
                            computeAverages(samples, inputFrameIndex, downSamplingScaler);
                            int minOffset = minPeriod / downSamplingScaler;
                            int maxOffset = maxPeriod / downSamplingScaler;
                            short[] map = this.averages;
                            bestOffset = findBestPeriod(map, 0, minOffset, maxOffset);
                            if (downSamplingScaler != 1) {
                                // Refines the coarse result within 4 scaler steps at full rate,
                                // kept inside minPeriod and maxPeriod; e.g. a coarse 20 at scaler
                                // 11 searches 176 to 264.
                                minOffset = bestOffset * downSamplingScaler;
                                int searchRange = downSamplingScaler * 4;
                                int searchMin = minOffset - searchRange;
                                int searchMax = minOffset + searchRange;
                                if (searchMin < minPeriod) {
                                    searchMin = minPeriod;
                                }
                                if (searchMax > maxPeriod) {
                                    searchMax = maxPeriod;
                                }
                                if (this.channels == 1) {
                                    bestOffset = findBestPeriod(samples, inputFrameIndex, searchMin, searchMax);
                                } else {
                                    computeAverages(samples, inputFrameIndex, 1);
                                    bestOffset = findBestPeriod(map, 0, searchMin, searchMax);
                                }
                            }
                        }
                        int firstScore = this.firstPeriodScore;
                        int scoreRatio = this.bestPeriodScore;
                        int period;
                        // The previous period is kept unless one of these holds: no earlier score
                        // or period exists, the largest score exceeds three times the smallest, or
                        // the smallest score is at most 1.5 times the previous smallest. In those
                        // cases the new best is used.
                        if (firstScore == 0 || (period = this.lastPeriod) == 0 || scoreRatio > firstScore * 3 || firstScore * 2 <= this.prevPeriod * 3) {
                            period = bestOffset;
                        }
                        this.prevPeriod = firstScore;
                        this.lastPeriod = bestOffset;
                        short[] samples2 = this.inputBuffer;
                        double carry = this.fractionalCarry;
                        if (speed > 1.0) {
                            int newFrames;
                            // Speeding up drops one period. At speed 2 or more the blend is
                            // period/(speed-1) frames, so period 100 at speed 3 outputs 50 frames
                            // for 150 consumed.
                            if (speed >= 2.0) {
                                double currentNext = (period / (speed - 1.0)) + carry;
                                newFrames = (int) Math.round(currentNext);
                                this.fractionalCarry = currentNext - newFrames;
                            } else {
                                // Between 1 and 2 the blend is a whole period and the rest is owed
                                // as pendingFrames. At speed 1.5 and period 100, 200 frames in
                                // give 100 out, then 100 copy through: 300 in for 200 out.
                                double currentNext2 = (((2.0d - speed) * period) / (speed - 1.0d)) + carry;
                                this.pendingFrames = (int) Math.round(currentNext2);
                                this.fractionalCarry = currentNext2 - this.pendingFrames;
                                newFrames = period;
                            }
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, newFrames);
                            int outputOffset = this.outputFrames;
                            blendSegments(newFrames, this.channels, this.outputBuffer, outputOffset, samples2, inputFrameIndex, samples2, inputFrameIndex + period);
                            this.outputFrames += newFrames;
                            inputFrameIndex += period + newFrames;
                        } else {
                            int newFrames;
                            // Slowing down repeats a period. Below 0.5, a period is copied and
                            // then speed*period/(1-speed) blended frames follow; speed 0.25 and
                            // period 100 write 133 frames while consuming 33.
                            if (speed < 0.5) {
                                double currentNext3 = ((speed * period) / (1.0d - speed)) + carry;
                                newFrames = (int) Math.round(currentNext3);
                                this.fractionalCarry = currentNext3 - newFrames;
                            } else {
                                // From 0.5 to 1 a whole period is repeated and the rest is owed;
                                // at speed 0.75 and period 100 that leaves 200 pending, so 300
                                // frames in give 400 out.
                                double currentNext4 = ((period * ((2.0d * speed) - 1.0d)) / (1.0d - speed)) + carry;
                                this.pendingFrames = (int) Math.round(currentNext4);
                                this.fractionalCarry = currentNext4 - this.pendingFrames;
                                newFrames = period;
                            }
                            int framesToWrite = period + newFrames;
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, framesToWrite);
                            System.arraycopy(samples2, inputFrameIndex * this.channels, this.outputBuffer, this.outputFrames * this.channels, period * this.channels);
                            int outputOffset = this.outputFrames + period;
                            // This blend fades from the following period back into the current
                            // one, so the same audio is heard again while input advances only by
                            // newFrames.
                            blendSegments(newFrames, this.channels, this.outputBuffer, outputOffset, samples2, inputFrameIndex + period, samples2, inputFrameIndex);
                            this.outputFrames += framesToWrite;
                            inputFrameIndex += newFrames;
                        }
                    }
                } while (inputFrameIndex + windowFrames <= inputFrameCount);
                inputFrameCount = this.inputFrames - inputFrameIndex;
                short[] buffer = this.inputBuffer;
                System.arraycopy(buffer, inputFrameIndex * this.channels, buffer, 0, inputFrameCount * this.channels);
                this.inputFrames = inputFrameCount;
            }
        } else {
            appendFrames(this.inputBuffer, 0, this.inputFrames);
            this.inputFrames = 0;
        }
        if (rate != 1.0f && this.outputFrames != outputBufferOffset) {
            // About 1/rate output frames are made per input frame; e.g. at 44100 Hz and rate 2,
            // the counts 22050 and 44100 reduce to 11025 and 22050.
            long previousFrames = (long) (this.sampleRate / rate);
            long resampleIn = this.sampleRate;
            // Reduce both rates by their common powers of two.
            while (previousFrames != 0 && resampleIn != 0 && previousFrames % 2 == 0 && resampleIn % 2 == 0) {
                previousFrames /= 2;
                resampleIn /= 2;
            }
            int frameCount = this.outputFrames - outputBufferOffset;
            short[] pending = ensureCapacity(this.resampleBuffer, this.resampledFrames, frameCount);
            this.resampleBuffer = pending;
            System.arraycopy(this.outputBuffer, outputBufferOffset * this.channels, pending, this.resampledFrames * this.channels, frameCount * this.channels);
            this.outputFrames = outputBufferOffset;
            this.resampledFrames += frameCount;
            int position = 0;
            int bufferedFrames;
            int consumedFrames;
            while (true) {
                bufferedFrames = this.resampledFrames;
                // The last buffered frame is held back because each step interpolates between a
                // frame and its successor.
                consumedFrames = bufferedFrames - 1;
                if (position >= consumedFrames) {
                    break;
                }
                int nextPhase;
                long phase;
                long index;
                while (true) {
                    nextPhase = this.resamplePhase + 1;
                    phase = nextPhase;
                    index = this.resampleIndex;
                    // Output frames are emitted while the output position still lies before the
                    // next input frame on the shared time scale.
                    if (phase * previousFrames <= index * resampleIn) {
                        break;
                    }
                    this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, 1);
                    for (int channel = 0; channel < this.channels; channel++) {
                        int destIndex = this.outputFrames * this.channels + channel;
                        int sourceIndex = position * this.channels + channel;
                        short current = this.resampleBuffer[sourceIndex];
                        short next = this.resampleBuffer[sourceIndex + this.channels];
                        long prevRate = this.resampleIndex * resampleIn;
                        long nextRate = (this.resamplePhase + 1) * previousFrames;
                        long prevWeight = nextRate - prevRate;
                        long lastWeight = nextRate - this.resamplePhase * previousFrames;
                        // Linear interpolation weighted by how close the output position lies to
                        // each frame; lastWeight always equals previousFrames.
                        this.outputBuffer[destIndex] = (short) ((((lastWeight - prevWeight) * next) + (current * prevWeight)) / lastWeight);
                    }
                    this.resampleIndex++;
                    this.outputFrames++;
                }
                this.resamplePhase = nextPhase;
                // After a full cycle both counters return to 0, which keeps the products bounded;
                // the index must then equal previousFrames.
                if (phase == resampleIn) {
                    this.resamplePhase = 0;
                    Assertions.checkState(index == previousFrames);
                    this.resampleIndex = 0;
                }
                position++;
            }
            if (consumedFrames != 0) {
                short[] buffer = this.resampleBuffer;
                System.arraycopy(buffer, consumedFrames * this.channels, buffer, 0, (bufferedFrames - consumedFrames) * this.channels);
                this.resampledFrames -= consumedFrames;
            }
        }
    }

    /**
     * Linear crossfade over length frames per channel: left is weighted from full down to 1/length
     * and right the other way. At length 4, left gets 4, 3, 2, 1 quarters.
     */
    public static void blendSegments(int length, int channels, short[] dest, int destOffset, short[] left, int leftOffset, short[] right, int rightOffset) {
        int channel = 0;
        while (channel < channels) {
            int pos = (destOffset * channels) + channel;
            int lPos = (rightOffset * channels) + channel;
            int rPos = (leftOffset * channels) + channel;
            for (int i = 0; i < length; i++) {
                dest[pos] = (short) (((left[rPos] * (length - i)) + (right[lPos] * i)) / length);
                pos += channels;
                rPos += channels;
                lPos += channels;
            }
            channel++;
        }
    }

    public final void appendFrames(short[] inputBuffer, int inputFrameIndex, int numberOfFramesToCopy) {
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, numberOfFramesToCopy);
        System.arraycopy(inputBuffer, inputFrameIndex * this.channels, this.outputBuffer, this.outputFrames * this.channels, this.channels * numberOfFramesToCopy);
        this.outputFrames += numberOfFramesToCopy;
    }

    /**
     * Fills averages with windowFrames/downsamplingScaler values, each the mean of channels*scaler
     * consecutive samples. Stereo at scaler 11 averages 22 samples per value, and scaler 1 simply
     * mixes each frame's channels.
     */
    public final void computeAverages(short[] samples, int offset, int downsamplingScaler) {
        int destSamples = this.windowFrames / downsamplingScaler;
        int averageLength = this.channels * downsamplingScaler;
        int baseOffset = this.channels * offset;
        for (int i = 0; i < destSamples; i++) {
            int sum = 0;
            for (int j = 0; j < averageLength; j++) {
                sum += samples[(i * averageLength) + baseOffset + j];
            }
            this.averages[i] = (short) (sum / averageLength);
        }
    }

    /**
     * Returns the same array when framesOffset+framesLimit frames fit; otherwise returns a copy
     * sized at 1.5 times the current frames plus framesLimit, so 1356 frames needing 1556 grow to
     * 2234. Callers must store the result.
     */
    public final short[] ensureCapacity(short[] array, int framesOffset, int framesLimit) {
        int frameCount = array.length / this.channels;
        int frameLength = framesOffset + framesLimit;
        if (frameLength <= frameCount) {
            return array;
        }
        int newFrameCount = (frameCount * 3) / 2;
        return Arrays.copyOf(array, (newFrameCount + framesLimit) * this.channels);
    }

    /**
     * For each candidate period, sums absolute differences between the window and the window
     * shifted by that period. Means are compared by cross-multiplying instead of dividing, and the
     * starting values let the first positive candidate win the minimum test. The period with the
     * smallest mean is returned.
     */
    public final int findBestPeriod(short[] samples, int offset, int minPeriod, int maxPeriod) {
        int samplesOffset = this.channels * offset;
        int bestOffset = 0;
        int bestNum = 255;
        int bestDen = 1;
        int worstNum = 0;

        for (int i = minPeriod; i <= maxPeriod; i++) {
            int sum = 0;
            for (int j = 0; j < i; j++) {
                sum += Math.abs(samples[samplesOffset + j] - samples[samplesOffset + i + j]);
            }
            if (sum * bestOffset < bestDen * i) {
                bestOffset = i;
                bestDen = sum;
            }
            if (sum * bestNum > worstNum * i) {
                bestNum = i;
                worstNum = sum;
            }
        }
        this.firstPeriodScore = bestDen / bestOffset;
        this.bestPeriodScore = worstNum / bestNum;
        return bestOffset;
    }
}
