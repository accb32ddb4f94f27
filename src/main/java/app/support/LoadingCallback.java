package app.support;

/**
 * Told when a LoadingSource wants to load more.
 */
public interface LoadingCallback {
    /**
     * source is the one asking; the receiver decides when to call its continueLoading.
     */
    void onContinueLoadingRequested(LoadingSource source);
}
