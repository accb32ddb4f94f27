/*
 * Wraps another LoadingSource and passes each of the five loading calls straight to it, returning
 * its results unchanged. It also holds a format list as an ImmutableList built from the list
 * passed in. Nothing in this class reads that list, and nothing here checks whether delegate is
 * null.
 */
package app.support;

import androidx.media3.exoplayer.LoadingInfo;

import java.util.List;

//ForwardingSequenceableLoader
public final class ForwardingSequenceableLoader implements LoadingSource {
    public final LoadingSource delegate;
    public final ImmutableList formats;

    public ForwardingSequenceableLoader(LoadingSource loadingSource, List list) {
        this.delegate = loadingSource;
        this.formats = ImmutableList.copyOf(list);
    }

    @Override // app.support.LoadingSource
    public final long getBufferedPositionUs() {
        return this.delegate.getBufferedPositionUs();
    }

    @Override // app.support.LoadingSource
    public final long getNextLoadPositionUs() {
        return this.delegate.getNextLoadPositionUs();
    }

    @Override // app.support.LoadingSource
    public final boolean isLoading() {
        return this.delegate.isLoading();
    }

    @Override // app.support.LoadingSource
    public final void reevaluateBuffer(long j) {
        this.delegate.reevaluateBuffer(j);
    }

    @Override // app.support.LoadingSource
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        return this.delegate.continueLoading(loadingInfo);
    }
}
