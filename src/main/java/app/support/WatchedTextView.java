package app.support;

/**
 * A text view that reports edits of its text to a change handler (SearchTextWatcher mode 0).
 */
public interface WatchedTextView {
    ChangeHandler getChangeHandler();

    /** Told before and after each change of the text. */
    interface ChangeHandler {
        void beforeChange();

        void afterChange();
    }
}
