/*
 * Consumer that, depending on kind, either passes a typeface result to a single handler or fans it
 * out to every consumer queued under a string key in FontRequestQueue.
 */
package app.support;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultCallback implements Consumer {
    public final int kind;
    public final Object key;

    public ResultCallback(Object containerAppCompat, int kind) {
        this.kind = kind;
        this.key = containerAppCompat;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0:
                if (result == null) {
                    // A null result becomes TypefaceResult(-3), so the handler always gets an
                    // object.
                    result = new TypefaceResult(-3);
                }
                ((TypefaceResultHandler) key).onResult((TypefaceResult) result);
                return;
            default:
                TypefaceResult r = (TypefaceResult) result;
                Object object = FontRequestQueue.LOCK;
                ArrayList arrayList;
                // The waiting list is removed under the shared lock, so each queued list is taken
                // by only one accept call.
                synchronized (object) {
                    SimpleArrayMap pending = FontRequestQueue.pendingReplies;
                    arrayList = (ArrayList) pending.get((String) key);
                    if (arrayList == null) {
                        // With no list queued under the key, nothing is delivered.
                        return;
                    }
                    pending.remove((String) key);
                }
                // Consumers run after the lock is released, so none of them holds it while
                // handling the result.
                for (int i = 0; i < arrayList.size(); i++) {
                    ((Consumer) arrayList.get(i)).accept(r);
                }
                return;
        }
    }
}
