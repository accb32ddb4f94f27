package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * The views of one item_online_room row.
 */
public final class RoomViewHolder extends RecyclerView.ViewHolder {
    public final TextView platformText;
    public final TextView titleText;
    public final TextView actionText;
    public final ImageView coverImage;
    public final View actionArea;
    public final TextView hostText;
    public final TextView playersText;
    public final ImageView lockIcon;

    /**
     * Views are looked up once per holder, so binding a recycled row does no lookups. A layout
     * lacking one of these ids leaves that field null.
     */
    public RoomViewHolder(View itemView) {
        super(itemView);
        this.platformText = itemView.findViewById(R.id.tvRoomPlatform);
        this.titleText = itemView.findViewById(R.id.tvRoomTitle);
        this.actionText = itemView.findViewById(R.id.tvRoomAction);
        this.coverImage = itemView.findViewById(R.id.ivRoomCover);
        this.actionArea = itemView.findViewById(R.id.roomActionArea);
        this.hostText = itemView.findViewById(R.id.tvRoomHost);
        this.playersText = itemView.findViewById(R.id.tvRoomPlayers);
        this.lockIcon = itemView.findViewById(R.id.ivRoomLock);
    }
}
