/*
 * Binds EPG programme entries to list rows. Each bind decodes the title and description from
 * Base64, falling back to the raw text, formats start and stop times given in Unix seconds, and
 * colours the row as live, past or upcoming by comparing those times with now. Only upcoming rows
 * get click and focus listeners. Their schedule label is drawn by updateScheduleButton, which asks
 * scheduleChecker whether the entry is already scheduled.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.text.Charsets;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.EpgListing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class EpgListingAdapter extends BaseListAdapter {
    /**
     * Backing list of EpgListing objects. It is read by position and stored without copying.
     */
    public final List items;
    public final ChannelListener scheduleAction;
    /**
     * Called with an EpgListing; its result is cast to Boolean and tells whether the entry is
     * already scheduled.
     */
    public final ChannelListener scheduleChecker;

    public EpgListingAdapter(List<EpgListing> items, ChannelListener checker, ChannelListener action) {
        this.items = items;
        this.scheduleChecker = checker;
        this.scheduleAction = action;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EpgListingViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_listing, parent, false)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        EpgListingViewHolder viewHolder = (EpgListingViewHolder) vh;
        TextView holderTvSchedule = viewHolder.scheduleView;
        View holderFlLive = viewHolder.liveFrame;
        TextView holderTvDescription = viewHolder.descriptionView;
        TextView holderTvTitle = viewHolder.titleView;
        TextView holderTvTime = viewHolder.timeView;
        View holderItemView = viewHolder.itemView;
        // A new formatter is made on every bind, using the default locale and time zone; times
        // show as 24-hour HH:mm.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The current time in whole seconds, to match the EPG timestamps. Those timestamps are
        // multiplied by 1000 below to build Dates.
        long currentTimeSec = System.currentTimeMillis() / 1000;

        EpgListing item = (EpgListing)this.items.get(position);

        String titleText;
        String descriptionText;

        try {
            // Any exception, including bad Base64, falls back to the raw title, or to an empty
            // string when the title is null.
            byte[] data = android.util.Base64.decode(item.getTitle(), android.util.Base64.DEFAULT);
            titleText = new String(data, Charsets.UTF_8);
        } catch (Exception e) {
            String title = item.getTitle();
            titleText = title != null ? title : "";
        }

        try {
            // Se a descrição for nula ou vazia, não tentamos decodificar
            if (item.getDescription() == null || item.getDescription().length() == 0) {
                descriptionText = "";
            } else {
                byte[] data = Base64.decode(item.getDescription(), Base64.DEFAULT);
                descriptionText = new String(data, Charsets.UTF_8);
            }
        } catch (Exception e) {
            // Fallback seguro: se falhar, usa a string original ou vazio
            String desc = item.getDescription();
            descriptionText = (desc != null) ? desc : "";
        }

        // A missing start leaves the whole time line blank, even when a stop time exists.
        String startFormatted = item.getStartTimestamp() != null
                ? timeFormat.format(new Date(item.getStartTimestamp() * 1000))
                : "";

        String endFormatted = item.getStopTimestamp() != null
                ? timeFormat.format(new Date(item.getStopTimestamp() * 1000))
                : "";

        // Atualização da UI
        holderTvTime.setText(startFormatted.length() > 0 ? startFormatted + " - " + endFormatted : "");
        holderTvTitle.setText(titleText);

        if (descriptionText.length() > 0) {
            holderTvDescription.setText(descriptionText);
            holderTvDescription.setVisibility(View.VISIBLE);
        } else {
            holderTvDescription.setVisibility(View.GONE);
        }

        // A missing start counts as 0 and a missing stop as Long.MAX_VALUE, so an entry with no
        // times at all is treated as live.
        long startSec = item.getStartTimestamp() != null ? item.getStartTimestamp() : 0;
        long stopSec = item.getStopTimestamp() != null ? item.getStopTimestamp() : Long.MAX_VALUE;

        // Example: start 1000 and stop 2000. Now at 1500 is live, now at 500 is future, and now at
        // 2500 falls into the else branch as past.
        boolean isNow = (currentTimeSec >= startSec && currentTimeSec < stopSec);
        boolean isFuture = (startSec > currentTimeSec);

        View holderFlLiveIndicator = viewHolder.liveIndicator;
        if (isNow) {
            holderFlLiveIndicator.setVisibility(View.VISIBLE);
            holderFlLive.setVisibility(View.VISIBLE);
            holderTvTitle.setTextColor(0xFFFFFFFF);
            holderTvTime.setTextColor(0xFFFFB74D);
        } else {
            holderFlLiveIndicator.setVisibility(View.GONE);
            holderFlLive.setVisibility(View.GONE);
            boolean isPast = (currentTimeSec > stopSec);
            if (isPast) {
                holderTvTitle.setTextColor(0xFF666666);
                holderTvTime.setTextColor(0xFF555577);
            } else {
                holderTvTitle.setTextColor(0xFFE0E0E0);
                holderTvTime.setTextColor(0xFF7986CB);
            }
        }
        // Only future entries are clickable. Their listeners receive this adapter, the holder and
        // the entry, and the label reflects whether the row has focus right now.
        if (isFuture) {
            holderItemView.setClickable(true);
            holderItemView.setFocusable(true);
            holderItemView.setOnFocusChangeListener(new EpgFocusListener(this, viewHolder, item, 0));
            holderItemView.setOnClickListener(new EpgClickListener(this, item, viewHolder, 0));
            updateScheduleButton(holderTvSchedule, item, holderItemView.hasFocus());
            return;
        }
        // Live and past rows hide the label and drop the listeners, because a recycled holder may
        // still carry them from a future row. These rows stay focusable.
        holderTvSchedule.setVisibility(View.GONE);
        holderItemView.setOnClickListener(null);
        holderItemView.setFocusable(true);
        holderItemView.setOnFocusChangeListener(null);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Label priority: an entry that is already scheduled always shows the gray label. Otherwise
     * the red label shows only while the row has focus, and the label is hidden in every other
     * case.
     */
    public final void updateScheduleButton(TextView button, EpgListing item, boolean isFocused) {
        if (((Boolean) this.scheduleChecker.invoke(item)).booleanValue()) {
            button.setVisibility(View.VISIBLE);
            button.setText("\u23F0 Agendado");
            button.setBackgroundResource(R.drawable.bg_dialog_btn_gray);
        } else if (isFocused) {
            button.setVisibility(View.VISIBLE);
            button.setText("\uD83D\uDCC5 Agendar");
            button.setBackgroundResource(R.drawable.bg_dialog_btn_red);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
