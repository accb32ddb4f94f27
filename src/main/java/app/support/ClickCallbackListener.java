package app.support;

import android.view.View;

/** A click runs the callback. */
public final class ClickCallbackListener implements View.OnClickListener {
    private final DialogProducer callback;
    private final int kind;

    public ClickCallbackListener(DialogProducer callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not passed on; each click runs the callback once.
        callback.invoke();
    }
}
