/*
 * Inserts received clip content into the target TextView's editable text item by item, then
 * returns null; payloads whose source is 2 are returned untouched.
 */
package app.support;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class ContentReceiver implements ContentListener {
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }
        ContentInfoCompat compat = payload;
        if (payload.impl.getSource() == 2) {
            return compat;
        }
        ClipData clip = payload.impl.getClip();
        int flags = payload.impl.getFlags();
        TextView text = (TextView) view;
        Editable editable = (Editable) text.getText();
        Context context = text.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence clipText;
            // Flag bit 1 asks for plain text, so spans are dropped by converting to String;
            // otherwise styled text is kept.
            if ((flags & 1) != 0) {
                clipText = item.coerceToText(context);
                if (clipText instanceof Spanned) {
                    clipText = clipText.toString();
                }
            } else {
                clipText = item.coerceToStyledText(context);
            }
            if (clipText != null) {
                // The first non-null item replaces the current selection; a missing selection (-1)
                // is clamped to 0 and reversed ends are ordered, so start 5 and end 2 replaces the
                // range 2..5.
                if (!didFirst) {
                    int start = Selection.getSelectionStart(editable);
                    int end = Selection.getSelectionEnd(editable);
                    int startOffset = Math.max(0, Math.min(start, end));
                    int endOffset = Math.max(0, Math.max(start, end));
                    // Moving the cursor to the end of the range before replacing makes it follow
                    // the inserted text, and the later inserts rely on that position.
                    Selection.setSelection(editable, endOffset);
                    editable.replace(startOffset, endOffset, clipText);
                    didFirst = true;
                } else {
                    // Each further item goes after a newline at the cursor.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), clipText);
                }
            }
        }
        return null;
    }
}
