/*
 * Serves as a callback with three behaviours, chosen by the int given to the constructor, for one
 * channel in the live-TV player screen. Mode 0 passes a short EPG response to the UI thread. Mode
 * 1 answers whether a listing is already scheduled on this channel. Any other mode toggles that
 * listing in ScheduleStore and shows a toast. The activity is used as the Context for every
 * ScheduleStore call.
 */
package app.support;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.TvPlayerActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

//EpgScheduleLambda
public final class EpgScheduleLambda implements ChannelListener {
    /**
     * Selects the behaviour of invoke: 0 posts the EPG response, 1 tests whether the listing is
     * scheduled, and any other value toggles the schedule.
     */
    public final int readerSchemaFingerprint;
    public final TvPlayerActivity streamProtection;
    public final LiveStream rendererState;

    public EpgScheduleLambda(TvPlayerActivity tvPlayerActivity, LiveStream liveStream, int i) {
        this.readerSchemaFingerprint = i;
        this.streamProtection = tvPlayerActivity;
        this.rendererState = liveStream;
    }

    @Override // app.support.ChannelListener
    public final Object invoke(Object obj) {
        int i = this.readerSchemaFingerprint;
        boolean z = false;
        LiveStream s = this.rendererState;
        Activity activity = this.streamProtection;
        switch (i) {
            case 0: {
                ShortEpgResponse response = (ShortEpgResponse) obj;
                int i1 = TvPlayerActivity.DEFAULT_MODE;
                // Hands the response, activity and channel to ActionRunnable with selector 13 on
                // the UI thread. It returns Unit at once, without waiting for that work.
                activity.runOnUiThread(new ActionRunnable(response, activity, s, 13));
                return Unit.INSTANCE;
            }
            case 1: {
                EpgListing listing = (EpgListing) obj;
                int i1 = TvPlayerActivity.DEFAULT_MODE;
                Long startTimestamp = listing.getStartTimestamp();
                // A listing with no start time counts as not scheduled, so the result is false.
                if (startTimestamp != null) {
                    if (ScheduleStore.isScheduled(activity, s.getStreamId(), startTimestamp)) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
            default: {
                EpgListing listing = (EpgListing) obj;
                int i1 = TvPlayerActivity.DEFAULT_MODE;
                Long startTimestamp = listing.getStartTimestamp();
                Long stopTimestamp = listing.getStopTimestamp();
                // A listing missing either timestamp is ignored: nothing is stored, no toast is
                // shown, and Unit is still returned.
                if (startTimestamp != null && stopTimestamp != null) {
                    String programTitle;
                    // Titles arrive Base64 encoded; fall back to the raw text
                    try {
                        // Flag 0 is Base64.DEFAULT. A null title makes decode throw, so the catch
                        // turns it into an empty string.
                        byte[] decodedTitle = Base64.decode(listing.getTitle(), 0);
                        programTitle = new String(decodedTitle, StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        String title = listing.getTitle();
                        programTitle = title == null ? "" : title;
                    }
                    // A schedule is matched by stream id and start time only. The same check
                    // decides between removing and adding, so a second tap undoes the first.
                    if (ScheduleStore.isScheduled(activity, s.getStreamId(), startTimestamp)) {
                        int num = s.getStreamId();
                        long startValue = startTimestamp;
                        // Filters a new ArrayList rather than the list getSchedules returned, then
                        // saves it whole. Every entry with this stream id and start time is
                        // dropped, duplicates included.
                        List<ScheduledProgram> copy = new ArrayList<>(ScheduleStore.getSchedules(activity));
                        copy.removeIf(p -> p.getChannelStreamId() == num && p.getStartTimestamp() == startValue);
                        ScheduleStore.saveSchedules(activity, copy);
                        Toast.makeText(activity, "Agendamento removido: ".concat(programTitle), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = s.getName();
                        if (name == null) {
                            name = "Canal";
                        }
                        // Stores channel id, channel name, decoded title, and start and stop as
                        // primitive longs.
                        ScheduleStore.addSchedule(activity, new ScheduledProgram(s.getStreamId(), name, programTitle, startTimestamp.longValue(), stopTimestamp.longValue()));
                        Toast.makeText(activity, "Agendamento adicionado: ".concat(programTitle), Toast.LENGTH_SHORT).show();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
