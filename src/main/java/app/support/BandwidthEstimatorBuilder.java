package app.support;

import android.content.Context;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Settings of a BandwidthEstimator, starting from the defaults.
 */
public final class BandwidthEstimatorBuilder {
    public final Context context;
    public BitrateTable initialEstimates;
    public int maxWeight;
    public Clock clock;
    public boolean resetOnNetworkChange;

    public BandwidthEstimatorBuilder(Context context) {
        this.context = context.getApplicationContext();
        this.initialEstimates = BandwidthEstimator.defaultEstimates;
        this.maxWeight = DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT;
        this.clock = Clock.DEFAULT;
        this.resetOnNetworkChange = true;
    }
}
