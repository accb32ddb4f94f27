/*
 * Acts as one Parcelable.Creator for many record kinds, chosen by the integer type given at
 * construction. createFromParcel does one of three things: it hands the parcel to the record's own
 * constructor, delegates to a library CREATOR, or reads the fields inline in a fixed order.
 * newArray returns a typed array for the same kind. Both switches must keep the same mapping from
 * type to class, because Android uses both calls of one creator for one kind. Any type outside 0
 * to 26 falls through to ParcelElement in both.
 */
package app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Index of the record kind: values 0 to 26 each map to one class, and any other value maps to
     * ParcelElement.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Shared boolean scratch for types 20 and 21; it starts true and is cleared only when the
        // flag int just read is not 1.
        boolean z = true;
        switch (this.type) {
            case 0:
                return new ParcelRecord(parcel);
            case 1:
                return new ParcelEntry(parcel);
            case 2:
                return new ParcelItem(parcel);
            case 3:
                return new ParcelState(parcel);
            case 4:
                return new ParcelData(parcel);
            case 5:
                // The IntSavedState constructor consumes its part of the parcel first, so the
                // value int must come after that part.
                IntSavedState intSavedState = new IntSavedState(parcel);
                intSavedState.value = parcel.readInt();
                return intSavedState;
            case 6:
                // Types 6, 9 and 12 defer to the library's own CREATOR, so their parcel layout is
                // defined there.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 7:
                // The five ints are read in the order volumeType, controlType, maxVolume, currentVolume, audioStream; this must mirror the writer
                // exactly, since a parcel carries no field names.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo(0, 0, 0, 0, 0);
                parcelableVolumeInfo.volumeType = parcel.readInt();
                parcelableVolumeInfo.controlType = parcel.readInt();
                parcelableVolumeInfo.maxVolume = parcel.readInt();
                parcelableVolumeInfo.currentVolume = parcel.readInt();
                parcelableVolumeInfo.audioStream = parcel.readInt();
                return parcelableVolumeInfo;
            case 8:
                return new ParcelInfo(parcel);
            case 9:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 10:
                return new ParcelValue(parcel);
            case 11:
                return new ParcelDescriptor(parcel);
            case 12:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 13:
                // The strong binder read may be null, which leaves receiver null. A binder from
                // this process answers queryLocalInterface with the ReceiverInterface object
                // itself, which is used directly; otherwise the binder is wrapped in a
                // ReceiverProxy that keeps it as remote.
                BinderResultReceiver resultReceiver = new BinderResultReceiver();
                IBinder readStrongBinder = parcel.readStrongBinder();
                int i = ReceiverStub.transactionCode;
                ReceiverInterface receiverInterface = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(ReceiverInterface.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverInterface)) {
                        ReceiverProxy proxy = new ReceiverProxy();
                        proxy.remote = readStrongBinder;
                        receiverInterface = proxy;
                    } else {
                        receiverInterface = (ReceiverInterface) queryLocalInterface;
                    }
                }
                resultReceiver.receiver = receiverInterface;
                return resultReceiver;
            case 14:
                ArrayList arrayList = new ArrayList();
                // List elements are unparcelled with PlaybackSegment's class loader, so the list is
                // expected to hold PlaybackSegment items.
                parcel.readList(arrayList, PlaybackSegment.class.getClassLoader());
                return new SegmentList(arrayList);
            case 15:
                // The parcel holds two longs and then an int, while the PlaybackSegment
                // constructor takes the int first, so readInt2 moves to the front of the call.
                long readLong = parcel.readLong();
                long readLong2 = parcel.readLong();
                int readInt2 = parcel.readInt();
                return new PlaybackSegment(readInt2, readLong, readLong2);
            case 16:
                return new ParcelMetadata(parcel);
            case 17:
                return new ParcelFrame(parcel);
            case 18:
                return new EmptyParcelable();
            case 19:
                return new ParcelTag(parcel);
            case 20:
                SpanItemState spanItemState = new SpanItemState();
                // Reads position, gapDirection, a flag int where only 1 means true, and then a
                // count. gapPerSpan is allocated and filled only when the count is positive, so a
                // count of 0 or less reads no array.
                spanItemState.position = parcel.readInt();
                spanItemState.gapDirection = parcel.readInt();
                if (parcel.readInt() != 1) {
                    z = false;
                }
                spanItemState.hasUnwantedGapAfter = z;
                int readInt3 = parcel.readInt();
                if (readInt3 > 0) {
                    int[] gapPerSpan = new int[readInt3];
                    spanItemState.gapPerSpan = gapPerSpan;
                    parcel.readIntArray(gapPerSpan);
                }
                return spanItemState;
            case 21:
                // Field order: anchorPosition, visibleAnchorPosition, span offsets (size then
                // array), span lookup (size then array), three flag ints where only 1 means true,
                // then the full-span item list. Example: a spanOffsetsSize of 3 allocates int[3]
                // and reads three ints, while a size of 0 leaves spanOffsets untouched and goes
                // straight to the lookup size.
                GridSavedState savedState = new GridSavedState();
                savedState.anchorPosition = parcel.readInt();
                savedState.visibleAnchorPosition = parcel.readInt();
                savedState.spanOffsetsSize = parcel.readInt();
                int i2 = savedState.spanOffsetsSize;
                if (i2 > 0) {
                    int[] spanOffsets = new int[i2];
                    savedState.spanOffsets = spanOffsets;
                    parcel.readIntArray(spanOffsets);
                }
                int readInt4 = parcel.readInt();
                savedState.spanLookupSize = readInt4;
                if (readInt4 > 0) {
                    int[] spanLookup = new int[readInt4];
                    savedState.spanLookup = spanLookup;
                    parcel.readIntArray(spanLookup);
                }
                savedState.reverseLayout = parcel.readInt() == 1;
                savedState.anchorLayoutFromEnd = parcel.readInt() == 1;
                if (parcel.readInt() != 1) {
                    z = false;
                }
                savedState.lastLayoutRtl = z;
                // Items are unparcelled with SpanItemState's class loader, so the list is expected
                // to hold SpanItemState objects.
                savedState.fullSpanItems = parcel.readArrayList(SpanItemState.class.getClassLoader());
                return savedState;
            case 22:
                return new ParcelSnapshot(parcel);
            case 23:
                // The first string and the string array must be non-null, since getClass() throws
                // NullPointerException otherwise; the second string may be null. The array is
                // copied into an unmodifiable list, so the list given to TextFrame rejects
                // changes.
                String readString = parcel.readString();
                readString.getClass();
                String readString2 = parcel.readString();
                String[] createStringArray = parcel.createStringArray();
                createStringArray.getClass();
                List<String> values = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(createStringArray)));
                return new TextFrame(readString, readString2, values);
            case 24:
                // Two longs read in the same order as the TimeRange constructor parameters.
                long readLong3 = parcel.readLong();
                long readLong4 = parcel.readLong();
                return new TimeRange(readLong3, readLong4);
            case 25:
                return new ParcelPayload(parcel);
            case 26:
                return new ParcelExtra(parcel);
            default:
                return new ParcelElement(parcel);
        }
    }

    /**
     * Returns an array of length i whose element class matches what createFromParcel builds for
     * the same type, so the typed array and the created objects agree.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelRecord[i];
            case 1:
                return new ParcelEntry[i];
            case 2:
                return new ParcelItem[i];
            case 3:
                return new ParcelState[i];
            case 4:
                return new ParcelData[i];
            case 5:
                return new IntSavedState[i];
            case 6:
                return new ParcelImpl[i];
            case 7:
                return new ParcelableVolumeInfo[i];
            case 8:
                return new ParcelInfo[i];
            case 9:
                return new PlaybackStateCompat[i];
            case 10:
                return new ParcelValue[i];
            case 11:
                return new ParcelDescriptor[i];
            case 12:
                return new RatingCompat[i];
            case 13:
                return new BinderResultReceiver[i];
            case 14:
                return new SegmentList[i];
            case 15:
                return new PlaybackSegment[i];
            case 16:
                return new ParcelMetadata[i];
            case 17:
                return new ParcelFrame[i];
            case 18:
                return new EmptyParcelable[i];
            case 19:
                return new ParcelTag[i];
            case 20:
                return new SpanItemState[i];
            case 21:
                return new GridSavedState[i];
            case 22:
                return new ParcelSnapshot[i];
            case 23:
                return new TextFrame[i];
            case 24:
                return new TimeRange[i];
            case 25:
                return new ParcelPayload[i];
            case 26:
                return new ParcelExtra[i];
            default:
                return new ParcelElement[i];
        }
    }
}
