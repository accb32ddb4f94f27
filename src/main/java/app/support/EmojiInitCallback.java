package app.support;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Once emoji data has loaded, runs the text of the view through the filter again so emoji typed
 * before the load are shown too; does nothing when the filter was removed from the view.
 */
public final class EmojiInitCallback extends EmojiCompat.InitCallback {
    /**
     * Weak references, so a callback waiting on emoji loading does not keep the view or the filter
     * alive.
     */
    public final WeakReference<TextView> viewRef;
    public final WeakReference<EmojiInputFilter> filterRef;

    public EmojiInitCallback(TextView textView, EmojiInputFilter filter) {
        this.viewRef = new WeakReference<>(textView);
        this.filterRef = new WeakReference<>(filter);
    }

    @Override
    public void onInitialized() {
        TextView textView = viewRef.get();
        EmojiInputFilter filter = filterRef.get();
        // Nothing is done for a view that has been collected or is off screen.
        if (textView == null || filter == null || !textView.isAttachedToWindow()) {
            return;
        }
        for (InputFilter f : textView.getFilters()) {
            // Compared by identity: only this exact filter instance counts as still installed.
            if (f == filter) {
                CharSequence text = textView.getText();
                CharSequence processed = EmojiCompat.get().process(text);
                // setText is called only when processing gave a new sequence, which avoids
                // resetting unchanged text.
                if (text != processed) {
                    textView.setText(processed);
                }
                return;
            }
        }
    }
}
