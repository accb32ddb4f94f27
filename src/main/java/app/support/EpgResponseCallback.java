/*
 * Callback that receives a ShortEpgResponse and casts its three stored objects according to kind.
 * Kind 0 treats them as a channel adapter, a live stream and a view holder: it caches the response
 * and rebinds the row. Any other kind treats them as an activity and two text views, and posts the
 * update to the UI thread. Both paths return Unit.UNIT.
 */
package app.support;

import android.widget.TextView;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.ShortEpgResponse;

public final class EpgResponseCallback implements ChannelListener {
    public final int kind;
    public final Object owner;
    public final Object stream;
    public final Object holder;

    public EpgResponseCallback(Object owner, Object stream, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stream = stream;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object resp) {
        int kind = this.kind;
        Object holderObject = this.holder;
        Object streamObject = this.stream;
        Object ownerObject = this.owner;
        switch (kind) {
            case 0:
                ChannelAdapter channelAdapter = (ChannelAdapter) ownerObject;
                LiveStream liveStream = (LiveStream) streamObject;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holderObject;
                ShortEpgResponse shortEpgResponse = (ShortEpgResponse) resp;
                // The cache is written before the position check, so the response is stored even
                // when the row is not rebound.
                channelAdapter.epgCache.put(liveStream.getStreamId(), shortEpgResponse);
                // -1 means the holder has no adapter position, matching RecyclerView.NO_POSITION.
                // The size check covers a channel list that shrank after the request.
                int pos = channelViewHolder.getBindingAdapterPosition();
                // Bind only if the holder still shows the same stream.
                if (pos != -1 && pos < channelAdapter.channels.size() && ((LiveStream) channelAdapter.channels.get(pos)).getStreamId() == liveStream.getStreamId()) {
                    ChannelAdapter.bindEpg(channelViewHolder, shortEpgResponse);
                }
                return Unit.UNIT;
            default:
                MainActivity mainActivity = (MainActivity) ownerObject;
                TextView textView3 = (TextView) streamObject;
                TextView textView4 = (TextView) holderObject;
                ShortEpgResponse shortEpgResponse2 = (ShortEpgResponse) resp;
                // The text-view update is posted through runOnUiThread instead of running inline,
                // so it runs on the main thread whichever thread delivered the response.
                mainActivity.runOnUiThread(new ActionRunnable(shortEpgResponse2, textView3, textView4, 5));
                return Unit.UNIT;
        }
    }
}
