/*
 * Guava Supplier whose kind, fixed at construction, picks the media3 component that get() returns;
 * each one is built with the ActivityHolder as its Context. Kinds 0 to 2 return a new renderers
 * factory, media source factory or track selector on every call. Kind 3 returns the one shared
 * BandwidthEstimator, and any other kind falls back to a media source factory.
 */
package app.support;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;

public final class SwitchProvider implements Supplier {
    public final ActivityHolder source;
    public final int kind;

    public SwitchProvider(ActivityHolder activityHolder, int i) {
        this.kind = i; // O número do case (0, 1, 2...)
        this.source = activityHolder; // Argumento do construtor
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                ActivityHolder holder = this.source;
                return new DefaultRenderersFactory(holder);
            }
            case 1: {
                ActivityHolder holder = this.source;
                // Each call builds a fresh factory with default extractors, so kind 1 and unknown
                // kinds produce the same thing.
                return new DefaultMediaSourceFactory(holder, new DefaultExtractorsFactory());
            }
            case 2: {
                ActivityHolder holder = this.source;
                return new DefaultTrackSelector(holder);
            }
            case 3: {
                ActivityHolder holder = this.source;
                BitrateTable estimates = BandwidthEstimator.defaultEstimates;
                BandwidthEstimator instance;
                // Instância única, criada sob demanda
                synchronized (BandwidthEstimator.class) {
                    if (BandwidthEstimator.instance == null) {
                        // The builder is made from holder, and its fields are passed straight to
                        // the estimator's constructor.
                        BandwidthEstimatorBuilder builder = new BandwidthEstimatorBuilder(holder);
                        BandwidthEstimator.instance = new BandwidthEstimator(builder.context, builder.initialEstimates,
                                builder.maxWeight, builder.clock, builder.resetOnNetworkChange);
                    }
                    instance = BandwidthEstimator.instance;
                }
                return instance;
            }
            default: {
                ActivityHolder holder = this.source;
                return new DefaultMediaSourceFactory(holder, new DefaultExtractorsFactory());
            }
        }
    }
}
