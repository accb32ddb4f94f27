/*
 * Binds online room entries to list rows in a RecyclerView screen. The hosting activity supplies
 * the image loading context, resources and the device id read at construction. `rooms` starts
 * empty and is replaced from outside; `getItemCount` follows it. Each bind resets every per-row
 * piece of state: text, cover image, tinted backgrounds, click, long-click and focus listeners.
 * This matters because rows are recycled and would otherwise keep the previous room's handlers.
 * The action is chosen by whether this device owns the room, then whether the room is full.
 */
package app.support;

import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class OnlineRoomsAdapter extends BaseListAdapter {
    public final OnlineRoomsActivity activity;
    public List rooms;
    public final RoomActionMapper joinListener;
    public final RoomActionMapper detailsListener;
    public final int accentColor;
    public final String localMac;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder item, int position) {
        int i;
        final RoomViewHolder roomViewHolder = (RoomViewHolder)item;
        TextView thumbLabel = roomViewHolder.platformText;
        TextView bannerLabel = roomViewHolder.titleText;
        TextView subtitleLabel = roomViewHolder.actionText;
        ImageView bannerView = roomViewHolder.coverImage;
        View actionContainer = roomViewHolder.actionArea;
        View focusTarget = roomViewHolder.itemView;
        final OnlineRoom currentRoom = (OnlineRoom)this.rooms.get(position);
        String gameName = currentRoom.getGameName();
        if (gameName == null) {
            gameName = "";
        }
        // The game name is appended in parentheses unless the room name already contains it,
        // ignoring case. "Mario Night" with game "Mario" stays as is, while with game "Tetris" it
        // becomes "Mario Night (Tetris)".
        if (gameName.length() > 0 && !StringsKt.contains(currentRoom.getRoomName(), gameName, true)) {
            bannerLabel.setText(currentRoom.getRoomName() + " (" + gameName + ')');
        }
        else {
            bannerLabel.setText(currentRoom.getRoomName());
        }
        roomViewHolder.lockIcon.setVisibility(currentRoom.getLocked() ? View.VISIBLE : View.GONE);
        String platformText = currentRoom.getPlatform().toUpperCase(Locale.ROOT);
        thumbLabel.setText(platformText);
        String roomScope = currentRoom.getScope();
        // Only a scope of "local", in any case, is shown as Local. A null or any other scope is
        // shown as Global.
        if (roomScope == null || !roomScope.equalsIgnoreCase("local")) {
            i = 0;
        }
        else {
            i = 1;
        }
        String scopeLabel;
        if (i != 0) {
            scopeLabel = "Local";
        }
        else {
            scopeLabel = "Global";
        }
        roomViewHolder.hostText.setText("Host: " + currentRoom.getOwnerNickname() + " (" + scopeLabel + ')');
        roomViewHolder.playersText.setText("\ud83d\udc65 " + currentRoom.getPlayers() + '/' + currentRoom.getMaxPlayers() + " jogadores");
        if (currentRoom.getCoverImage() != null && currentRoom.getCoverImage().length() != 0) {
            com.bumptech.glide.Glide.with(this.activity).load(currentRoom.getCoverImage()).into(bannerView);
        }
        else {
            // Clearing the Glide request stops a load started for the row's previous room from
            // landing in this recycled view.
            com.bumptech.glide.Glide.with(this.activity).clear(bannerView);
            bannerView.setImageDrawable(null);
            bannerView.setBackgroundColor(Color.DKGRAY);
        }
        GradientDrawable gradientDrawable;
        Drawable genreDrawable = thumbLabel.getBackground();
        if (genreDrawable instanceof GradientDrawable) {
            // `mutate()` gives this view its own drawable state, so tinting it does not recolor
            // other rows inflated from the same background resource.
            gradientDrawable = (GradientDrawable)genreDrawable.mutate();
        }
        else {
            gradientDrawable = null;
        }
        final GradientDrawable genreBackground = gradientDrawable;
        if (genreBackground != null) {
            genreBackground.setColor(this.accentColor);
        }
        // Uses a null-safe equality check, so a null owner id does not throw.
        final boolean isOwner = Intrinsics.areEqual(currentRoom.getOwnerMac(), this.localMac);
        int isFull = 0;
        if (currentRoom.getPlayers() >= currentRoom.getMaxPlayers()) {
            isFull = 1;
        }
        GradientDrawable actionLabelDrawable;
        Drawable labelBackground;
        if ((labelBackground = actionContainer.getBackground()) instanceof GradientDrawable) {
            actionLabelDrawable = (GradientDrawable)labelBackground.mutate();
        }
        else {
            actionLabelDrawable = null;
        }
        final GradientDrawable actionLabelBackground = actionLabelDrawable;
        // Ownership is checked before fullness, so an owner keeps "Jogar" and active clicks even
        // when the room is full. Each branch gives the action area and the whole row different
        // `RoomClickListener` codes.
        if (isOwner) {
            if (actionLabelBackground != null) {
                actionLabelBackground.setColor(Color.parseColor("#10B981"));
            }
            subtitleLabel.setText("Jogar \ud83c\udfae");
            actionContainer.setOnClickListener(new RoomClickListener(this, currentRoom, 0));
            focusTarget.setOnClickListener(new RoomClickListener(this, currentRoom, 1));
        }
        else if (isFull != 0) {
            if (actionLabelBackground != null) {
                actionLabelBackground.setColor(Color.parseColor("#666666"));
            }
            subtitleLabel.setText("Cheia");
            // Listeners are set to null here so a full room cannot be joined through handlers left
            // over from an earlier bind.
            actionContainer.setOnClickListener(null);
            focusTarget.setOnClickListener(null);
        }
        else {
            if (actionLabelBackground != null) {
                actionLabelBackground.setColor(Color.parseColor("#10B981"));
            }
            subtitleLabel.setText("Entrar");
            actionContainer.setOnClickListener(new RoomClickListener(this, currentRoom, 2));
            focusTarget.setOnClickListener(new RoomClickListener(this, currentRoom, 3));
        }
        // Dimensions are given in dp and multiplied by the screen density. At density 2, the
        // corner radius is 20 px and the focus stroke is 5 px.
        float density = this.activity.getResources().getDisplayMetrics().density;
        final GradientDrawable normalBg = new GradientDrawable();
        normalBg.setCornerRadius(10.0f * density);
        normalBg.setColor(Color.parseColor("#1Affffff"));
        final GradientDrawable focusedBg = new GradientDrawable();
        focusedBg.setCornerRadius(10.0f * density);
        focusedBg.setColor(Color.parseColor("#33ffffff"));
        focusedBg.setStroke((int)(density * 2.5f), this.accentColor);
        // The starting background follows the row's current focus, because a recycled row may
        // already be focused before the listener fires.
        focusTarget.setBackground(focusTarget.hasFocus() ? focusedBg : normalBg);
        focusTarget.setOnFocusChangeListener(new FocusStyleListener(focusedBg, normalBg, 0));
        if (isOwner) {
            // Only the owner gets a long-click action; other rows have it removed for the same
            // recycling reason.
            focusTarget.setOnLongClickListener(new RoomLongClickListener(this, currentRoom));
        }
        else {
            focusTarget.setOnLongClickListener(null);
        }
        actionContainer.setOnFocusChangeListener(new ActionFocusListener(density));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates against the parent for layout params without attaching, because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_online_room, viewGroup, false);
        return new RoomViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public final int getItemCount() {
        return this.rooms.size();
    }

    public OnlineRoomsAdapter(OnlineRoomsActivity onlineRoomsActivity, RoomActionMapper roomActionMapper, RoomActionMapper roomActionMapper2) {
        this.activity = onlineRoomsActivity;
        // The list stays empty, showing no rows, until `rooms` is assigned.
        this.rooms = EmptyList.INSTANCE;
        this.joinListener = roomActionMapper;
        this.detailsListener = roomActionMapper2;
        this.accentColor = Color.parseColor("#8B5CF6");
        String mac = "";
        try {
            // Any exception from the lookup leaves `localMac` as the empty string.
            mac = DeviceIds.getMacAddress(onlineRoomsActivity);
        } catch (Exception e) {
            // Without an id no room is treated as owned by this device.
        }
        this.localMac = mac;
    }
}
