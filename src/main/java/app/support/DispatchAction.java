/*
 * Packs a set of small one-argument callbacks into one ChannelListener, chosen by the kind given
 * at construction. Each call casts its argument to what that kind expects: an EditText to read
 * text from, RelativeLayout parameters to position, a file path, or an Episode. It returns a value
 * or kotlin.Unit, and an argument of another type makes the cast throw ClassCastException.
 */
package app.support;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;
import com.lanvefen.Episode;
import com.lanvefen.MainActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SettingsActivity;
import com.lanvefen.TvPlayerActivity;

import java.io.File;

public final class DispatchAction implements ChannelListener {

    /**
     * Fixed for the object's lifetime. Kinds 1, 13 and any value outside 0 to 15 read EditText
     * text, 0 and 15 return kotlin.Unit, and 14 returns false.
     */
    public final int kind;

    public DispatchAction(final int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return ((EditText) obj).getText().toString();
            case 2:
                // Kinds 2 and 9 pin the view to the parent's right edge (rule 11,
                // ALIGN_PARENT_RIGHT) and centre it vertically (15, CENTER_VERTICAL); the rules
                // are added to whatever the parameters already hold.
                RelativeLayout.LayoutParams setLayoutParams = (RelativeLayout.LayoutParams) obj;
                int i2 = NativeGameActivity.$stable;
                setLayoutParams.addRule(11);
                setLayoutParams.addRule(15);
                return kotlin.Unit.INSTANCE;
            case 3:
                // Kinds 3 and 7 both combine ALIGN_PARENT_BOTTOM (12) with CENTER_HORIZONTAL (14).
                RelativeLayout.LayoutParams setLayoutParams2 = (RelativeLayout.LayoutParams) obj;
                int i3 = NativeGameActivity.$stable;
                setLayoutParams2.addRule(12);
                setLayoutParams2.addRule(14);
                return kotlin.Unit.INSTANCE;
            case 4:
                // Kinds 4 and 6 both combine ALIGN_PARENT_TOP (10) with CENTER_HORIZONTAL (14).
                RelativeLayout.LayoutParams setLayoutParams3 = (RelativeLayout.LayoutParams) obj;
                int i4 = NativeGameActivity.$stable;
                setLayoutParams3.addRule(10);
                setLayoutParams3.addRule(14);
                return kotlin.Unit.INSTANCE;
            case 5:
                // Kinds 5 and 8 both combine ALIGN_PARENT_LEFT (9) with CENTER_VERTICAL (15).
                RelativeLayout.LayoutParams setLayoutParams4 = (RelativeLayout.LayoutParams) obj;
                int i5 = NativeGameActivity.$stable;
                setLayoutParams4.addRule(9);
                setLayoutParams4.addRule(15);
                return kotlin.Unit.INSTANCE;
            case 6:
                RelativeLayout.LayoutParams setLayoutParams5 = (RelativeLayout.LayoutParams) obj;
                int i6 = NativeGameActivity.$stable;
                setLayoutParams5.addRule(10);
                setLayoutParams5.addRule(14);
                return kotlin.Unit.INSTANCE;
            case 7:
                RelativeLayout.LayoutParams setLayoutParams6 = (RelativeLayout.LayoutParams) obj;
                int i7 = NativeGameActivity.$stable;
                setLayoutParams6.addRule(12);
                setLayoutParams6.addRule(14);
                return kotlin.Unit.INSTANCE;
            case 8:
                RelativeLayout.LayoutParams setLayoutParams7 = (RelativeLayout.LayoutParams) obj;
                int i8 = NativeGameActivity.$stable;
                setLayoutParams7.addRule(9);
                setLayoutParams7.addRule(15);
                return kotlin.Unit.INSTANCE;
            case 9:
                RelativeLayout.LayoutParams setLayoutParams8 = (RelativeLayout.LayoutParams) obj;
                int i9 = NativeGameActivity.$stable;
                setLayoutParams8.addRule(11);
                setLayoutParams8.addRule(15);
                return kotlin.Unit.INSTANCE;
            case 10:
                String str4 = (String) obj;
                NativeRetroCore nativeRetroCore = NativeRetroCore.INSTANCE;
                // File.getName only splits the string without touching storage:
                // /storage/roms/game.zip yields game.zip, and a bare name comes back unchanged.
                String name = new File(str4).getName();
                return name;
            case 11:
                Episode episode = (Episode) obj;
                ActivityCompanion companion2 = SeriesDetailsActivity.Companion;
                Integer episodeNum = episode.getEpisodeNum();
                // An episode without a number yields 0 rather than null.
                return episodeNum != null ? episodeNum : Integer.valueOf(0);
            case 12:
                Episode episode2 = (Episode) obj;
                ActivityCompanion companion3 = SeriesDetailsActivity.Companion;
                String id = episode2.getId();
                // A missing id yields the empty string, so callers always get a non-null String.
                return id != null ? id : "";
            case 13:
                return ((EditText) obj).getText().toString();
            case 14:
                int i11 = TvPlayerActivity.$stable;
                // Answers false whatever the argument is.
                return Boolean.FALSE;
            case 15:
                int i12 = TvPlayerActivity.$stable;
                return kotlin.Unit.INSTANCE;
            default:
                // Reached for any kind other than 0 to 15, treating the argument as an EditText
                // just like kinds 1 and 13.
                int i13 = TvPlayerActivity.$stable;
                return ((EditText) obj).getText().toString();
        }
    }
}
