package app.support;

/**
 * Reader of the caption samples carried in a stream's SEI messages; hands each sample to every
 * sink.
 */
public final class MediaTimeline {
    public final SampleSink[] sinks;

    public MediaTimeline(SampleSink[] sinks) {
        this.sinks = sinks;
    }
}
