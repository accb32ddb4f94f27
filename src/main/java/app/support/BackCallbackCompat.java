/*
 * Wraps the platform back-invocation API behind untyped parameters. createCallback wraps a
 * DialogProducer in a callback, and registerCallback and unregisterCallback cast their Object
 * arguments to the dispatcher and callback types.
 */
package app.support;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackCompat {
    public static final BackCallbackCompat INSTANCE = new BackCallbackCompat();

    public final OnBackInvokedCallback createCallback(DialogProducer dialogProducer) {
        // getClass() throws NullPointerException on a null producer, so a null fails here and not
        // later inside the wrapper.
        dialogProducer.getClass();
        return new CallbackWrapper(dialogProducer, 1);
    }

    /**
     * Passing a non-dispatcher or non-callback object throws ClassCastException; unregistering
     * needs the same callback object that was registered.
     */
    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
