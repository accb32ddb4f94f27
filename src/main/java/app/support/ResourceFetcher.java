/*
 * Loads an Android resource by id as a data-fetcher source, and the source type picks the form.
 * Type 0 opens a raw AssetFileDescriptor, type 1 loads a Drawable with the fetcher's theme, and
 * any other type opens a raw InputStream. loadData does the work synchronously, keeps the result
 * and hands it to the callback. cleanup later closes that kept object. getDataClass must report
 * the same class that loadData produces for each type.
 */
package app.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceFetcher implements DataFetcher {
    /**
     * This is the last loaded object, kept so cleanup can release it. It stays null until loadData
     * succeeds.
     */
    public Object resourceData;
    public final Resources.Theme theme;
    public final Resources resources;
    public final ResourceSource resourceSource;
    public final int resourceId;

    public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceSource resourceSource, int i) {
        this.theme = theme;
        this.resources = resources;
        this.resourceSource = resourceSource;
        this.resourceId = i;
    }

    @Override // app.support.DataFetcher
    public final Class getDataClass() {
        switch (this.resourceSource.type) {
            case 0:
                return AssetFileDescriptor.class;
            case 1:
                return Drawable.class;
            default:
                return InputStream.class;
        }
    }

    @Override // app.support.DataFetcher
    public final void cancel() {
    }

    @Override // app.support.DataFetcher
    public final void cleanup() {
        Object data = this.resourceData;
        if (data != null) {
            // A failed close is swallowed, so cleanup never throws IOException.
            try {
                switch (this.resourceSource.type) {
                    case 0:
                        ((AssetFileDescriptor) data).close();
                        return;
                    // A Drawable holds no open stream, so nothing is closed.
                    case 1:
                        Drawable drawable = (Drawable) data;
                        return;
                    default:
                        ((InputStream) data).close();
                        return;
                }
            } catch (IOException unused) {
            }
        }
    }

    @Override // app.support.DataFetcher
    public final int getDataSource() {
        return 1;
    }

    @Override // app.support.DataFetcher
    public final void loadData(Priority priority, DataCallback dataCallback) {
        // Only a missing resource becomes onLoadFailed, and any other exception propagates to the
        // caller.
        try {
            ResourceSource resourceSource = this.resourceSource;
            Resources.Theme theme = this.theme;
            Resources resources = this.resources;
            int i = this.resourceId;
            Object fd;
            switch (resourceSource.type) {
                case 0:
                    fd = resources.openRawResourceFd(i);
                    break;
                case 1:
                    Context context = resourceSource.context;
                    // The source's context is passed in both context positions, and the fetcher's
                    // theme is applied.
                    fd = DrawableLoader.loadDrawable(context, context, i, theme);
                    break;
                default:
                    fd = resources.openRawResource(i);
                    break;
            }
            // The result is stored before the callback so that cleanup can release it whatever the
            // consumer does.
            this.resourceData = fd;
            dataCallback.onDataReady(fd);
        } catch (Resources.NotFoundException e) {
            dataCallback.onLoadFailed(e);
        }
    }
}
