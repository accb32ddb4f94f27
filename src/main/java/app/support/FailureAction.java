package app.support;

/**
 * What a DownloadCallback decides after a failed transfer: try it again or give up.
 */
public enum FailureAction {
    /**
     * RETRY tries the same transfer again; FAIL ends it.
     */
    RETRY,
    FAIL
}
