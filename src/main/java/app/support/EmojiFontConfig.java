package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The emoji font configuration; iterator is its metadata loader. */
public final class EmojiFontConfig {
    public final Object iterator;

    public EmojiFontConfig(FontMetadataLoader loader) {
        this.iterator = loader;
    }

    /**
     * The system app that provides the emoji font (action LOAD_EMOJI_FONT), with its signing
     * certificates; null when the device has none.
     */
    public static EmojiFontConfig findFontProvider(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        // The first qualifying provider wins; the rest are never looked at.
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo info = resolveInfo.providerInfo;
            // Only system apps may supply the font. Providers without package info or without the
            // system flag are skipped.
            if (info == null || info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                // The provider's signing certificates go into the request, so the font is accepted
                // only from a package signed with them.
                Signature[] signatures = pm.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                for (Signature signature : signatures) {
                    certs.add(signature.toByteArray());
                }
                // All certificates form one set inside a single-entry list.
                // "emojicompat-emoji-font" is the query sent to the provider.
                FontRequest request = new FontRequest(info.authority, info.packageName, "emojicompat-emoji-font", Collections.singletonList(certs));
                return new EmojiFontConfig(new FontMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // The provider went away; try the next one.
            }
        }
        // Null when no system provider exists or every candidate disappeared during lookup.
        return null;
    }
}
