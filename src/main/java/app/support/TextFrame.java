package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A text metadata frame: id, optional description and its values. */
public final class TextFrame implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(23);
    public final String id;
    public final String description;
    public final List<String> values;

    public TextFrame(String id, String description, List<String> values) {
        this.id = id;
        this.description = description;
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as id, description, values; the creator must read them back in
        // this order.
        dest.writeString(id);
        dest.writeString(description);
        // values must be non-null here, since toArray is called on it.
        dest.writeStringArray(values.toArray(new String[0]));
    }
}
