/*
 * Holds the title, subtitle and icon views of one option row and routes row clicks to a
 * ViewClickDispatcher with code 10. Below API 26 the row is made focusable explicitly.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.razor.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final OptionAdapter adapter;

    public OptionViewHolder(OptionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        if (androidx.media3.common.util.Util.SDK_INT < 26) {
            itemView.setFocusable(true);
        }
        this.titleView = (TextView) itemView.findViewById(R.id.exo_main_text);
        this.subtitleView = (TextView) itemView.findViewById(R.id.exo_sub_text);
        this.iconView = (ImageView) itemView.findViewById(R.id.exo_icon);
        itemView.setOnClickListener(new ViewClickDispatcher(this, 10));
    }
}
