package app.support;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.nio.MappedByteBuffer;

/** Fetches the emoji font from its provider and reads its glyph metadata, on mExecutor. */
public final class FontMetadataLoader extends ProviderState {
    private final Context context;
    private final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        java.util.concurrent.Executor executor;
        // mExecutor is read once under mLock; a later change does not affect this load.
        synchronized (mLock) {
            executor = mExecutor;
        }
        // Every failure, whether thrown or signalled by a status code, is passed to
        // callback.onFailed instead of escaping the task.
        Runnable task = () -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                // Family status 0 only means the provider answered; the font's own code is checked
                // below.
                if (result.getStatusCode() != 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontsContractCompat.FontInfo[] fonts = result.getFonts();
                if (fonts == null || fonts.length == 0) {
                    throw new RuntimeException("fetchFonts failed (empty result)");
                }
                FontResult font = new FontResult(fonts[0]);
                // Per-font code: 0 is OK, and anything else fails, including 2 while the font is
                // still loading.
                if (font.statusCode != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + font.statusCode + ")");
                }
                Typeface typeface = FontProviderHolder.instance.buildTypeface(context, new FontResult[]{font}, 0);
                MappedByteBuffer buffer = ScopeProvider.loadMappedFile(context, font.resultUri);
                // The metadata repo needs both the typeface and the mapped font file.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                callback.onLoaded(MetadataRepo.create(typeface, buffer));
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
