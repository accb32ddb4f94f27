package app.support;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on a channel row: UP on the first row is consumed so focus stays in the list, like DOWN
 * on the last row in TvPlayerActivity.onKeyDown.
 */
public final class ChannelKeyListener implements View.OnKeyListener {
    public final ChannelViewHolder holder;
    public final ChannelAdapter adapter;

    public ChannelKeyListener(ChannelViewHolder holder, ChannelAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is considered; key-up and repeats of other actions pass through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean up = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_W;
        // W counts as up too. A row without a binding position (-1) is never treated as the first,
        // so its key is not consumed.
        return up && holder.getBindingAdapterPosition() == 0 && adapter.getItemCount() > 0;
    }
}
