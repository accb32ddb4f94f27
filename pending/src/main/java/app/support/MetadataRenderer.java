package app.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Decodes metadata samples and holds at most one decoded result until playback reaches its time.
 * It delivers on the output looper when one is given.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  public final ItemBundle output;

  public final Handler outputHandler;

  public final Unit decoderRegistry;
  public final MetadataInputBuffer inputBuffer;

  public boolean inputStreamEnded;

  public long subtitleOffsetUs;
  public boolean outputStreamEnded;

  public long lastSampleTimeUs;

  public PlaylistMetadata pendingMetadata;

  public Assertions decoder;

  public MetadataRenderer(ItemBundle output, Looper outputLooper) {
    super(5);
    this.output = output;
    this.outputHandler =
        outputLooper == null ? null : new Handler(outputLooper, /* callback= */ this);
    this.decoderRegistry = Unit.METADATA_DECODERS;
    inputBuffer = new MetadataInputBuffer(1);
    // Unset marker; toRelativeTimeUs rejects it until onStreamChanged stores an offset.
    subtitleOffsetUs = -9223372036854775807L;
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public int supportsFormat(MediaFormat format) {
    if (decoderRegistry.supportsFormat(format)) {
      return StringFormat.capabilities(
          format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
    } else {
      return StringFormat.capabilities(0, 0, 0, 0);
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    return outputStreamEnded;
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    boolean inputStreamChanged = true;
    // Loops again only after dispatching, so several due items go out in one call. Otherwise one
    // sample is read per call.
    while (inputStreamChanged) {
      // No new sample is read while one result is still pending.
      if (!inputStreamEnded && pendingMetadata == null) {
        inputBuffer.clear();
        FormatHolder formatHolder = this.formatHolder;
        formatHolder.clear();
        int result = readSource(formatHolder, inputBuffer, 0);
        // -4 means a sample was read into inputBuffer, -5 that formatHolder got a format.
        if (result == -4) {
          if (inputBuffer.isEndOfStream()) {
            inputStreamEnded = true;
          } else if (inputBuffer.timeUs >= lastResetPositionUs) {
            inputBuffer.subsampleOffsetUs = lastSampleTimeUs;

            inputBuffer.flip();
            Assertions metadataDecoder = decoder;
            int sdkInt = LongArrays.SDK_INT;
            PlaylistMetadata metadata = metadataDecoder.decode(inputBuffer);
            if (metadata != null) {
              ArrayList<MetadataEntry> entries = new ArrayList<>(metadata.entries.length);
              decodeMetadataEntries(metadata, entries);
              // A result whose entries all decode to nothing leaves no pending item.
              if (!entries.isEmpty()) {
                // Stored relative to subtitleOffsetUs so onStreamChanged can rebase it.
                pendingMetadata =
                    new PlaylistMetadata(
                        toRelativeTimeUs(inputBuffer.timeUs), entries.toArray(new MetadataEntry[0]));
              }
            }
          }
        } else if (result == -5) {
          MediaFormat format = (MediaFormat) formatHolder.format;
          lastSampleTimeUs = format.subsampleOffsetUs;
        }
      }

      if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toRelativeTimeUs(positionUs)) {
        PlaylistMetadata next = pendingMetadata;
        if (outputHandler != null) {
          outputHandler.obtainMessage(1, next).sendToTarget();
        } else {
          dispatchMetadata(next);
        }
        pendingMetadata = null;
        inputStreamChanged = true;
      } else {
        inputStreamChanged = false;
      }

      // Output ends only after input end and once the last pending item has been delivered.
      if (inputStreamEnded && pendingMetadata == null) {
        outputStreamEnded = true;
      }
    }
  }

  @Override
  public void onStreamChanged(MediaFormat[] formats, long startPositionUs, long offsetUs, MediaPeriodKey mediaPeriodId) {
    decoder = decoderRegistry.createDecoder(formats[0]);
    PlaylistMetadata metadata = pendingMetadata;
    if (metadata != null) {
      // Rebases from the old offset to the new one. Relative time 1000 with old offset 5000 and
      // new offset 2000 becomes 4000.
      long presentationTimeUs = (metadata.presentationTimeUs + subtitleOffsetUs) - offsetUs;

      if (presentationTimeUs != metadata.presentationTimeUs) {
        metadata = new PlaylistMetadata(presentationTimeUs, metadata.entries);
      }
      pendingMetadata = metadata;
    }
    subtitleOffsetUs = offsetUs;
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    pendingMetadata = null;
    inputStreamEnded = false;
    outputStreamEnded = false;
  }

  @Override
  public void onDisabled() {
    pendingMetadata = null;
    decoder = null;
    subtitleOffsetUs = -9223372036854775807L;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      // Matches the message posted in render; runs on the output looper.
      case 1:
        dispatchMetadata((PlaylistMetadata) message.obj);
        return true;
      default:
        StateErrors.unexpectedState();
        return false;
    }
  }

  public void dispatchMetadata(PlaylistMetadata metadata) {
    ItemBundle output = this.output;
    AppLog player = output.player;
    PlaybackParameters combinedMetadata = player.combinedMetadata;
    ListenerQueue listeners = player.listeners;
    MetadataBuilder builder = combinedMetadata.buildUpon();
    for (int i = 0; i < metadata.entries.length; i++) {
      metadata.entries[i].populate(builder);
    }

    player.combinedMetadata = new PlaybackParameters(builder);
    PlaybackParameters mediaMetadata2 = player.buildMediaMetadata();
    // The change event is queued only when the rebuilt metadata differs; the metadata event is
    // always queued.
    if (!mediaMetadata2.equals(player.mediaMetadata)) {
      player.mediaMetadata = mediaMetadata2;
      listeners.queueEvent(
          14,
          new ListenerEvent(output, 10));
    }

    listeners.queueEvent(28, new ListenerEvent(metadata, 11));
    listeners.flushEvents();
  }

  public long toRelativeTimeUs(long timeUs) {
    Assertions.checkState(timeUs != -9223372036854775807L);
    Assertions.checkState(subtitleOffsetUs != -9223372036854775807L);
    return timeUs - subtitleOffsetUs;
  }

  // Decodes wrapped metadata entries recursively; other entries are kept as they are.
  public void decodeMetadataEntries(PlaylistMetadata metadata, ArrayList<MetadataEntry> decodedEntries) {
    MetadataEntry[] entries = metadata.entries;
    for (int i = 0; i < entries.length; i++) {
      MetadataEntry metadataEntry = entries[i];
      MediaFormat metadataFormat = metadataEntry.getWrappedFormat();
      if (metadataFormat != null && decoderRegistry.supportsFormat(metadataFormat)) {
        Assertions metadataDecoder = decoderRegistry.createDecoder(metadataFormat);
        byte[] metadataData = entries[i].getWrappedBytes();
        // Reuses inputBuffer, which render has already decoded by the time this runs.
        inputBuffer.clear();
        inputBuffer.ensureSpaceForWrite(metadataData.length);
        inputBuffer.data.put(metadataData);
        inputBuffer.flip();
        PlaylistMetadata inMetadata = metadataDecoder.decode(inputBuffer);
        if (inMetadata != null) {
          decodeMetadataEntries(inMetadata, decodedEntries);
        }
      } else {
        decodedEntries.add(metadataEntry);
      }
    }
  }
}
