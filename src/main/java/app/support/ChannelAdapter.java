/*
 * Binds a list of live channels to rows that show a 1-based number, the name, a logo loaded with
 * Glide, a status icon and two short EPG lines for the current and next programme. The status icon
 * animates when the channel, or one of its alternative streams, has the same stream id as
 * MainActivity.currentLiveStream. EPG data is requested through epgProvider only when a stream id
 * is neither in epgCache nor in pendingEpgIds, and bindEpg renders whatever response is cached. A
 * click passes the channel to clickListener and a long press passes it to keyListener. Recycling a
 * row stops its animation and cancels its logo load.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gw.razor.R;
import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.ShortEpgResponse;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ChannelAdapter extends BaseListAdapter {

    @NonNull
    public List<LiveStream> channels;
    @Nullable
    public final ChannelListener clickListener;
    @Nullable
    public final ChannelListener keyListener;
    @Nullable
    public final EpgProvider epgProvider;
    /**
     * Stream ids that already have an EPG request in flight or done; add returns false for a
     * duplicate id, so scrolling past the same channel again does not repeat the request.
     */
    public final LinkedHashSet<Integer> pendingEpgIds = new LinkedHashSet<>();
    /**
     * Lookups use containsKey rather than a null check on get, so an id counts as fetched even
     * when the stored response is null, and bindEpg then hides both lines.
     */
    public final LinkedHashMap<Integer, ShortEpgResponse> epgCache = new LinkedHashMap<>();

    /**
     * The current programme is the first listing whose start is at or before now and whose stop is
     * after now, compared in epoch seconds. A missing start counts as 0 and a missing stop as
     * open-ended. A null response or an empty listing hides both lines.
     */
    public static void bindEpg(@NonNull final ChannelViewHolder holder, @Nullable final ShortEpgResponse response) {
        List<EpgListing> listings = (response != null) ? response.getEpgListings() : null;
        if (listings == null || listings.isEmpty()) {
            holder.nowEpgText.setVisibility(View.GONE);
            holder.nextEpgText.setVisibility(View.GONE);
            return;
        }
        // Listing timestamps are in seconds, so the milliseconds clock is divided by 1000; with
        // now = 1000, a listing from 900 to 1200 is current.
        long now = System.currentTimeMillis() / 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

        EpgListing currentProgram = null;
        for (EpgListing epg : listings) {
            long start = epg.getStartTimestamp() != null ? epg.getStartTimestamp() : 0L;
            long stop = epg.getStopTimestamp() != null ? epg.getStopTimestamp() : Long.MAX_VALUE;
            if (now >= start && now < stop) {
                currentProgram = epg;
                break;
            }
        }

        EpgListing nextProgram = null;
        // Next is normally the listing that follows the current one in list order. When the
        // current one is last, the first listing starting at or after its stop is used instead,
        // with a missing stop read as 0.
        if (currentProgram != null) {
            int currentIndex = listings.indexOf(currentProgram);
            if (currentIndex != -1 && currentIndex + 1 < listings.size()) {
                nextProgram = listings.get(currentIndex + 1);
            } else {
                for (EpgListing epg : listings) {
                    long epgStart = epg.getStartTimestamp() != null ? epg.getStartTimestamp() : 0L;
                    long currentStop = currentProgram.getStopTimestamp() != null ? currentProgram.getStopTimestamp() : 0L;
                    if (epgStart >= currentStop) {
                        nextProgram = epg;
                        break;
                    }
                }
            }
        } else {
            // With nothing airing now, the next programme is the first listing, in list order,
            // whose start is at or after now.
            for (EpgListing epg : listings) {
                long epgStart = epg.getStartTimestamp() != null ? epg.getStartTimestamp() : 0L;
                if (epgStart >= now) {
                    nextProgram = epg;
                    break;
                }
            }
        }

        if (currentProgram != null) {
            // Titles may arrive Base64-encoded; fall back to the raw title
            String title;
            // If decoding throws, the raw title is shown instead, or an empty string when the
            // title is null.
            try {
                byte[] decodedBytes = Base64.decode(currentProgram.getTitle(), Base64.DEFAULT);
                title = new String(decodedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                title = currentProgram.getTitle() != null ? currentProgram.getTitle() : "";
            }

            // Seconds are multiplied by 1000 for Date and shown as HH:mm in the device's locale
            // and time zone; a missing start or stop gives an empty string.
            String startStr = currentProgram.getStartTimestamp() != null ? 
                sdf.format(new Date(currentProgram.getStartTimestamp() * 1000)) : "";
            String endStr = currentProgram.getStopTimestamp() != null ? 
                sdf.format(new Date(currentProgram.getStopTimestamp() * 1000)) : "";
            
            // The span is shown only when a start is known, as in "20:00 - 21:00"; with a start
            // but no stop it ends in a bare " - ".
            String timeSpan = startStr.length() > 0 ? startStr + " - " + endStr : "";
            holder.nowEpgText.setText("Agora: " + title + (timeSpan.length() > 0 ? " (" + timeSpan + ")" : ""));
            holder.nowEpgText.setVisibility(View.VISIBLE);
        } else {
            holder.nowEpgText.setVisibility(View.GONE);
        }

        if (nextProgram != null) {
            String title;
            try {
                byte[] decodedBytes = Base64.decode(nextProgram.getTitle(), Base64.DEFAULT);
                title = new String(decodedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                title = nextProgram.getTitle() != null ? nextProgram.getTitle() : "";
            }

            String startStr = nextProgram.getStartTimestamp() != null ? 
                sdf.format(new Date(nextProgram.getStartTimestamp() * 1000)) : "";
            String endStr = nextProgram.getStopTimestamp() != null ? 
                sdf.format(new Date(nextProgram.getStopTimestamp() * 1000)) : "";

            String timeSpan = startStr.length() > 0 ? startStr + " - " + endStr : "";
            holder.nextEpgText.setText("A seguir: " + title + (timeSpan.length() > 0 ? " (" + timeSpan + ")" : ""));
            holder.nextEpgText.setVisibility(View.VISIBLE);
        } else {
            holder.nextEpgText.setVisibility(View.GONE);
        }
    }

    /**
     * The list is kept as passed in, and getItemCount reads its size on every call; any listener
     * or the provider may be null, which turns that feature off.
     */
    public ChannelAdapter(@NonNull final List<LiveStream> channels,
                          @Nullable final ChannelListener clickListener,
                          @Nullable final ChannelListener keyListener,
                          @Nullable final EpgProvider epgProvider) {
        super();

        this.channels = channels;
        this.clickListener = clickListener;
        this.keyListener = keyListener;
        this.epgProvider = epgProvider;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        LiveStream channel = channels.get(position);

        // The number shown is the position plus one, not the stream id.
        channelHolder.numberText.setText(String.valueOf(position + 1));
        channelHolder.nameText.setText(channel.getName());

        // Animate the status icon when this channel or one of its alternatives is playing
        LiveStream currentLiveStream = MainActivity.currentLiveStream;
        // Matching is by stream id only, against either the channel itself or any entry in its
        // alternative stream list.
        if ((currentLiveStream != null && currentLiveStream.getStreamId() == channel.getStreamId()) ||
                (channel.getAlternativeStreams() != null && !channel.getAlternativeStreams().isEmpty() &&
                channel.getAlternativeStreams().stream().anyMatch(alt -> MainActivity.currentLiveStream != null && alt.getStreamId() == MainActivity.currentLiveStream.getStreamId()))) {

            channelHolder.statusIcon.setImageResource(R.drawable.bg_equalizer_anim);
            channelHolder.statusIcon.setAlpha(1.0f);
            
            // start is called only when the loaded resource really is an AnimationDrawable, since
            // setImageResource alone does not run the animation.
            Drawable d = channelHolder.statusIcon.getDrawable();
            AnimationDrawable a = d instanceof AnimationDrawable ? (AnimationDrawable) d : null;
            if (a != null) {
                a.start();
            }
        } else {
            // The play icon is dimmed to half opacity so playing rows stand out.
            channelHolder.statusIcon.setImageResource(android.R.drawable.ic_media_play);
            channelHolder.statusIcon.setAlpha(0.5f);
            
            Drawable d = channelHolder.statusIcon.getDrawable();
            AnimationDrawable a = d instanceof AnimationDrawable ? (AnimationDrawable) d : null;
            if (a != null) {
                a.stop();
            }
        }

        // The override caps the decoded logo at 100x100 pixels, and the placeholder shows while
        // the image loads.
        Glide.with(channelHolder.itemView.getContext())
                .load(channel.getStreamIcon())
                .override(100, 100)
                .centerCrop()
                .placeholder(android.R.drawable.ic_menu_report_image)
                .into(channelHolder.logoImage);

        // Each bind sets new listeners that capture this position's channel, replacing those left
        // by the row's earlier channel.
        channelHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.invoke(channel);
            }
        });

        // A new key listener is made on each bind with this holder and adapter.
        channelHolder.itemView.setOnKeyListener(new ChannelKeyListener(channelHolder, this));

        channelHolder.itemView.setOnLongClickListener(v -> {
            if (keyListener != null) {
                keyListener.invoke(channel);
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });

        if (epgProvider != null) {
            if (epgCache.containsKey(channel.getStreamId())) {
                bindEpg(channelHolder, epgCache.get(channel.getStreamId()));
            } else {
                // Both lines are hidden until a response is cached, so a reused row never shows
                // the EPG of the channel it held before.
                channelHolder.nowEpgText.setVisibility(View.GONE);
                channelHolder.nextEpgText.setVisibility(View.GONE);
                // Only the first bind of an id sends a request; later binds before the response
                // arrives just leave the lines hidden.
                if (pendingEpgIds.add(channel.getStreamId())) {
                    // The callback caches the response and binds it only while the holder still
                    // shows this channel; a recycled row gets it from the cache on its next bind.
                    epgProvider.invoke(channel.getStreamId(), new EpgResponseCallback(this, channel, channelHolder, 0));
                }
            }
        } else {
            // Without a provider there is no EPG data, so both lines stay hidden.
            channelHolder.nowEpgText.setVisibility(View.GONE);
            channelHolder.nextEpgText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        AnimationDrawable a;
        Drawable d;

        // The animation is stopped here because the row may have been showing the playing channel.
        d = channelHolder.statusIcon.getDrawable();
        a = d instanceof AnimationDrawable ? (AnimationDrawable) d : null;

        if (a != null) {
            a.stop();
        }

        // Clearing cancels a pending logo load, so a late image cannot land in the row after it is
        // reused for another channel.
        Glide.with(channelHolder.itemView.getContext())
                .clear(channelHolder.logoImage);
    }
}
