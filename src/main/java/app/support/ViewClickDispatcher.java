package app.support;

import android.view.View;

/**
 * Click listener of an option row: passes the row's adapter position to its adapter.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final OptionViewHolder holder;
    public final int kind;

    public ViewClickDispatcher(OptionViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it follows moves; it is NO_POSITION (-1) while
        // unbound.
        holder.adapter.onOptionClicked(holder.getBindingAdapterPosition());
    }
}
