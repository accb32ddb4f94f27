package app.support;

import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A store shared by several owners, each using its own fields: the active-resource map with its
 * reference queue (drained by DispatchRunnable kind 1), the per-track sample sinks, a content
 * description (content uri, clip description, link uri), or a loaded configuration with its
 * preferences, cache folder and executor.
 */
public final class ConfigStore implements InputContentProvider {
    /**
     * Declared as Object, but it is always the ReferenceQueue made in the constructor; activate
     * casts it back.
     */
    public final Object referenceQueue;
    /**
     * Only the synchronized methods below touch it here; any other access must also lock on this.
     */
    public final Map<Object, ResourceReference> activeResources = new HashMap<>();
    public Object sinks;

    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int flags;

    public final Object controller;
    public final SharedPreferences preferences;
    public final File cacheDir;
    public final Executor executor;

    /**
     * Every public constructor ends here, so each store gets its own queue. Fields of the groups a
     * caller does not use stay null or 0.
     */
    private ConfigStore(Uri contentUri, ClipDescription description, Uri linkUri, int flags, Object controller,
            SharedPreferences preferences, File cacheDir, Executor executor) {
        this.referenceQueue = new ReferenceQueue<Object>();
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.flags = flags;
        this.controller = controller;
        this.preferences = preferences;
        this.cacheDir = cacheDir;
        this.executor = executor;
    }

    public ConfigStore() {
        this(null, null, null, 0, null, null, null, null);
    }

    /**
     * Set after the chained call; sinks is the only field that is not final.
     */
    public ConfigStore(Object[] sinks) {
        this();
        this.sinks = sinks;
    }

    public ConfigStore(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
        this(contentUri, description, linkUri, flags, null, null, null, null);
    }

    public ConfigStore(Object controller, SharedPreferences preferences, File cacheDir, Executor executor) {
        this(null, null, null, 0, controller, preferences, cacheDir, executor);
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    /** Before API 25 there is no platform object behind the content. */
    @Override
    public Object unwrap() {
        return null;
    }

    /** Before API 25 the keyboard grants the uri permission itself; nothing to request. */
    @Override
    public void requestPermission() {
    }

    /** Registers an active resource under its key, replacing any earlier entry. */
    public synchronized void activate(Object key, Object resource, boolean isCacheable) {
        // An older entry for the same key is dropped from the map. When its reference is cleaned
        // up later, cleanupReference leaves the newer entry alone.
        activeResources.put(key, new ResourceReference(key, resource, (ReferenceQueue<Object>) referenceQueue, isCacheable));
    }

    /** Drops the entry of a collected resource, unless the key already points at a newer one. */
    public synchronized void cleanupReference(ResourceReference reference) {
        // Compared by identity, so an entry put in again under the same key survives the cleanup
        // of the old one.
        if (activeResources.get(reference.key) == reference) {
            activeResources.remove(reference.key);
        }
        // Cleared in every case, so the reference no longer holds the resource.
        reference.resource = null;
    }
}
