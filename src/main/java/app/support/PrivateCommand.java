/*
 * SCTE-35 private command carrying an identifier, a byte payload and a PTS adjustment, made
 * parcelable through ParcelCreator(11). The Parcel constructor reads the PTS adjustment, then the
 * identifier, then the payload, the same order writeToParcel writes them; changing one order
 * without the other breaks unparceling.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrivateCommand extends SpliceCommand {
  public static final Parcelable.Creator<PrivateCommand> CREATOR =
      new ParcelCreator(11);

  public final long identifier;

  public final byte[] payload;

  public final long ptsAdjustment;

  public PrivateCommand(long identifier, byte[] payload, long ptsAdjustment) {
    this.ptsAdjustment = ptsAdjustment;
    this.identifier = identifier;
    this.payload = payload;
  }

  public PrivateCommand(Parcel in) {
    ptsAdjustment = in.readLong();
    identifier = in.readLong();
    byte[] payload = in.createByteArray();
    int sdkInt = LongArrays.SDK_INT;

    this.payload = payload;
  }

  @Override
  public String toString() {
    // The payload is left out of this text.
    return "SCTE-35 PrivateCommand { ptsAdjustment="
        + ptsAdjustment
        + ", identifier= "
        + identifier
        + " }";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(ptsAdjustment);
    dest.writeLong(identifier);
    dest.writeByteArray(payload);
  }
}
