package app.support;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.util.Clock;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Map;

/**
 * Estimates the available bandwidth from the data the player transfers, starting from initial
 * estimates per network type.
 */
public final class BandwidthEstimator implements BandwidthMeter {
    /** No overrides: the built-in estimates for the device's country are used. */
    public static final BitrateTable defaultEstimates = new BitrateTable();
    /** The shared instance, created on first use under the class lock. */
    public static BandwidthEstimator instance;

    public final DefaultBandwidthMeter meter;

    public BandwidthEstimator(Context context, BitrateTable initialEstimates, int maxWeight, Clock clock, boolean resetOnNetworkChange) {
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context)
                .setSlidingWindowMaxWeight(maxWeight)
                .setClock(clock)
                .setResetOnNetworkTypeChange(resetOnNetworkChange);
        for (Map.Entry<Integer, Long> entry : initialEstimates.asMap().entrySet()) {
            builder.setInitialBitrateEstimate(entry.getKey(), entry.getValue());
        }
        this.meter = builder.build();
    }

    @Override
    public long getBitrateEstimate() {
        return meter.getBitrateEstimate();
    }

    @Override
    public TransferListener getTransferListener() {
        return meter.getTransferListener();
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
