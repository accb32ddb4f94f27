/*
 * Input filter that runs text typed into a TextView through EmojiCompat. Once EmojiCompat has
 * loaded, each inserted range is processed. While loading, or before loading has started, it
 * registers a lazily created init callback and passes the text through unchanged.
 */
package app.support;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilter implements InputFilter {
    public EmojiInitCallback watcher;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence text, int start, int end, Spanned dest, int destStart, int destEnd) {
        TextView textView = this.textView;
        if (!textView.isInEditMode()) {
            int loadState = EmojiCompat.get().getLoadState();
            // These are EmojiCompat load states: 0 loading and 3 default both fall through to
            // registration, 1 succeeded processes the text, and any other state, such as 2 failed,
            // returns the text unchanged.
            if (loadState != 0) {
                if (loadState != 1) {
                    if (loadState != 3) {
                        return text;
                    }
                } else {
                    // An empty destination receiving the view's own current text, or a null text,
                    // is returned as is.
                    if ((destEnd == 0 && destStart == 0 && dest.length() == 0 && text == textView.getText()) || text == null) {
                        return text;
                    }
                    // Only the inserted range start..end is processed, so the result replaces
                    // exactly that range.
                    if (start != 0 || end != text.length()) {
                        text = text.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(text, 0, text.length());
                }
            }
            EmojiCompat registry = EmojiCompat.get();
            if (this.watcher == null) {
                this.watcher = new EmojiInitCallback(textView, this);
            }
            registry.registerInitCallback(this.watcher);
        }
        return text;
    }
}
