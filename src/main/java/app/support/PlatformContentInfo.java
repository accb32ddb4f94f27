package app.support;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Keyboard content backed by the platform's InputContentInfo (API 25+). */
public final class PlatformContentInfo implements InputContentProvider {
    public final InputContentInfo info;

    /**
     * InputContentInfo exists only from API 25 on, so this class must only be built on such
     * devices.
     */
    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public Object unwrap() {
        // Returns the platform object itself, for APIs that take an InputContentInfo.
        return info;
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }
}
