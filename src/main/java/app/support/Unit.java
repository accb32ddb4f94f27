/*
 * Bundles many unrelated helpers and framework callbacks into one class, and the interface methods
 * that differ per instance branch on the int kind given to the constructor. Static methods build
 * the games settings, control type, touch settings, mapping list and quick-mapping dialogs
 * entirely in code. Each show method dismisses the dialog held in its static field, and for some
 * also the fields of the dialogs it replaces, before storing and showing the new one. Menu rows
 * come from createMenuButton and pass clicks on to DialogProducer callbacks. Instance methods pick
 * Media3 subtitle parsers and metadata decoders by MIME type, choose how to construct instances of
 * a Gson TypeToken's raw type, adapt OkHttp SSL sockets, convert HTTP bodies and write buffers to
 * files, while static helpers convert strings, hex and data URLs to bytes.
 */
package app.support;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.text.Charsets;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder;
import androidx.media3.extractor.metadata.icy.IcyDecoder;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.dvb.DvbParser;
import androidx.media3.extractor.text.pgs.PgsParser;
import androidx.media3.extractor.text.ssa.SsaParser;
import androidx.media3.extractor.text.subrip.SubripParser;
import androidx.media3.extractor.text.ttml.TtmlParser;
import androidx.media3.extractor.text.tx3g.Tx3gParser;
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser;
import androidx.media3.extractor.text.webvtt.WebvttParser;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.load.Options;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import javax.net.ssl.SSLSocket;

import okhttp3.MediaType;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okio.ByteString;

/**
 * Which interface an instance really serves is fixed by the kind passed in, because convert,
 * provide, supportsFormat, toString and construct each switch on it and fall to a default branch
 * for unknown values. For example, construct builds a TreeSet for kind 16, an ArrayList for 17 and
 * a TreeMap for anything else, and convert returns UNIT for every kind except 1.
 */
public class Unit implements RequestManagerRetriever.RequestManagerFactory, ParserProvider, SampleSource, DeferredSocketAdapter.Factory, TrackOutput, FileSaver, InstanceConstructor, SubtitleFactory, BodyConverter, MetadataFactory, ExtractorOutput, ValueClearer, ObjectSupplier {
    /**
     * Holds the latest mapping list dialog. showMappingDialog, showControlTypeDialog and
     * showGamesSettingsDialog each dismiss it before showing their own dialog, so opening any of
     * them closes a stale mapping list.
     */
    public static AlertDialog mappingDialog;
    /**
     * Shared by the control type dialog and the touch settings dialog, so opening either one
     * replaces the other. showGamesSettingsDialog also dismisses whatever it holds.
     */
    public static AlertDialog controlTypeDialog;
    /**
     * Dismissed and replaced each time showGamesSettingsDialog runs, so no second copy of that
     * dialog is left tracked.
     */
    public static AlertDialog gamesSettingsDialog;
    /**
     * Written only by showGamesSettingsDialog, and only when its callback argument is non-null. A
     * later call with null keeps the earlier callback in place.
     */
    public static DialogProducer callback;

    /**
     * Kind 0. toString reports it as "kotlin.Unit", and convert returns this instance as its
     * result for every kind except 1.
     */
    public static final Unit UNIT = new Unit(0);
    /**
     * Shared instances named after their kind. INSTANCE_5 and INSTANCE_5_ALT carry the same kind,
     * so every kind switch treats them alike even though they are distinct objects.
     */
    public static final Unit INSTANCE_1 = new Unit(1);
    public static final Unit INSTANCE_2 = new Unit(2);
    public static final Unit INSTANCE_3 = new Unit(3);
    public static final Unit INSTANCE_4 = new Unit(4);
    public static final Unit INSTANCE_5 = new Unit(5);
    public static final Unit INSTANCE_5_ALT = new Unit(5);
    /**
     * Kind 6 makes supportsFormat accept the metadata MIME types instead of the subtitle ones.
     */
    public static final Unit INSTANCE_6 = new Unit(6);
    public static final Unit INSTANCE_7 = new Unit(7);
    /**
     * Kind 9 is the only kind for which provide returns the shared default factory. Other kinds
     * get a new wrapped factory on each call.
     */
    public static final Unit INSTANCE_9 = new Unit(9);
    public static final Unit INSTANCE_10 = new Unit(10);

    /**
     * Read by convert, provide, supportsFormat, toString and construct. The other methods behave
     * the same for every kind.
     */
    public final int kind;

    /**
     * Any int is accepted. Values that no switch names take each switch's default branch.
     */
    public Unit(int kind) {
        this.kind = kind;
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 24 dp at density
     * 2.75 gives 66 px, and 1 dp at density 0.75 gives 0, so a one-dp stroke can disappear on
     * low-density screens.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Encodes the text as UTF-8. It also records the original string on the ByteString as its
     * UTF-8 form, so the text need not be decoded back from the bytes.
     */
    public static ByteString stringToBytes(String string) {
        // getClass() is used only as a null check here: a null string throws NullPointerException
        // before any encoding happens.
        string.getClass();
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        bytes.getClass();
        ByteString result = new ByteString(bytes);
        result.setUtf8$okio(string);
        return result;
    }

    // Deletes the text around the caret, widened to cover any span it touches; in code point mode
    // an unpaired surrogate in the range aborts the deletion
    public static boolean deleteSpanAtSelection(
            InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean isCodePointCount) {
        // A null editable or a negative length returns false without touching the text.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            // Works only on a collapsed caret. A real selection, or a missing selection reported
            // as -1, returns false.
            if (start != -1 && end != -1 && start == end) {
                int rangeEnd;
                if (isCodePointCount) {
                    // Walks backward counting whole code points, so a surrogate pair counts as
                    // one. Deleting 1 before the caret in "a😀|" moves start back two chars, past
                    // both halves of the emoji.
                    int remaining = Math.max(beforeLength, 0);
                    int length = editable.length();
                    backward: {
                        if (start >= 0 && length >= start && remaining >= 0) {
                            invalidBefore: while (true) {
                                boolean inPair = false;
                                while (true) {
                                    // The count is met, so start now points at the first char to
                                    // delete.
                                    if (remaining == 0) {
                                        break backward;
                                    }
                                    // Reaching the start of the text ends the walk early with
                                    // start clamped to 0. That is fine between code points, but it
                                    // fails when only the low half of a pair has been seen.
                                    if (--start < 0) {
                                        if (inPair) {
                                            break invalidBefore;
                                        }
                                        start = 0;
                                        break backward;
                                    }
                                    char ch = editable.charAt(start);
                                    // A low surrogate was just passed, so the char before it must
                                    // be its high surrogate; anything else makes the range
                                    // invalid.
                                    if (inPair) {
                                        if (!Character.isHighSurrogate(ch)) {
                                            break invalidBefore;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    // An ordinary char counts as one code point, and the walk
                                    // keeps going.
                                    if (!Character.isSurrogate(ch)) {
                                        remaining--;
                                        continue;
                                    }
                                    // Walking backward, a high surrogate met before its low half
                                    // has no partner after it, so it is treated as unpaired.
                                    if (Character.isHighSurrogate(ch)) {
                                        break invalidBefore;
                                    }
                                    inPair = true;
                                }
                            }
                        }
                        // Reached when the bounds check fails or when a walk breaks out of
                        // invalidBefore. Setting -1 marks the backward side as failed.
                        start = -1;
                    }
                    // Runs the same walk forward from end. rangeEnd first holds the text length as
                    // the stop bound and is then reused to hold the result.
                    int remainingAfter = Math.max(afterLength, 0);
                    rangeEnd = editable.length();
                    forward: {
                        if (end >= 0 && rangeEnd >= end && remainingAfter >= 0) {
                            invalidAfter: while (true) {
                                boolean inPair = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // The count is met, so the current position becomes the
                                        // exclusive end of the deletion.
                                        rangeEnd = end;
                                        break forward;
                                    }
                                    // Running off the end of the text keeps rangeEnd at the
                                    // length, unless a high surrogate was left waiting for its low
                                    // half.
                                    if (end >= rangeEnd) {
                                        if (inPair) {
                                            break invalidAfter;
                                        }
                                        break forward;
                                    }
                                    char ch = editable.charAt(end);
                                    // After a high surrogate, the next char must be its low half,
                                    // or the forward range is invalid.
                                    if (inPair) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break invalidAfter;
                                        }
                                        remainingAfter--;
                                        end++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingAfter--;
                                        end++;
                                        continue;
                                    }
                                    // A low surrogate met first, with no high surrogate before it,
                                    // is unpaired.
                                    if (Character.isLowSurrogate(ch)) {
                                        break invalidAfter;
                                    }
                                    end++;
                                    inPair = true;
                                }
                            }
                        }
                        // Marks the forward walk as failed.
                        rangeEnd = -1;
                    }
                    // If either side failed, the whole deletion is abandoned and the text is left
                    // unchanged.
                    if (start == -1 || rangeEnd == -1) {
                        return false;
                    }
                } else {
                    // Plain char counts are clamped to the text bounds. For example, with the
                    // caret at 3, before 5 and after 2 in a 4-char text, the range is 0 to 4.
                    start = Math.max(start - beforeLength, 0);
                    rangeEnd = Math.min(end + afterLength, editable.length());
                }
                // Text is deleted only when at least one EmojiSpan overlaps the range. With no
                // such span the method returns false and leaves the text as it is.
                EmojiSpan[] spans = editable.getSpans(start, rangeEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    // Widens the range to cover every overlapping span in full, so no span is cut
                    // in half.
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        rangeEnd = Math.max(spanEnd, rangeEnd);
                    }
                    // Clamps the widened range to the text bounds before deleting.
                    int max = Math.max(start, 0);
                    int min = Math.min(rangeEnd, editable.length());
                    // The batch edit groups the delete into a single update for the input
                    // connection.
                    connection.beginBatchEdit();
                    editable.delete(max, min);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists every button of the system with its stored key and adds a quick-mapping button, a
     * restore-defaults button and a back button. When selectedIndex matches a row, that row gets
     * focus after layout.
     */
    public static void showMappingDialog(Activity activity, String systemName, Integer selectedIndex) {
        activity.getClass();
        // Dismisses the earlier mapping dialog so that only the newest one stays tracked in
        // mappingDialog.
        AlertDialog alertDialog = mappingDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 20), dpToPx(activity, 24), dpToPx(activity, 20));
        linearLayout.setBackgroundColor(Color.parseColor("#141414"));
        TextView textView = new TextView(activity);
        StringBuilder sb = new StringBuilder("Mapeamento - ");
        String displayName = InputSettings.displayName(systemName);
        sb.append(displayName);
        textView.setText(sb.toString());
        textView.setTextColor(Color.parseColor("#EF4444"));
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(0, 0, 0, dpToPx(activity, 16));
        linearLayout.addView(textView);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(1);
        Iterable buttonLabels = InputSettings.buttonLabels(systemName);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width at its own
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dpToPx(activity, 8);
        TextView textView2 = null;
        int i = 0;
        for (Object obj : buttonLabels) {
            int next = i + 1;
            // Stops the index from silently wrapping to a negative value after Integer.MAX_VALUE
            // entries.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String str = (String) obj;
            // A stored 0 means no custom key and is shown with the default label. Any other value
            // is an Android key code, shown without its KEYCODE_ prefix; for example,
            // KEYCODE_BUTTON_A is shown as BUTTON_A.
            int loadMapping = InputSettings.loadMapping(i, activity, systemName);
            String keyName;
            if (loadMapping == 0) {
                keyName = "Padrão";
            } else {
                String keyCodeToString = KeyEvent.keyCodeToString(loadMapping);
                keyCodeToString.getClass();
                keyName = keyCodeToString.replace("KEYCODE_", "");
            }
            TextView createMenuButton2 = createMenuButton(activity, str + ": " + keyName, new MappingEntryAction(activity, systemName, i, str));
            linearLayout2.addView(createMenuButton2, layoutParams);
            // Keeps the row at the selected index so focus can be placed on it once the dialog is
            // showing.
            if (selectedIndex != null && i == selectedIndex.intValue()) {
                textView2 = createMenuButton2;
            }
            i = next;
        }
        ScrollView scrollView = new ScrollView(activity);
        // The list is fixed at 240 dp high, and longer button lists scroll inside it.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(activity, 240)));
        scrollView.addView(linearLayout2);
        linearLayout.addView(scrollView);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setOrientation(1);
        linearLayout3.setGravity(1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = dpToPx(activity, 16);
        linearLayout3.setLayoutParams(layoutParams2);
        linearLayout.addView(linearLayout3);
        TextView textView3 = new TextView(activity);
        textView3.setText("Mapeamento Rápido");
        textView3.setTextColor(Color.parseColor("#EF4444"));
        textView3.setTextSize(14.0f);
        textView3.setTypeface(Typeface.DEFAULT_BOLD);
        textView3.setGravity(17);
        textView3.setFocusable(true);
        textView3.setClickable(true);
        textView3.setPadding(dpToPx(activity, 16), dpToPx(activity, 10), dpToPx(activity, 16), dpToPx(activity, 10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(301989887);
        gradientDrawable.setCornerRadius(dpToPx(activity, 6));
        gradientDrawable.setStroke(dpToPx(activity, 1), 872415231);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.parseColor("#E50914"));
        gradientDrawable2.setCornerRadius(dpToPx(activity, 6));
        textView3.setBackground(gradientDrawable);
        textView3.setOnFocusChangeListener(new FocusBackgroundListener(textView3, gradientDrawable2, gradientDrawable, 1));
        textView3.setOnClickListener(new ChannelClickListener(activity, 9, systemName));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.bottomMargin = dpToPx(activity, 12);
        linearLayout3.addView(textView3, layoutParams3);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(17);
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout3.addView(linearLayout4);
        TextView textView4 = new TextView(activity);
        textView4.setText("Restaurar Padrões");
        textView4.setTextColor(Color.parseColor("#888888"));
        textView4.setTextSize(14.0f);
        textView4.setFocusable(true);
        textView4.setClickable(true);
        textView4.setPadding(dpToPx(activity, 12), dpToPx(activity, 8), dpToPx(activity, 12), dpToPx(activity, 8));
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(587202559);
        gradientDrawable3.setCornerRadius(dpToPx(activity, 4));
        ColorDrawable colorDrawable = new ColorDrawable(0);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first matching state. The empty state set matches every
        // state, so it has to be added after the focused entry.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable3);
        stateListDrawable.addState(new int[0], colorDrawable);
        textView4.setBackground(stateListDrawable);
        textView4.setOnClickListener(new RestoreDefaultsListener(activity, systemName, activity, 3));
        linearLayout4.addView(textView4);
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(activity, 24), 1));
        linearLayout4.addView(view);
        TextView textView5 = new TextView(activity);
        textView5.setText("Voltar");
        textView5.setTextColor(Color.parseColor("#EF4444"));
        textView5.setTextSize(14.0f);
        textView5.setTypeface(Typeface.DEFAULT_BOLD);
        textView5.setFocusable(true);
        textView5.setClickable(true);
        textView5.setPadding(dpToPx(activity, 12), dpToPx(activity, 8), dpToPx(activity, 12), dpToPx(activity, 8));
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setColor(Color.parseColor("#22EF4444"));
        gradientDrawable4.setCornerRadius(dpToPx(activity, 4));
        ColorDrawable colorDrawable2 = new ColorDrawable(0);
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_focused}, gradientDrawable4);
        stateListDrawable2.addState(new int[0], colorDrawable2);
        textView5.setBackground(stateListDrawable2);
        textView5.setOnClickListener(new DialogBackListener(activity, 1));
        linearLayout4.addView(textView5);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.setView(linearLayout);
        AlertDialog create = builder.create();
        // The dialog is stored before show, so the next call can dismiss it.
        mappingDialog = create;
        create.setOnDismissListener(new DialogDismissListener(2));
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            // Makes the window 360 dp wide with content height, centred by gravity 17, on a
            // transparent background so only the rounded layout is visible.
            window.setLayout(dpToPx(activity, 360), -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (textView2 != null) {
            // Posting the focus request delays it until the row is attached and laid out.
            textView2.post(new RequestFocusRunnable(textView2, 0));
        }
    }

    /**
     * Shows one row per supported system and marks the active profile with a check. Each row's
     * handler receives the system name.
     */
    public static void showControlTypeDialog(Activity activity) {
        activity.getClass();
        AlertDialog alertDialog = controlTypeDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The mapping dialog is closed as well, since this dialog takes its place.
        AlertDialog alertDialog2 = mappingDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 20), dpToPx(activity, 24), dpToPx(activity, 20));
        linearLayout.setBackgroundColor(Color.parseColor("#141414"));
        TextView textView = new TextView(activity);
        textView.setText("Escolher Tipo de Controle");
        textView.setTextColor(Color.parseColor("#EF4444"));
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(0, 0, 0, dpToPx(activity, 16));
        linearLayout.addView(textView);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(1);
        // The fixed set of systems offered. The order here is the order of the rows.
        Iterable allSystems = CollectionsKt.listOf(new String[]{"snes", "ps1", "neogeo", "gba", "gbc", "megadrive", "nds"});
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dpToPx(activity, 10);
        for (String str : (Iterable<String>) allSystems) {
            List list = InputSettings.buttonNames;
            StringBuilder sb = new StringBuilder();
            // Reads active_profile again on every pass, using snes when it is absent or null.
            // normalizeSystem maps the stored value before it is compared with each entry, so the
            // check mark lands on the matching row.
            String string = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getString("active_profile", "snes");
            if (string == null) {
                string = "snes";
            }
            sb.append(InputSettings.normalizeSystem(string).equals(str) ? "✓ " : "");
            sb.append(InputSettings.displayName(str));
            linearLayout2.addView(createMenuButton(activity, sb.toString(), new ExcludeAllListener(activity, str, activity, 2)), layoutParams);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(activity, 240)));
        scrollView.addView(linearLayout2);
        linearLayout.addView(scrollView);
        TextView textView2 = new TextView(activity);
        textView2.setText("Voltar");
        textView2.setTextColor(Color.parseColor("#EF4444"));
        textView2.setTextSize(14.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setGravity(17);
        textView2.setFocusable(true);
        textView2.setClickable(true);
        textView2.setPadding(dpToPx(activity, 16), dpToPx(activity, 10), dpToPx(activity, 16), dpToPx(activity, 10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#22EF4444"));
        gradientDrawable.setCornerRadius(dpToPx(activity, 4));
        ColorDrawable colorDrawable = new ColorDrawable(0);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
        stateListDrawable.addState(new int[0], colorDrawable);
        textView2.setBackground(stateListDrawable);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // 8388613 is Gravity.END, which aligns the back button to the trailing edge.
        layoutParams2.gravity = 8388613;
        layoutParams2.topMargin = dpToPx(activity, 12);
        textView2.setLayoutParams(layoutParams2);
        textView2.setOnClickListener(new DialogBackListener(activity, 0));
        linearLayout.addView(textView2);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.setView(linearLayout);
        AlertDialog create = builder.create();
        // Stored in controlTypeDialog, the same field showTouchSettingsDialog uses.
        controlTypeDialog = create;
        create.setOnDismissListener(new DialogDismissListener(1));
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            window.setLayout(dpToPx(activity, 340), -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Top of the dialog chain: it closes all three tracked dialogs before building its own menu.
     */
    public static void showGamesSettingsDialog(Activity activity, ActivityRunnable callback) {
        activity.getClass();
        AlertDialog alertDialog = gamesSettingsDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog alertDialog2 = controlTypeDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
        AlertDialog alertDialog3 = mappingDialog;
        if (alertDialog3 != null) {
            alertDialog3.dismiss();
        }
        // A null callback leaves the stored static callback unchanged.
        if (callback != null) {
            Unit.callback = callback;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 20), dpToPx(activity, 24), dpToPx(activity, 20));
        linearLayout.setBackgroundColor(Color.parseColor("#141414"));
        TextView textView = new TextView(activity);
        textView.setText("Configurações da Área Games");
        textView.setTextColor(Color.parseColor("#EF4444"));
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(0, 0, 0, dpToPx(activity, 16));
        linearLayout.addView(textView);
        // All three buttons are built in advance, but the touch-control button is added only when
        // the package name contains "mobile". The check is case-sensitive because ignoreCase is
        // false.
        TextView createMenuButton = createMenuButton(activity, "Configurar controles por emulador", new SettingsMenuAction(activity, 0));
        TextView createMenuButton2 = createMenuButton(activity, "Configurar controle virtual de toque", new SettingsMenuAction(activity, 2));
        TextView createMenuButton3 = createMenuButton(activity, "Bluetooth / controle", new SettingsMenuAction(activity, 3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dpToPx(activity, 12);
        linearLayout.addView(createMenuButton, layoutParams);
        String packageName = activity.getPackageName();
        packageName.getClass();
        if (StringsKt.contains(packageName, "mobile", false)) {
            linearLayout.addView(createMenuButton2, layoutParams);
        }
        linearLayout.addView(createMenuButton3, layoutParams);
        TextView textView2 = new TextView(activity);
        textView2.setText("Fechar");
        textView2.setTextColor(Color.parseColor("#EF4444"));
        textView2.setTextSize(14.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setGravity(17);
        textView2.setFocusable(true);
        textView2.setClickable(true);
        textView2.setPadding(dpToPx(activity, 16), dpToPx(activity, 10), dpToPx(activity, 16), dpToPx(activity, 10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#22EF4444"));
        gradientDrawable.setCornerRadius(dpToPx(activity, 4));
        ColorDrawable colorDrawable = new ColorDrawable(0);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
        stateListDrawable.addState(new int[0], colorDrawable);
        textView2.setBackground(stateListDrawable);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 8388613;
        layoutParams2.topMargin = dpToPx(activity, 8);
        textView2.setLayoutParams(layoutParams2);
        textView2.setOnClickListener(new CloseDialogListener(1));
        linearLayout.addView(textView2);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.setView(linearLayout);
        AlertDialog create = builder.create();
        gamesSettingsDialog = create;
        create.setOnDismissListener(new DialogDismissListener(3));
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            window.setLayout(dpToPx(activity, 340), -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Gives initial focus to the first row.
        createMenuButton.requestFocus();
    }

    /**
     * Shows the current button scale, opacity and layout. Each value is a row whose
     * TouchSettingAction is created with 1, 2 or 0.
     */
    public static void showTouchSettingsDialog(Activity activity) {
        activity.getClass();
        // Dismisses the dialog in controlTypeDialog, and the same field is reused for this dialog
        // below.
        AlertDialog alertDialog = controlTypeDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 20), dpToPx(activity, 24), dpToPx(activity, 20));
        linearLayout.setBackgroundColor(Color.parseColor("#141414"));
        TextView textView = new TextView(activity);
        textView.setText("Controle de Toque");
        textView.setTextColor(Color.parseColor("#EF4444"));
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(0, 0, 0, dpToPx(activity, 16));
        linearLayout.addView(textView);
        SharedPreferences inputPrefs = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
        TextView textView2 = new TextView(activity);
        textView2.setText("Tamanho dos botões:");
        textView2.setTextColor(-1);
        textView2.setTextSize(14.0f);
        textView2.setPadding(0, dpToPx(activity, 8), 0, dpToPx(activity, 4));
        linearLayout.addView(textView2);
        // The label comes from an exact float compare: only a stored 0.7 or 1.3 shows small or
        // large. Any other value, including the default 1.0, shows medium.
        float scale = inputPrefs.getFloat("virtual_scale", 1.0f);
        linearLayout.addView(createMenuButton(activity, scale == 0.7f ? "Pequeno (70%)" : scale == 1.3f ? "Grande (130%)" : "Médio (100%)", new TouchSettingAction(activity, activity, 1)));
        TextView textView3 = new TextView(activity);
        textView3.setText("Transparência dos botões:");
        textView3.setTextColor(-1);
        textView3.setTextSize(14.0f);
        textView3.setPadding(0, dpToPx(activity, 12), 0, dpToPx(activity, 4));
        linearLayout.addView(textView3);
        float opacity = inputPrefs.getFloat("virtual_opacity", 0.6f);
        // Opacity is shown as a truncated percentage. The default 0.6f times 100 is a little above
        // 60 in float, so it shows as 60%.
        linearLayout.addView(createMenuButton(activity, ((int) (opacity * 100.0f)) + "%", new TouchSettingAction(activity, activity, 2)));
        TextView textView4 = new TextView(activity);
        textView4.setText("Layout dos botões:");
        textView4.setTextColor(-1);
        textView4.setTextSize(14.0f);
        textView4.setPadding(0, dpToPx(activity, 12), 0, dpToPx(activity, 4));
        linearLayout.addView(textView4);
        String string = inputPrefs.getString("virtual_layout", "snes");
        String layout = string != null ? string : "snes";
        // Any layout value other than ps1, including an unknown one, is labelled as the SNES
        // layout.
        linearLayout.addView(createMenuButton(activity, layout.equals("ps1") ? "PS1 (Completo)" : "Super Nintendo (4 botões)", new TouchSettingAction(activity, activity, 0)));
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(activity, 16)));
        linearLayout.addView(view);
        linearLayout.addView(createMenuButton(activity, "Voltar", new SettingsMenuAction(activity, 1)));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.setView(linearLayout);
        AlertDialog create = builder.create();
        // Shares controlTypeDialog, so opening the control type dialog dismisses this one.
        controlTypeDialog = create;
        create.setOnDismissListener(new DialogDismissListener(0));
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            window.setLayout(dpToPx(activity, 340), -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Shows the prompt for one button name, at position index in list, inside a
     * QuickMappingDialog. The dialog and the skip listener both receive index, the system and the
     * list.
     */
    public static void showMappingStep(int index, Activity activity, String systemName, List list) {
        // Ends when the list runs out or after 16 steps, whichever comes first, then reopens the
        // mapping list with no row selected. For example, a list of 20 names finishes after the
        // step titled 16/20.
        if (index >= list.size() || index >= 16) {
            Toast.makeText(activity, "Mapeamento rápido concluído!", Toast.LENGTH_SHORT).show();
            showMappingDialog(activity, systemName, null);
            return;
        }
        String title = (String) list.get(index);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 24));
        linearLayout.setBackgroundColor(Color.parseColor("#141414"));
        linearLayout.setGravity(1);
        TextView textView = new TextView(activity);
        // The counter shows list.size() even when the 16-step cap ends the run earlier.
        textView.setText("Mapeamento Rápido (" + (index + 1) + "/" + list.size() + ")");
        textView.setTextColor(Color.parseColor("#EF4444"));
        textView.setTextSize(18.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(17);
        textView.setPadding(0, 0, 0, dpToPx(activity, 12));
        linearLayout.addView(textView);
        TextView textView2 = new TextView(activity);
        textView2.setText("Pressione a tecla ou botão para:");
        textView2.setTextColor(-1);
        textView2.setTextSize(14.0f);
        textView2.setGravity(17);
        textView2.setPadding(0, 0, 0, dpToPx(activity, 8));
        linearLayout.addView(textView2);
        TextView textView3 = new TextView(activity);
        textView3.setText(title);
        textView3.setTextColor(-1);
        textView3.setTextSize(22.0f);
        textView3.setTypeface(Typeface.DEFAULT_BOLD);
        textView3.setGravity(17);
        textView3.setFocusable(true);
        // Being focusable in touch mode lets the prompt keep focus after touch input.
        textView3.setFocusableInTouchMode(true);
        textView3.setPadding(dpToPx(activity, 16), dpToPx(activity, 16), dpToPx(activity, 16), dpToPx(activity, 16));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(586105924);
        gradientDrawable.setCornerRadius(dpToPx(activity, 8));
        gradientDrawable.setStroke(dpToPx(activity, 2), Color.parseColor("#EF4444"));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.parseColor("#EF4444"));
        gradientDrawable2.setCornerRadius(dpToPx(activity, 8));
        gradientDrawable2.setStroke(dpToPx(activity, 2), Color.parseColor("#EF4444"));
        textView3.setBackground(gradientDrawable);
        textView3.setOnFocusChangeListener(new FocusBackgroundListener(textView3, gradientDrawable2, gradientDrawable, 2));
        linearLayout.addView(textView3);
        TextView textView4 = new TextView(activity);
        textView4.setText("Aperte o botão correspondente no controle/teclado.\n(Ou clique em Pular para ignorar)");
        textView4.setTextColor(Color.parseColor("#888888"));
        textView4.setTextSize(11.0f);
        textView4.setGravity(17);
        textView4.setPadding(0, dpToPx(activity, 16), 0, dpToPx(activity, 16));
        linearLayout.addView(textView4);
        // createMenuButton needs a callback, so a placeholder is given here. The click listener
        // set below, once the dialog exists, replaces it.
        TextView createMenuButton = createMenuButton(activity, "Pular este botão", new ListSupplier(7));
        linearLayout.addView(createMenuButton, new LinearLayout.LayoutParams(-1, -2));
        QuickMappingDialog dialog = new QuickMappingDialog(index, activity, systemName, list);
        dialog.setView(linearLayout);
        // The dialog is not cancelable, so the back key or a tap outside does not close it partway
        // through.
        dialog.setCancelable(false);
        createMenuButton.setOnClickListener(new SkipButtonListener(dialog, activity, systemName, list, index));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(dpToPx(activity, 320), -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        textView3.post(new RequestFocusRunnable(textView3, 1));
    }

    /**
     * Returns a message for interfaces and abstract classes, and null for everything else. The
     * interface test must come first, because interfaces also carry the abstract modifier.
     */
    public static String instantiationErrorMessage(Class type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName();
        }
        return null;
    }

    /**
     * Every menu row is built the same way: a rounded background plus a second drawable that the
     * focus listener switches to. Clicks go through ClickCallbackListener to callback.
     */
    public static TextView createMenuButton(Activity activity, String label, DialogProducer callback) {
        TextView textView = new TextView(activity);
        textView.setText(label);
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(17);
        textView.setFocusable(true);
        textView.setClickable(true);
        textView.setIncludeFontPadding(false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(activity, 8));
        gradientDrawable.setColor(Color.parseColor("#262626"));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(dpToPx(activity, 8));
        gradientDrawable2.setColor(Color.parseColor("#E50914"));
        textView.setBackground(gradientDrawable);
        textView.setPadding(dpToPx(activity, 16), dpToPx(activity, 12), dpToPx(activity, 16), dpToPx(activity, 12));
        textView.setOnFocusChangeListener(new FocusBackgroundListener(textView, gradientDrawable2, gradientDrawable, 3));
        textView.setOnClickListener(new ClickCallbackListener(callback, 5));
        return textView;
    }

    /**
     * Accepts only data:image URLs whose header before the first comma ends in ";base64". For
     * example, "data:image/png;base64,AAAA" decodes "AAAA". Each rejected input is reported
     * through Failures.invalid and gives null.
     */
    public static ByteArrayInputStream dataUrlToStream(String str) {
        if (!str.startsWith("data:image")) {
            Failures.invalid("Not a valid image data URL.");
            return null;
        }
        // 44 is the char code of the comma, which separates the header from the payload.
        int commaIndex = str.indexOf(44);
        if (commaIndex != -1) {
            if (str.substring(0, commaIndex).endsWith(";base64")) {
                // Flag 0 is Base64.DEFAULT. android.util.Base64 throws IllegalArgumentException on
                // malformed payloads.
                byte[] decoded = Base64.decode(str.substring(commaIndex + 1), 0);
                return new ByteArrayInputStream(decoded);
            }
            Failures.invalid("Not a base64 image data URL.");
            return null;
        }
        Failures.invalid("Missing comma in data URL.");
        return null;
    }

    /**
     * Each pair of hex digits becomes one byte, high nibble first. "1f" gives 31, and "ff" gives
     * 255, which the byte cast stores as -1.
     */
    public static ByteString hexToBytes(String s) {
        // An odd-length string is rejected before the array is allocated.
        if (s.length() % 2 != 0) {
            Failures.unexpected("Unexpected hex string: ".concat(s));
            return null;
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            int value = ((CoroutineUtils.hexDigit(s.charAt(offset)) << 4) + CoroutineUtils.hexDigit(s.charAt(offset + 1)));
            bytes[i] = (byte) value;
        }
        return new ByteString(bytes);
    }

    @Override
    public void onBitmap(Bitmap bitmap, ImageTransform transform) {
    }

    @Override
    public void checkError() {
    }

    /**
     * Decides how instances of a type will be built, in this order: EnumSet and EnumMap handlers,
     * the type's no-arg constructor, a default collection or map for known interfaces, and finally
     * an error result or a fallback constructor.
     */
    public InstanceConstructor createTypeAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // The lookup map is Collections.EMPTY_MAP, so both lookups miss and the search goes on to
        // the built-in choices.
        Map map = Collections.EMPTY_MAP;
        Object creator = map.get(type);
        if (creator == null) {
            creator = map.get(rawType);
            if (creator == null) {
                InstanceConstructor typeAdapters;
                // Any EnumSet subtype, and EnumMap only as the exact class, get a handler built
                // from the full generic type rather than the raw class.
                if (EnumSet.class.isAssignableFrom(rawType)) {
                    typeAdapters = new EnumCollectionConstructor(2, type);
                } else {
                    typeAdapters = rawType == EnumMap.class ? new EnumCollectionConstructor(3, type) : null;
                }
                if (typeAdapters != null) {
                    return typeAdapters;
                }
                List list = Collections.EMPTY_LIST;
                ReflectionSupport.checkAccess(list, rawType);
                InstanceConstructor defaultConstructor = null;
                // Abstract classes and interfaces carry the abstract modifier, so the search for a
                // declared constructor is skipped for them.
                if (!Modifier.isAbstract(rawType.getModifiers())) {
                    try {
                        // A null parameter-type array asks for the no-arg constructor, whatever
                        // its visibility. NoSuchMethodException leaves defaultConstructor null so
                        // the fallbacks below are tried.
                        Constructor declaredConstructor = rawType.getDeclaredConstructor(null);
                        ListChecks listChecks = ReflectionSupport.accessor;
                        String message = null;
                        try {
                            // If setAccessible fails, the failure is turned into a message and
                            // wrapped in FailingConstructor instead of being thrown here.
                            declaredConstructor.setAccessible(true);
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder("Failed making constructor '");
                            sb.append(ReflectionSupport.describeConstructor(declaredConstructor));
                            sb.append("' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                            sb.append(e.getMessage());
                            message = sb.toString();
                        }
                        if (message != null) {
                            defaultConstructor = new FailingConstructor(1, message);
                        } else {
                            defaultConstructor = new CompatWrapper(declaredConstructor, 18);
                        }
                    } catch (NoSuchMethodException unused) {
                    }
                }
                if (defaultConstructor != null) {
                    return defaultConstructor;
                }
                // With no usable no-arg constructor, a fallback is chosen by interface, most
                // specific first. A SortedSet gets kind 16, which constructs a TreeSet, and a
                // plain List gets kind 17, which constructs an ArrayList.
                if (Collection.class.isAssignableFrom(rawType)) {
                    if (SortedSet.class.isAssignableFrom(rawType)) {
                        typeAdapters = new Unit(16);
                    } else if (Set.class.isAssignableFrom(rawType)) {
                        typeAdapters = new PixKeyUtil(16);
                    } else if (Queue.class.isAssignableFrom(rawType)) {
                        typeAdapters = new ObjectFactory(17);
                    } else {
                        typeAdapters = new Unit(17);
                    }
                } else if (Map.class.isAssignableFrom(rawType)) {
                    // ConcurrentNavigableMap is tested before ConcurrentMap and SortedMap because
                    // it extends both.
                    if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                        typeAdapters = new PixKeyUtil(17);
                    } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                        typeAdapters = new ObjectFactory(18);
                    } else if (SortedMap.class.isAssignableFrom(rawType)) {
                        // Kind 18 falls to construct's default branch, so a SortedMap gets a
                        // TreeMap.
                        typeAdapters = new Unit(18);
                    } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                        typeAdapters = new ObjectFactory(19);
                    } else {
                        typeAdapters = new PixKeyUtil(18);
                    }
                }
                if (typeAdapters != null) {
                    return typeAdapters;
                }
                // Nothing matched. Interfaces and abstract classes get a constructor that carries
                // the error text, and concrete classes without a no-arg constructor get
                // CompatWrapper built with kind 17.
                String errorMessage = instantiationErrorMessage(rawType);
                if (errorMessage != null) {
                    return new FailingConstructor(0, errorMessage);
                }
                return new CompatWrapper(rawType, 17);
            }
        }
        Unreachable.fail();
        return null;
    }

    public Signature[] getPackageSignatures(PackageManager manager, String s) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures field. An unknown
        // package name throws NameNotFoundException.
        return manager.getPackageInfo(s, 64).signatures;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        String name = socket.getClass().getName();
        // The match is made on the class-name prefix alone.
        return name.startsWith("com.google.android.gms.org.conscrypt.");
    }

    @Override
    public SocketAdapter create(SSLSocket socket) {
        // Walks up the socket's class hierarchy to the class whose simple name is
        // OpenSSLSocketImpl, in any package, and builds the adapter for that class. Running out of
        // superclasses throws AssertionError.
        Class<?> superclass = socket.getClass();
        while (!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
            superclass = superclass.getSuperclass();
            if (superclass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socket.getClass());
            }
        }
        return new AndroidSocketAdapter((Class) superclass);
    }

    /**
     * Maps the format's MIME type to a Media3 subtitle parser. The DVB, TX3G and SSA parsers also
     * receive the format's initialization data. A null or unknown type is reported through
     * Failures.invalid and gives null. supportsFormat's default branch accepts exactly these eight
     * types.
     */
    @Override
    public SubtitleParser createParser(SessionState format) {
        String str = format.mimeType;
        List list = format.initData;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                    return new DvbParser(list);
                case "application/pgs":
                    return new PgsParser();
                case "application/x-mp4-vtt":
                    return new Mp4WebvttParser();
                case "text/vtt":
                    return new WebvttParser();
                case "application/x-quicktime-tx3g":
                    return new Tx3gParser(list);
                case "text/x-ssa":
                    return new SsaParser(list);
                case "application/x-subrip":
                    return new SubripParser();
                case "application/ttml+xml":
                    return new TtmlParser();
                default:
                    break;
            }
        }
        Failures.invalid(StringFormat.concat("Unsupported MIME type: ", str));
        return null;
    }

    @Override
    public RequestManager build(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

    /**
     * Unsupported; every call throws.
     */
    @Override
    public void release() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long adjustTime(long inputTimeUs) {
        return inputTimeUs;
    }

    /**
     * Covers the same eight MIME types as createParser. It returns 2 for dvbsubs, pgs, mp4 vtt and
     * tx3g, 1 for vtt, ssa, subrip and ttml, and 0 after reporting an unknown type.
     */
    @Override
    public int cueBehavior(SessionState format) {
        String str = format.mimeType;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        Failures.invalid(StringFormat.concat("Unsupported MIME type: ", str));
        return 0;
    }

    /**
     * The value must be a List; any other type fails the cast.
     */
    @Override
    public void clearValue(Object value) {
        ((List) value).clear();
    }

    /**
     * An IOException is reported as false rather than thrown, and the options are never read.
     */
    @Override
    public boolean saveFile(Object value, File path, Options options) {
        ByteBuffer buffer = (ByteBuffer) value;
        try {
            ByteBufferIo.writeToFile(buffer, path);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * For kind 1, reads the whole body into memory and returns a buffered copy with the same
     * content type and length. The original is closed in finally, even if reading fails. Every
     * other kind closes the body unread and returns UNIT.
     */
    @Override
    public Object convert(Object value) {
        switch (this.kind) {
            case 1:
                {
                    HttpBody body = (HttpBody) value;
                    try {
                        Buffer buffer = new Buffer();
                        body.source().readAll(buffer);
                        MediaType contentType = body.contentType();
                        long contentLength = body.contentLength();
                        return new BufferedBody(contentType, contentLength, buffer, 1);
                    } finally {
                        body.close();
                    }
                }
            default:
                ((HttpBody) value).close();
                return UNIT;
        }
    }

    @Override
    public void endTracks() {
    }

    @Override
    public SampleSink track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Kind 9 returns one shared factory. Every other kind builds a new WrappedFactory on each
     * call.
     */
    @Override
    public ProcessorFactory provide(StatusController input) {
        switch (kind) {
            case 9:
                return SharedFactories.defaultFactory;
            default:
                return new WrappedFactory(new ObjectFactory(13), 0);
        }
    }

    /**
     * Kind 6 accepts the five metadata MIME types that createMetadataDecoder handles. Every other
     * kind accepts the eight subtitle types that createParser handles. A null MIME type fails both
     * checks.
     */
    @Override
    public boolean supportsFormat(SessionState format) {
        String str;
        int i = this.kind;
        switch (i) {
            case 6:
                str = format.mimeType;
                if (!"application/id3".equals(str) && !"application/x-emsg".equals(str) && !"application/x-scte35".equals(str) && !"application/x-icy".equals(str) && !"application/vnd.dvb.ait".equals(str)) {
                    return false;
                }
                break;
            default:
                str = format.mimeType;
                if (!Objects.equals(str, "text/x-ssa") && !Objects.equals(str, "text/vtt") && !Objects.equals(str, "application/x-mp4-vtt") && !Objects.equals(str, "application/x-subrip") && !Objects.equals(str, "application/x-quicktime-tx3g") && !Objects.equals(str, "application/pgs") && !Objects.equals(str, "application/dvbsubs") && !Objects.equals(str, "application/ttml+xml")) {
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public int skipData(long input) {
        return 0;
    }

    @Override
    public int readData(FormatHolder holder, DecoderInputBuffer decoderInputBuffer, int flags) {
        // Flag 4 is Media3's end-of-stream buffer flag and -4 is C.RESULT_BUFFER_READ, so every
        // read reports end of stream at once.
        decoderInputBuffer.setFlags(4);
        return -4;
    }

    /**
     * Kind 0 reports "kotlin.Unit", kind 19 reports the empty map text "{}", and every other kind
     * uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "kotlin.Unit";
            case 19:
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Maps the five metadata MIME types to Media3 decoders. null is passed as Id3Decoder's frame
     * predicate. Any other type is reported through Failures.invalid and gives null.
     */
    public MetadataDecoder createMetadataDecoder(SessionState format) {
        String str = format.mimeType;
        if (str != null) {
            switch (str) {
                case "application/vnd.dvb.ait":
                    return new AppInfoTableDecoder();
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new EventMessageDecoder();
                case "application/x-scte35":
                    return new SpliceInfoDecoder();
                default:
                    break;
            }
        }
        Failures.invalid(StringFormat.concat("Attempted to create decoder for unsupported MIME type: ", str));
        return null;
    }

    /**
     * Kind 16 gives a TreeSet, 17 an ArrayList, and any other kind, 18 included, a TreeMap.
     * createTypeAdapter relies on this for its SortedSet, Collection and SortedMap fallbacks.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 16:
                return new TreeSet<>();
            case 17:
                return new ArrayList<>();
            default:
                return new TreeMap<>();
        }
    }
}
