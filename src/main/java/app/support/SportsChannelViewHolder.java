package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * A live channel row of the match channels dialog.
 */
public final class SportsChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView name;

    public SportsChannelViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here, so binding a row needs no repeated findViewById calls.
        this.logo = itemView.findViewById(R.id.iv_logo);
        this.name = itemView.findViewById(R.id.tv_name);
    }
}
