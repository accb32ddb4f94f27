package app.support;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.Category;
import com.lanvefen.SeriesCategoryActivity;

import java.util.List;

/**
 * Series category screen callbacks. Kind 1 is the host of the category list: a chosen category
 * becomes the current one, asks for the PIN when it is an adult one, and loads its series. Kind 0
 * receives a loaded series list and hands it to SeriesCategoryUpdater off the UI thread.
 */
public final class PinResultCallback implements ChannelListener, CategorySelectionHost {
    public final SeriesCategoryActivity activity;
    public final boolean isAnime;
    public final int kind;

    public PinResultCallback(SeriesCategoryActivity activity, boolean isAnime, int kind) {
        this.activity = activity;
        this.isAnime = isAnime;
        this.kind = kind;
    }

    public PinResultCallback(boolean isAnime, SeriesCategoryActivity activity) {
        this(activity, isAnime, 0);
    }

    @Override
    public final Object invoke(Object result) {
        if (this.kind == 1) {
            onCategoryClick((Category) result);
        } else {
            // A failed load gives null, shown as an empty grid.
            List list = result != null ? (List) result : EmptyList.INSTANCE;
            new Thread(new SeriesCategoryUpdater(this.isAnime, list, this.activity)).start();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void onCategoryClick(Category category) {
        SeriesCategoryActivity act = this.activity;
        act.categoryId = category.getCategoryId();
        act.tvPath.setText((this.isAnime ? "Animes > " : "Séries > ") + TextMatcher.cleanTitle(category.getCategoryName()));
        if (!TextMatcher.matchesAnyTerm(category.getCategoryName(), CollectionsKt.listOf(new String[]{"XXX", "Adultos"}))) {
            act.loadSeriesList(act.categoryId);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("Área Restrita");
        EditText pinInput = new EditText(act);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        builder.setView(pinInput);
        builder.setPositiveButton("OK", new PasswordConfirmListener(pinInput, act, new RestrictedAreaAction(act, 0), null, 2));
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }
}
