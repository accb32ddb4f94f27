package app.support;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content offered to a view, read through the platform object. */
public interface ContentInfoImpl {
    int getSource();

    ClipData getClip();

    int getFlags();

    /**
     * The platform ContentInfo behind this content.
     */
    ContentInfo getWrapped();
}
