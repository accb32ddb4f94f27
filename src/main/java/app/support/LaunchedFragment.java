package app.support;

/**
 * A fragment (by its unique id) waiting for the result of the request it launched.
 */
public final class LaunchedFragment {
    /**
     * The fragment's unique id, which a returning result is matched against.
     */
    public final String who;
    public final int requestCode;

    public LaunchedFragment(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
