package app.support;

import android.os.Parcelable;

/**
 * Base of the SCTE-35 splice commands carried as metadata.
 */
public abstract class SpliceCommand implements Parcelable {
    @Override
    public String toString() {
        // Names the concrete subclass, so the log shows which command it was.
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
