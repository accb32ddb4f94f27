/*
 * A single adapter class that plays many unrelated roles: each constructor records a numeric
 * `type` and a `target` object, and each interface method casts `target` to the one class it needs
 * and delegates to it. Roles here include Retrofit callbacks that fill in a movie details screen
 * or hand results to the main activity, OkHttp callbacks that complete a future, a Gson response
 * body converter, codec adapter selection, renderer and audio sink listeners, an EBML element
 * handler for a Matroska extractor, and a countdown that merges prepared child periods. The
 * instance itself holds only the two final fields, and all mutable state lives in the target. A
 * method must only be called on an instance built for the matching role, because a target of
 * another class fails with ClassCastException at the cast.
 */
package app.support;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.MediaType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Surface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.decoder.CryptoConfig;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.VodInfo;
import com.lanvefen.VodInfoResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

public final class RoleHolder implements CodecAdapterFactory, Provider, VideoSinkListener, StreamRewinder, PeriodCallback,
        DrmSessionFactory, Callback, BodyConverter, SettingsBuilder, LoadCallback {

    /**
     * Role tag set by every constructor. onFailure, onResponse and create switch on it, while the
     * other methods ignore it and rely on the cast of target alone.
     */
    public final int type;
    /**
     * The object the role works on. Its runtime class must match the cast in whichever method is
     * called, or that method throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores the caller's target and tag unchanged, and the tag then decides the branches in
     * onFailure, onResponse and create. For example, 18 routes Retrofit results to a MainActivity
     * target, and in create 4 expects a PairHolder.
     */
    public RoleHolder(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Builds a container target from the tag alone. RoleHolder(13) holds a nested RoleHolder(26),
     * whose target is a SizedCache of 500, so that cache sits two levels down. Any tag other than
     * 13, 17 or 26 gets a BoundedMap(5, 1.0f, false).
     */
    public RoleHolder(int i) {
        this.type = i;
        switch (i) {
            case 13:
                this.target = new RoleHolder(26);
                break;
            case 17:
                // The third argument true puts the LinkedHashMap in access order, so get calls
                // move an entry to the end and iteration starts at the least recently accessed
                // entry.
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
            case 26:
                this.target = new SizedCache(500L);
                break;
            default:
                this.target = new BoundedMap(5, 1.0f, false);
                break;
        }
    }

    public RoleHolder(TextView textView) {
        this.type = 3;
        this.target = new TextHelper(textView);
    }

    public RoleHolder(EditText editText) {
        this.type = 2;
        this.target = new ActionMode(editText, 23);
    }

    /**
     * Type 15 wraps the stream so that it can be read, rewound by resetReader and released by
     * releaseResources.
     */
    public RoleHolder(InputStream inputStream, BytePool bytePool) {
        this.type = 15;
        // The mark is placed at once, before any read, so resetReader always rewinds to the
        // stream's position at construction. 5242880 is the read limit handed to mark.
        this.target = new BufferedStream(inputStream, bytePool);
        ((BufferedStream) this.target).mark(5242880);
    }

    /**
     * Only the adapter is kept. The Gson argument is not stored, and `convert` uses the adapter
     * alone.
     */
    public RoleHolder(com.google.gson.Gson gson, TypeAdapter typeAdapter) {
        this.type = 11;
        this.target = typeAdapter;
    }

    public RoleHolder(HeadersBuilder builder) {
        this.type = 10;
        // Copies the builder's headers into a new HashMap and wraps it read-only. Later changes to
        // the builder do not reach this instance, and holders of the map cannot modify it.
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.headers));
    }

    public RoleHolder(Context context) {
        this.type = 16;
        ContextTask task = new ContextTask(context, 4);
        this.target = task;
    }

    public RoleHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type = 14;
        // On API 25 and later the three values go into a PlatformContentInfo. Older releases get a
        // ConfigStore with the same values plus tag 20.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new PlatformContentInfo(contentUri, description, linkUri);
        } else {
            this.target = new ConfigStore(contentUri, description, linkUri, 20);
        }
    }

    /**
     * Only the matcher is kept; the input string is dropped.
     */
    public RoleHolder(Matcher matcher, String input) {
        this.type = 19;
        this.target = matcher;
    }

    private void reportFailure(Call loadEvent, Throwable e) {
    }

    /**
     * Does something only once the renderer has an output surface. It then posts a task carrying
     * the dispatcher, the surface and the current elapsedRealtime to the dispatcher's handler, and
     * sets renderedFirstFrame. The flag is set even when the handler is null, so the renderer
     * counts as having rendered although no listener was told.
     */
    @Override
    public final void onRenderReady() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        Surface surface = renderer.outputSurface;
        if (surface != null) {
            EventDispatcher dispatcher = renderer.eventDispatcher;
            Handler handler = dispatcher.handler;
            if (handler != null) {
                // The timestamp is taken when the task is posted, not when it runs.
                handler.post(new SurfaceDispatchTask(dispatcher, surface, SystemClock.elapsedRealtime(), 2));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    /**
     * Valid only for the type 15 role, whose target is the BufferedStream built from an
     * InputStream.
     */
    @Override
    public final void releaseResources() {
        ((BufferedStream) this.target).release();
    }

    /**
     * Chooses between an asynchronous and a synchronous codec adapter by platform level. From 31
     * up it is always asynchronous. From 28 to 30 it is asynchronous only when the package manager
     * reports the TV screen feature checked below, and 23 to 27 stay synchronous. Example: sdkInt
     * 29 with the feature gives an asynchronous adapter, and sdkInt 29 without it a synchronous
     * one.
     */
    @Override
    public CodecAdapter createMediaCodecAdapter(CodecConfiguration configuration) throws IOException {
        int sdkInt = LongArrays.sdkInt;
        if (sdkInt >= 23) {
            boolean async = false;
            if (sdkInt >= 31) {
                async = true;
            } else {
                // The target is consulted only for levels 23 to 30, so on 31 or later this role
                // never casts it.
                Context context = (AppContext) this.target;
                if (sdkInt >= 28 && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                    async = true;
                }
            }
            if (async) {
                // The track type comes from the format's sample MIME type. It is logged by name
                // and passed to ActionMode, so the adapter is built for that track.
                int trackType = androidx.media3.common.MimeTypes.getTrackType(((SessionState) configuration.format).sampleMimeType);
                AnimatorListenerBase.logDebug("Creating an asynchronous MediaCodec adapter for track type ".concat(LongArrays.trackTypeName(trackType)));
                return new ActionMode(trackType).createMediaCodecAdapter(configuration);
            }
        }
        // Every remaining case, including every level below 23, uses the synchronous factory.
        return new SyncAdapterFactory().createMediaCodecAdapter(configuration);
    }

    public void onMetadata(MediaEvent metadata) {
    }

    public void onPlayerEvent(MediaEvent playerEvent) {
    }

    @Override
    public final void reloadSurface() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        if (renderer.outputSurface != null) {
            renderer.updateDroppedBufferCounters(0, 1);
        }
    }

    /**
     * Only type 18 reacts: the throwable goes to the main activity on its UI thread through a
     * DispatchTask with code 12, next to code 11 for successes in onResponse. Every other type
     * ignores failures, so the details screen keeps whatever it showed before.
     */
    @Override
    public final void onFailure(Call loadEvent, Throwable e) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 18:
                Activity activity = (MainActivity) obj;
                activity.runOnUiThread(new DispatchTask(activity, 12, e));
                break;
        }
    }

    /**
     * Completes the future with a Failure wrapper. The compare-and-set from null lets only the
     * first outcome win: if onResponse or another failure already set a value, this one is dropped
     * and complete is not called again.
     */
    @Override
    public final void onFailure(IOException e) {
        ResultFuture future = (ResultFuture) this.target;
        Failure failure = new Failure(e);
        if (FutureBase.HELPER.casValue(future, null, failure)) {
            FutureBase.complete(future);
        }
    }

    /**
     * Rewinds to the mark set in the constructor and returns the same stream object, so the caller
     * rereads the bytes already consumed.
     */
    @Override
    public final Object resetReader() throws IOException {
        BufferedStream stream = (BufferedStream) this.target;
        stream.reset();
        return stream;
    }

    /**
     * Returns the stored settings when present. With a null target it builds a new default
     * Settings on every call, so each call yields a different object.
     */
    @Override
    public Settings build() {
        Settings settings = (Settings) this.target;
        if (settings != null) {
            return settings;
        }
        return new Settings();
    }

    /**
     * Type 4 builds a PairComponent from the two halves of a PairHolder. Any other type reads a
     * seven-field InputBundle, in order four InputSources, two OptionSources and a ConfigStore. A
     * target of the wrong holder class fails at the cast.
     */
    @Override
    public final Object create() {
        switch (this.type) {
            case 4:
                PairHolder holder = (PairHolder) this.target;
                return new PairComponent((Dependency) holder.first, (ConfigStore) holder.second);
            default:
                InputBundle bundle = (InputBundle) this.target;
                return new BundleComponent((InputSource) bundle.first, (InputSource) bundle.second, (InputSource) bundle.third,
                        (InputSource) bundle.fourth, (OptionSource) bundle.fifth, (OptionSource) bundle.sixth,
                        (ConfigStore) bundle.seventh);
        }
    }

    /**
     * Type 18 forwards the whole Retrofit response to the main activity on its UI thread with code
     * 11. Any other type treats the target as the movie details screen and, only for an HTTP
     * success, fills its text views from the VodInfo; a failed status leaves the screen untouched.
     * Each field falls back to fixed text when its value is absent or blank.
     */
    @Override
    public final void onResponse(Call loadEvent, Response result) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 18:
                Activity activity = (MainActivity) obj;
                activity.runOnUiThread(new DispatchTask(activity, 11, result));
                break;
            default:
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) obj;
                if (result.raw().isSuccessful()) {
                    VodInfoResponse vodInfoResponse = (VodInfoResponse) result.body();
                    // A null body and a null info are handled alike: every field below then shows
                    // its fallback text.
                    VodInfo info = vodInfoResponse != null ? vodInfoResponse.getInfo() : null;
                    // Blank counts as missing, so a rating made only of spaces keeps "0.0".
                    String rating = "0.0";
                    if (info != null) {
                        String value = info.getRating();
                        if (value != null && !StringsKt.isBlank(value)) {
                            rating = value;
                        }
                    }
                    TextView textView = movieDetailsActivity.tvRating;
                    // The view is lateinit. The call below throws with the property name, so the
                    // throw null after it is never reached and only ends the branch; the same
                    // pattern guards each view below.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRating");
                        throw null;
                    }
                    textView.setText(rating);
                    // Falls back through the alternative release date fields
                    String releaseDate = null;
                    if (info != null) {
                        releaseDate = info.getReleaseDate();
                        if (releaseDate == null || StringsKt.isBlank(releaseDate)) {
                            releaseDate = info.getReleaseDateLower();
                            if (releaseDate == null || StringsKt.isBlank(releaseDate)) {
                                releaseDate = info.getReleaseDateUnderscore();
                                if (releaseDate == null || StringsKt.isBlank(releaseDate)) {
                                    // Three missing or blank values in a row leave null, which
                                    // becomes N/A and gives the subtitle "United States | N/A |
                                    // Movie".
                                    releaseDate = null;
                                }
                            }
                        }
                    }
                    if (releaseDate == null) {
                        releaseDate = "N/A";
                    }
                    TextView textView2 = movieDetailsActivity.tvSubtitle;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                        throw null;
                    }
                    textView2.setText("United States | " + releaseDate + " | Movie");
                    String genre = "N/A";
                    if (info != null) {
                        String value = info.getGenre();
                        if (value != null && !StringsKt.isBlank(value)) {
                            genre = value;
                        }
                    }
                    TextView textView3 = movieDetailsActivity.tvGenres;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvGenresList");
                        throw null;
                    }
                    textView3.setText(genre);
                    String director = "N/A";
                    if (info != null) {
                        String value = info.getDirector();
                        if (value != null && !StringsKt.isBlank(value)) {
                            director = value;
                        }
                    }
                    TextView textView4 = movieDetailsActivity.tvDirector;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvDirector");
                        throw null;
                    }
                    textView4.setText("Director : ".concat(director));
                    String cast = "N/A";
                    if (info != null) {
                        String value = info.getCast();
                        // Cast prefers getCast and falls back to getActors only when the cast is
                        // null or blank. If both are missing the text is "Cast : N/A".
                        if (value == null || StringsKt.isBlank(value)) {
                            value = info.getActors();
                        }
                        if (value != null && !StringsKt.isBlank(value)) {
                            cast = value;
                        }
                    }
                    TextView textView5 = movieDetailsActivity.tvCast;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvCast");
                        throw null;
                    }
                    textView5.setText("Cast : ".concat(cast));
                    String plot = null;
                    if (info != null) {
                        plot = info.getPlot();
                        // Plot falls back to getDescription. A blank description is set to null
                        // and so gets the fallback text, and a null one already is null.
                        if (plot == null || StringsKt.isBlank(plot)) {
                            plot = info.getDescription();
                            if (plot != null && StringsKt.isBlank(plot)) {
                                plot = null;
                            }
                        }
                    }
                    if (plot == null) {
                        plot = "Sem sinopse disponível.";
                    }
                    TextView textView6 = movieDetailsActivity.tvSynopsis;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSynopsis");
                        throw null;
                    }
                    textView6.setText("Synopsis : " + plot);
                    // Kids mode that is already on stays on, because isKids starts true and is
                    // recomputed only when the flag was off.
                    boolean kidsMode = movieDetailsActivity.kidsMode;
                    boolean isKids = true;
                    if (!kidsMode) {
                        TextView textView7 = movieDetailsActivity.tvTitle;
                        if (textView7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            throw null;
                        }
                        String title = textView7.getText().toString();
                        // A kids category keeps the flag true without any keyword check. Otherwise
                        // the genre is tried first and the title only if no genre keyword matched.
                        if (!MovieDetailsActivity.isKidsCategory(movieDetailsActivity.categoryId)) {
                            // Kids content is recognised by genre keywords first, then by title keywords
                            boolean matched = false;
                            List genreKeywords = CollectionsKt.listOf(new String[]{"animation", "anima\u00e7\u00e3o", "animacion",
                                    "family", "fam\u00edlia", "familia", "kids", "infantil", "children",
                                    "desenho"});
                            Iterator it = genreKeywords.iterator();
                            while (it.hasNext()) {
                                // Matching is a case-insensitive substring search, so a genre
                                // "Animation, Comedy" matches "animation". The genre here is the
                                // shown value, so the fallback N/A never matches.
                                if (StringsKt.contains(genre, (String) it.next(), true)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                List titleKeywords = CollectionsKt.listOf(new String[]{"tintim", "pets", "os incriveis", "incr\u00edveis",
                                        "toy story", "shrek", "patrulha canina", "peppa", "barbie", "mickey",
                                        "disney", "pixar", "dreamworks", "minions", "meu malvado favorito",
                                        "divertida mente"});
                                Iterator it2 = titleKeywords.iterator();
                                while (it2.hasNext()) {
                                    // The title is read back from the title view, so the result
                                    // depends on tvTitle having been filled before this response.
                                    // Example: the title "Toy Story 4" contains "toy story" and
                                    // sets the flag.
                                    if (StringsKt.contains(title, (String) it2.next(), true)) {
                                        matched = true;
                                        break;
                                    }
                                }
                            }
                            isKids = matched;
                        }
                    }
                    movieDetailsActivity.kidsMode = isKids;
                    // `loadSuggested` runs only when the flag actually changes, which here can
                    // only mean off to on.
                    if (isKids != kidsMode) {
                        movieDetailsActivity.loadSuggested();
                    }
                }
                break;
        }
    }

    /**
     * Decodes a response body with the stored TypeAdapter. The character reader is created once
     * per body and cached in body.reader. It uses the content type's charset, and UTF-8 when the
     * content type or its charset is missing.
     */
    @Override
    public final Object convert(Object input) {
        try {
            HttpBody body = (HttpBody) input;
            BodyReader reader = body.reader;
            if (reader == null) {
                Source source = body.source();
                MediaType contentType = body.contentType();
                Charset charset = Charsets.UTF_8;
                if (contentType != null) {
                    Charset declared = contentType.charset(charset);
                    charset = declared != null ? declared : Charsets.UTF_8;
                }
                reader = new BodyReader(source, charset);
                body.reader = reader;
            }
            JsonReader jsonReader = new JsonReader(reader);
            // Strict mode rejects lenient syntax such as unquoted names or single-quoted strings.
            // The peek below then requires the input to end after the one value, so any
            // non-whitespace after it makes the call fail.
            jsonReader.setLenient(false);
            try {
                Object obj = ((TypeAdapter) this.target).read(jsonReader);
                if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                    return obj;
                }
                throw new JsonIOException("JSON document was not fully consumed.");
            } finally {
                // The body is closed on every path, including the not-fully-consumed error and
                // adapter failures.
                body.close();
            }
        } catch (Throwable th) {
            // Every throwable, checked IOException included, is rethrown unchanged through
            // sneakyThrow, without wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * Handles binary EBML elements for the extractor held in the target. IDs 161 and 163 carry
     * block data and drive a state kept in blockState: 0 means no header is read, 1 means the
     * track number is read, and 2 means the header is parsed and samples are being written.
     * Because that state lives in the extractor and advances only after each step finishes, a
     * repeated call skips the steps already done. Other IDs copy or skip per-track bytes or seek
     * data.
     */
    public void binaryElement(int id, int contentSize, ExtractorInput input) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        VarintReader varintReader = extractor.varintReader;
        SparseArray tracks = extractor.tracks;
        ParsableBuffer scratch = extractor.scratch;
        ParsableBuffer blockScratch = extractor.blockScratch;
        if (id == 161 || id == 163) {
            if (extractor.blockState == 0) {
                // Reads the track number as a varint of at most 8 bytes and keeps its encoded
                // length, which every later size calculation subtracts from contentSize.
                extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                extractor.blockTrackNumberLength = varintReader.lastLength;
                // The block duration is reset for each new block, so a value from a previous block
                // is not reused.
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                // blockScratch is emptied so that the header bytes read next start at index 0.
                blockScratch.reset(0);
            }
            TrackInfo track = (TrackInfo) tracks.get(extractor.blockTrackNumber);
            // Blocks for tracks not in tracks are skipped whole, which is contentSize minus the
            // bytes already read for the track number, and the state returns to 0.
            if (track == null) {
                input.skipFully(contentSize - extractor.blockTrackNumberLength);
                extractor.blockState = 0;
                return;
            }
            // getClass acts as a null check: a track without an output throws NullPointerException
            // here.
            track.output.getClass();
            if (extractor.blockState == 1) {
                // The three header bytes are a signed 16-bit timecode and a flags byte. Lacing is
                // bits 1 and 2 of the flags byte, so flags 0x02 give 1, 0x04 give 2 and 0x06 give
                // 3.
                extractor.readScratch(input, 3);
                int lacing = (blockScratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    extractor.blockSampleCount = 1;
                    int[] sizes = extractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    extractor.blockSampleSizes = sizes;
                    // An unlaced block is one sample holding everything after the track number and
                    // the three header bytes. Example: contentSize 100 with a 1-byte track number
                    // gives 96.
                    sizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
                } else {
                    extractor.readScratch(input, 4);
                    // The fourth byte stores the sample count minus one, so 0 means one sample and
                    // 255 means 256.
                    int sampleCount = (blockScratch.data[3] & 0xff) + 1;
                    extractor.blockSampleCount = sampleCount;
                    int[] sizes = extractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        // The array grows to at least twice its old length and old entries are not
                        // copied. Each slot up to the sample count is written below before it is
                        // read.
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    extractor.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                sampleSizes = extractor.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                // Each size but the last is a run of bytes summed until one is
                                // below 255. Example: bytes 255, 255, 10 give 520 and move
                                // headerSize on by three.
                                sampleSizes[sampleIndex] = 0;
                                while (true) {
                                    int nextHeaderSize = headerSize + 1;
                                    extractor.readScratch(input, nextHeaderSize);
                                    int value = blockScratch.data[headerSize] & 0xff;
                                    int size = extractor.blockSampleSizes[sampleIndex] += value;
                                    if (value != 255) {
                                        totalSize += size;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // The last sample takes what remains: contentSize minus the track
                            // number, all header bytes read so far and the laced sizes. Example:
                            // contentSize 100, a 1-byte track number, a header ending at 6 and
                            // sizes 30 and 40 leave 23.
                            sampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ParserException.malformed(null, "Unexpected lacing value: " + lacing);
                            }
                            // EBML lacing
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                sampleSizes = extractor.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                int readPosition = headerSize + 1;
                                extractor.readScratch(input, readPosition);
                                // A zero first byte has no marker bit, so no varint length can be
                                // found.
                                if (blockScratch.data[headerSize] == 0) {
                                    throw ParserException.malformed(null, "No valid varint length mask found");
                                }
                                int bit = 0;
                                int end;
                                long varint;
                                while (true) {
                                    if (bit >= 8) {
                                        varint = 0L;
                                        end = readPosition;
                                        break;
                                    }
                                    // The position of the first set bit, counted from the top,
                                    // gives the varint length: bit 0 means one byte and bit 1
                                    // means two. The marker bit is then cleared and the following
                                    // bytes are appended big-endian.
                                    int mask = 1 << 7 - bit;
                                    if ((blockScratch.data[headerSize] & mask) == 0) {
                                        bit++;
                                        continue;
                                    }
                                    end = readPosition + bit;
                                    extractor.readScratch(input, end);
                                    varint = blockScratch.data[headerSize] & 0xff & ~mask;
                                    for (; readPosition < end; readPosition++) {
                                        varint = varint << 8 | blockScratch.data[readPosition] & 0xff;
                                    }
                                    // Sizes after the first are signed differences to the previous one
                                    if (sampleIndex > 0) {
                                        // The bias is 2^(7n-1)-1 for an n-byte value, which is 63
                                        // for one byte and 8191 for two. Example: byte 0x81 reads
                                        // as 1, and 1 minus 63 is -62, so this sample is 62 bytes
                                        // shorter than the previous one.
                                        varint -= (1L << bit * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // The decoded value must fit an int before it is added to the
                                // previous size.
                                if (varint < -2147483648L || varint > 2147483647L) {
                                    throw ParserException.malformed(null, "EBML lacing sample size out of range.");
                                }
                                int sampleSize = (int) varint;
                                int[] currentSizes = extractor.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    sampleSize += currentSizes[sampleIndex - 1];
                                }
                                currentSizes[sampleIndex] = sampleSize;
                                totalSize += sampleSize;
                                sampleIndex++;
                                headerSize = end;
                            }
                            sampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed-size lacing
                        int available = contentSize - extractor.blockTrackNumberLength - 4;
                        int count = extractor.blockSampleCount;
                        // Every sample gets the same share, and integer division drops any
                        // remainder. Example: contentSize 100, a 1-byte track number and 5 samples
                        // give 95 / 5 = 19 each.
                        Arrays.fill(sizes, 0, count, available / count);
                    }
                }
                byte[] data = blockScratch.data;
                // data[0] is a signed byte, so the shift keeps its sign and the timecode is a
                // signed offset from the cluster time. Example: bytes 0xFF, 0xF6 give -10 before
                // scaling.
                int high = data[0] << 8;
                int timecode = data[1] & 0xff | high;
                long clusterTimecodeUs = extractor.clusterTimecodeUs;
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // blockFlags is 1 when the track's type field is 2, or for ID 163 when the top bit
                // of the flags byte is set; otherwise it is 0.
                extractor.blockFlags = track.type != 2 && (id != 163 || (blockScratch.data[2] & 0x80) != 128) ? 0 : 1;
                extractor.blockState = 2;
                extractor.blockSampleIndex = 0;
            }
            // For ID 163 each sample is written and committed at once. Sample n is timed at
            // blockTimeUs plus n times the track's default duration in nanoseconds divided by
            // 1000. Example: a default of 20,000,000 ns puts sample 2 at blockTimeUs + 40,000. The
            // state then returns to 0 for the next block.
            if (id == 163) {
                while (true) {
                    int sampleIndex = extractor.blockSampleIndex;
                    if (sampleIndex >= extractor.blockSampleCount) {
                        break;
                    }
                    int written = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false);
                    long blockTimeUs = extractor.blockTimeUs;
                    extractor.commitSample(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                            extractor.blockFlags, written, 0);
                    extractor.blockSampleIndex++;
                }
                extractor.blockState = 0;
                return;
            }
            // For ID 161 samples are only written, with the last argument true, and each slot of
            // blockSampleSizes is overwritten with the count writeSampleData returns. This method
            // commits nothing, and blockState stays 2, which lets a later ID 165 element still see
            // the parsed header.
            while (true) {
                int sampleIndex = extractor.blockSampleIndex;
                if (sampleIndex >= extractor.blockSampleCount) {
                    return;
                }
                int[] sizes = extractor.blockSampleSizes;
                sizes[sampleIndex] = extractor.writeSampleData(input, track, sizes[sampleIndex], true);
                extractor.blockSampleIndex++;
            }
        }
        // Each remaining ID copies or skips the element's payload, and an ID not listed here
        // throws a malformed ParserException.
        if (id != 165) {
            if (id != 16877) {
                if (id != 16981) {
                    if (id != 18402) {
                        if (id != 21419) {
                            if (id != 25506) {
                                if (id != 30322) {
                                    throw ParserException.malformed(null, "Unexpected id: " + id);
                                }
                                extractor.assertInTrackEntry(id);
                                // Each of these track fields gets a fresh array of exactly
                                // contentSize bytes, replacing any earlier value on the current
                                // track. assertInTrackEntry runs before the bytes are stored.
                                input.readFully(extractor.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                                return;
                            }
                            extractor.assertInTrackEntry(id);
                            input.readFully(extractor.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                            return;
                        }
                        // The value is right-aligned in a zeroed 4-byte scratch and read as an
                        // unsigned big-endian int. Example: a 2-byte payload 0x01, 0x02 lands in
                        // bytes 2 and 3 and reads as 258.
                        Arrays.fill(scratch.data, (byte) 0);
                        input.readFully(scratch.data, 4 - contentSize, contentSize);
                        scratch.setPosition(0);
                        extractor.seekEntryId = (int) scratch.readUnsignedInt();
                        return;
                    }
                    // Here the bytes are read before the track-entry check. They become the key ID
                    // of a CryptoData whose other three arguments are fixed.
                    byte[] keyId = new byte[contentSize];
                    input.readFully(keyId, 0, contentSize);
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.cryptoData = new CryptoData(1, 0, 0, keyId);
                    return;
                }
                extractor.assertInTrackEntry(id);
                input.readFully(extractor.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
                return;
            }
            extractor.assertInTrackEntry(id);
            TrackInfo currentTrack = extractor.currentTrack;
            int blockAddIdType = currentTrack.blockAddIdType;
            // Only two blockAddIdType values keep the payload as configuration bytes; for any
            // other type it is skipped.
            if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                input.skipFully(contentSize);
                return;
            }
            input.readFully(currentTrack.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
            return;
        }
        // ID 165 is read only while a parsed block is pending, and only for additional ID 4 on a
        // V_VP9 track; the bytes go into supplementalScratch, which is reset to contentSize first.
        // With blockState 2 and any other track or ID, the payload is skipped. In other states the
        // method returns without reading.
        if (extractor.blockState == 2) {
            TrackInfo track = (TrackInfo) tracks.get(extractor.blockTrackNumber);
            int blockAdditionalId = extractor.blockAdditionalId;
            ParsableBuffer supplementalScratch = extractor.supplementalScratch;
            if (blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                supplementalScratch.reset(contentSize);
                input.readFully(supplementalScratch.data, 0, contentSize);
                return;
            }
            input.skipFully(contentSize);
            return;
        }
    }

    /**
     * Applies an integer EBML element to the extractor. Most IDs store a value narrowed with (int)
     * on the current track after assertInTrackEntry. Others set block, cluster, cue or seek
     * fields, or check a version or algorithm and throw ParserException when it is unsupported.
     * IDs with no case fall through to a break and are ignored.
     */
    public void integerElement(long value, int id) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        // ID 20529 must be 0 and ID 20530 must be 1. Both are checked before the switch and store
        // nothing.
        if (id != 20529) {
            if (id != 20530) {
                boolean flag = false;
                switch (id) {
                    case 131:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.type = (int) value;
                        return;
                    case 136:
                        extractor.assertInTrackEntry(id);
                        // Only exactly 1 sets the flag; 0 or any other value clears it.
                        extractor.currentTrack.flagDefault = value == 1L ? true : flag;
                        return;
                    case 155:
                        extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.width = (int) value;
                        return;
                    case 179:
                        extractor.assertInCues(id);
                        extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.height = (int) value;
                        return;
                    case 215:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.number = (int) value;
                        return;
                    case 231:
                        extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        extractor.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position per cue is recorded. A second one while
                        // seenClusterPositionForCue is set reaches the break and is ignored.
                        if (!extractor.seenClusterPositionForCue) {
                            extractor.assertInCues(id);
                            extractor.cueClusterPositions.add(value);
                            extractor.seenClusterPositionForCue = true;
                            return;
                        }
                        break;
                    case 251:
                        // The element's presence sets the flag, and its value is not used.
                        extractor.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.blockAddIdType = (int) value;
                        return;
                    // For this and the following checks, a supported value only breaks out and
                    // stores nothing, and an unsupported one throws.
                    case 16980:
                        if (value != 3L) {
                            throw ParserException.malformed(null, "ContentCompAlgo " + value + " not supported");
                        }
                        break;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ParserException.malformed(null, "DocTypeReadVersion " + value + " not supported");
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ParserException.malformed(null, "EBMLReadVersion " + value + " not supported");
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ParserException.malformed(null, "ContentEncAlgo " + value + " not supported");
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ParserException.malformed(null, "AESSettingsCipherMode " + value + " not supported");
                        }
                        break;
                    case 21420:
                        // Seek positions are relative to the segment content and are stored as
                        // absolute offsets. Example: value 1000 with segmentContentPosition 50
                        // gives 1050.
                        extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                        return;
                    case 21432:
                        {
                            // Stereo modes are remapped, not copied: 0 to 0, 1 to 2, 3 to 1 and 15
                            // to 3. Any other value leaves stereoMode unchanged.
                            int mode = (int) value;
                            extractor.assertInTrackEntry(id);
                            if (mode != 0) {
                                if (mode != 1) {
                                    if (mode != 3) {
                                        if (mode != 15) {
                                            break;
                                        }
                                        extractor.currentTrack.stereoMode = 3;
                                        return;
                                    }
                                    extractor.currentTrack.stereoMode = 1;
                                    return;
                                }
                                extractor.currentTrack.stereoMode = 2;
                                return;
                            }
                            extractor.currentTrack.stereoMode = 0;
                            return;
                        }
                    case 21680:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.flagForced = value == 1L ? true : flag;
                        return;
                    case 21938:
                        {
                            extractor.assertInTrackEntry(id);
                            // hasColorInfo is set here and for ID 21947, but not for the range,
                            // transfer or luminance IDs.
                            TrackInfo currentTrack = extractor.currentTrack;
                            currentTrack.hasColorInfo = true;
                            currentTrack.bitsPerChannel = (int) value;
                            return;
                        }
                    case 21998:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        extractor.blockGroupDiscardPaddingNs = value;
                        return;
                    case 30321:
                        {
                            extractor.assertInTrackEntry(id);
                            // Projection values 0 to 3 are stored unchanged, and other values are
                            // ignored.
                            int projection = (int) value;
                            if (projection != 0) {
                                if (projection != 1) {
                                    if (projection != 2) {
                                        if (projection != 3) {
                                            break;
                                        }
                                        extractor.currentTrack.projectionType = 3;
                                        return;
                                    }
                                    extractor.currentTrack.projectionType = 2;
                                    return;
                                }
                                extractor.currentTrack.projectionType = 1;
                                return;
                            }
                            extractor.currentTrack.projectionType = 0;
                            return;
                        }
                    case 2352003:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        extractor.timecodeScale = value;
                        return;
                    default:
                        // These IDs have no case in the outer switch, so they are handled in a
                        // second switch reached from its default.
                        switch (id) {
                            case 21945:
                                {
                                    extractor.assertInTrackEntry(id);
                                    // Range values are swapped: 1 stores 2 and 2 stores 1, and
                                    // other values are ignored.
                                    int range = (int) value;
                                    if (range != 1) {
                                        if (range != 2) {
                                            break;
                                        }
                                        extractor.currentTrack.colorRange = 1;
                                        return;
                                    }
                                    extractor.currentTrack.colorRange = 2;
                                    return;
                                }
                            case 21946:
                                {
                                    extractor.assertInTrackEntry(id);
                                    // The helper returns -1 for a value it cannot map, which
                                    // leaves colorTransfer unchanged.
                                    int transfer = ColorInfoUtil.transferFromIso((int) value);
                                    if (transfer != -1) {
                                        extractor.currentTrack.colorTransfer = transfer;
                                        return;
                                    }
                                    break;
                                }
                            case 21947:
                                {
                                    extractor.assertInTrackEntry(id);
                                    // hasColorInfo is set before the mapping, so it stays true
                                    // even when the color space is not recognised.
                                    extractor.currentTrack.hasColorInfo = true;
                                    int colorSpace = ColorInfoUtil.colorSpaceFromIso((int) value);
                                    if (colorSpace != -1) {
                                        extractor.currentTrack.colorSpace = colorSpace;
                                        return;
                                    }
                                    break;
                                }
                            case 21948:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ParserException.malformed(null, "ContentEncodingScope " + value + " not supported");
            }
        } else if (value != 0L) {
            throw ParserException.malformed(null, "ContentEncodingOrder " + value + " not supported");
        }
    }

    /**
     * Acts only when the manager has a host. It clears the saved and stopped flags, requires
     * nonConfig to be non-null because getClass throws otherwise, and reports the state as not
     * saved if the store holds a non-null entry. The loop returns at the first such entry, so
     * StateTracker is told at most once per call, and an empty or all-null store reports nothing.
     */
    public void drainPending() {
        ScreenManager manager = ((ControllerHost) this.target).manager;
        if (manager.host != null) {
            manager.stateSaved = false;
            manager.stopped = false;
            manager.nonConfig.getClass();
            for (Object obj : manager.store.getAll()) {
                if (obj != null) {
                    StateTracker.noteStateNotSaved();
                    return;
                }
            }
        }
    }

    /**
     * Matches the IOException path: the raw OkHttp response becomes the future's value only if no
     * result was set yet.
     */
    @Override
    public void onResponse(okhttp3.Response t) {
        ResultFuture future = (ResultFuture) this.target;
        if (FutureBase.HELPER.casValue(future, null, t)) {
            FutureBase.complete(future);
        }
    }

    /**
     * Logs first, then posts the error to the dispatcher's handler. With no handler the error is
     * only logged.
     */
    public void onAudioSinkError(Exception e) {
        AnimatorListenerBase.logError("Audio sink error", e);
        EventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorDispatchTask(dispatcher, e, 4));
        }
    }

    public CryptoConfig createCryptoConfig() {
        return null;
    }

    /**
     * Every session gets a new UrlLoader around the target, which must itself be a RoleHolder; the
     * registry argument is not used.
     */
    @Override
    public StatusController createDrmSession(LoaderRegistry registry) {
        return new UrlLoader((RoleHolder) this.target);
    }

    public Delegate getDelegate() {
        return (Delegate) this.target;
    }

    public UUID getDrmSchemeUuid() {
        return Constants.DEFAULT_UUID;
    }

    public int getCryptoType() {
        return 1;
    }

    /**
     * Called once per child as it prepares. pendingPreparations counts down, and only the call
     * that brings it to zero or below builds the merged result. A first pass sizes the array, and
     * a second copies the groups of all children in children order. Example: children with 2 and 3
     * groups give 5 slots, with the first child's at 0 and 1 and the second's at 2 to 4. Only then
     * is the callback told that the merged period is prepared.
     */
    public void completeTrackSetup() {
        MergedPeriod period = (MergedPeriod) this.target;
        int pending = period.pendingPreparations - 1;
        period.pendingPreparations = pending;
        if (pending > 0) {
            return;
        }
        int total = 0;
        for (ChildPeriod child : period.children) {
            child.assertPrepared();
            total += child.trackGroups.length;
        }
        TrackGroup[] groups = new TrackGroup[total];
        int index = 0;
        for (ChildPeriod child : period.children) {
            child.assertPrepared();
            int count = child.trackGroups.length;
            int groupIndex = 0;
            while (groupIndex < count) {
                child.assertPrepared();
                groups[index] = child.trackGroups.get(groupIndex);
                groupIndex++;
                index++;
            }
        }
        period.trackGroups = new TrackGroupArray(groups);
        period.callback.onPeriodPrepared(period);
    }

    /**
     * Forwards with the merged period rather than the child loader, so the callback always sees
     * the outer period.
     */
    @Override
    public void notifyPlaybackReady(LoadableSource loader) {
        MergedPeriod period = (MergedPeriod) this.target;
        period.callback.notifyPlaybackReady(period);
    }

    /**
     * The unchecked cast to T does nothing at run time, so the original throwable, checked or not,
     * is thrown unchanged. T is inferred as RuntimeException at the call site, so no throws clause
     * is needed there. The RuntimeException return type lets callers write throw sneakyThrow(th),
     * although the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
