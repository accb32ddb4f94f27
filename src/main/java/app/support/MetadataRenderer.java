/*
 * Renders a metadata track. render pulls samples from the source, decodes them with a decoder
 * created for the current stream format, and unwraps nested metadata. It holds at most one decoded
 * Metadata until playback reaches that item's time. Due metadata is delivered on the output looper
 * through handleMessage, or directly when there is no looper. Either way dispatchMetadata merges
 * the entries into the player's combined MediaMetadata and queues listener events. Times are kept
 * relative to subtitleOffsetUs, which onStreamChanged sets and onDisabled clears. render therefore
 * needs a stream to have been set first.
 */
package app.support;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  public final ItemBundle output;

  public final Handler outputHandler;

  public final MetadataDecoderFactory decoderRegistry;
  public final MetadataInputBuffer inputBuffer;

  public boolean inputStreamEnded;

  /**
   * Offset subtracted from sample times. -9223372036854775807 marks it unset, and toRelativeTimeUs
   * rejects that value.
   */
  public long subtitleOffsetUs;
  public boolean outputStreamEnded;

  /**
   * Taken from each format read and copied into every input buffer before decoding.
   */
  public long lastSampleTimeUs;

  /**
   * At most one decoded item waits here, and no new sample is read while it is set.
   */
  public Metadata pendingMetadata;

  public MetadataDecoder decoder;

  public MetadataRenderer(ItemBundle output, Looper outputLooper) {
    super(5);
    this.output = output;
    // Without a looper there is no handler, and metadata is dispatched synchronously inside
    // render.
    this.outputHandler =
        outputLooper == null ? null : new Handler(outputLooper, /* callback= */ this);
    this.decoderRegistry = MetadataDecoderFactory.DEFAULT;
    inputBuffer = new MetadataInputBuffer();
    subtitleOffsetUs = -9223372036854775807L;
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public int supportsFormat(Format format) {
    if (decoderRegistry.supportsFormat(format)) {
      // Formats the registry supports report level 4 when unencrypted (cryptoType 0) and 2
      // otherwise.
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
    // The loop repeats after each delivery, so several due samples can go out in one render call.
    while (inputStreamChanged) {
      if (!inputStreamEnded && pendingMetadata == null) {
        inputBuffer.clear();
        FormatHolder formatHolder = this.formatHolder;
        formatHolder.clear();
        // In media3 result codes, -4 means a sample buffer was read and -5 means a format was
        // read.
        int result = readSource(formatHolder, inputBuffer, 0);
        if (result == -4) {
          if (inputBuffer.isEndOfStream()) {
            inputStreamEnded = true;
          } else if (inputBuffer.timeUs >= lastResetPositionUs) {
            inputBuffer.subsampleOffsetUs = lastSampleTimeUs;

            inputBuffer.flip();
            MetadataDecoder metadataDecoder = decoder;
            int sdkInt = LongArrays.SDK_INT;
            Metadata metadata = metadataDecoder.decode(inputBuffer);
            if (metadata != null) {
              ArrayList<Metadata.Entry> entries = new ArrayList<>(metadata.length());
              decodeMetadataEntries(metadata, entries);
              // If unwrapping leaves no entries, nothing is queued.
              if (!entries.isEmpty()) {
                // The stored time is relative. For example, with subtitleOffsetUs at 1000000, a
                // sample at 3000000 is stored as 2000000.
                pendingMetadata =
                    new Metadata(
                        toRelativeTimeUs(inputBuffer.timeUs), entries.toArray(new Metadata.Entry[0]));
              }
            }
          }
        } else if (result == -5) {
          Format format = (Format) formatHolder.format;
          lastSampleTimeUs = format.subsampleOffsetUs;
        }
      }

      // Delivery waits until the relative playback position reaches the stored time. In the
      // example above, that is positionUs of 3000000 or more.
      if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toRelativeTimeUs(positionUs)) {
        Metadata next = pendingMetadata;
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

      // The output ends only once input has ended and nothing is left to deliver.
      if (inputStreamEnded && pendingMetadata == null) {
        outputStreamEnded = true;
      }
    }
  }

  @Override
  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
    // A new decoder is created for each stream, from its first format.
    decoder = decoderRegistry.createDecoder(formats[0]);
    Metadata metadata = pendingMetadata;
    if (metadata != null) {
      // Moves a pending item from the old offset to the new one. For example, 2000000 under an
      // offset of 1000000, with a new offset of 500000, becomes 2500000.
      long presentationTimeUs = (metadata.presentationTimeUs + subtitleOffsetUs) - offsetUs;

      if (presentationTimeUs != metadata.presentationTimeUs) {
        metadata = metadata.copyWithPresentationTimeUs(presentationTimeUs);
      }
      pendingMetadata = metadata;
    }
    subtitleOffsetUs = offsetUs;
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // Drops pending metadata but keeps the current decoder and offset.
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
      case 1:
        dispatchMetadata((Metadata) message.obj);
        return true;
      default:
        // Only message 1, posted by render, is expected.
        StateErrors.unexpectedState();
        return false;
    }
  }

  public void dispatchMetadata(Metadata metadata) {
    ItemBundle output = this.output;
    PlayerMetadataState player = output.player;
    MediaMetadata combinedMetadata = player.combinedMetadata;
    ListenerSet listeners = player.listeners;
    // New entries are layered on top of the player's current combined metadata.
    MediaMetadata.Builder builder = combinedMetadata.buildUpon();
    for (int i = 0; i < metadata.length(); i++) {
      metadata.get(i).populateMediaMetadata(builder);
    }

    player.combinedMetadata = builder.build();
    MediaMetadata mediaMetadata2 = player.buildMediaMetadata();
    // Event 14 is queued only when the rebuilt MediaMetadata actually changed. Event 28, carrying
    // the raw metadata, is queued every time.
    if (!mediaMetadata2.equals(player.mediaMetadata)) {
      player.mediaMetadata = mediaMetadata2;
      listeners.queueEvent(
          14,
          new ListenerEvent(output, 10));
    }

    listeners.queueEvent(28, new ListenerEvent(metadata, 11));
    // Sends the queued events to listeners now.
    listeners.flushEvents();
  }

  public long toRelativeTimeUs(long timeUs) {
    // Both times must be set, which means a stream must have been set before any conversion.
    Assertions.checkState(timeUs != -9223372036854775807L);
    Assertions.checkState(subtitleOffsetUs != -9223372036854775807L);
    return timeUs - subtitleOffsetUs;
  }

  // Decodes wrapped metadata entries recursively; other entries are kept as they are.
  public void decodeMetadataEntries(Metadata metadata, ArrayList<Metadata.Entry> decodedEntries) {
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry metadataEntry = metadata.get(i);
      Format metadataFormat = metadataEntry.getWrappedMetadataFormat();
      // Only wrapped entries whose format the registry supports are unwrapped. Their decoded
      // entries are processed recursively, so nested wrappers are flattened into one list.
      if (metadataFormat != null && decoderRegistry.supportsFormat(metadataFormat)) {
        MetadataDecoder metadataDecoder = decoderRegistry.createDecoder(metadataFormat);
        byte[] metadataData = metadataEntry.getWrappedMetadataBytes();
        // The shared inputBuffer is cleared and refilled with the wrapped bytes before decoding.
        inputBuffer.clear();
        inputBuffer.ensureSpaceForWrite(metadataData.length);
        inputBuffer.data.put(metadataData);
        inputBuffer.flip();
        Metadata inMetadata = metadataDecoder.decode(inputBuffer);
        if (inMetadata != null) {
          decodeMetadataEntries(inMetadata, decodedEntries);
        }
      } else {
        decodedEntries.add(metadataEntry);
      }
    }
  }
}
