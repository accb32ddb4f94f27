package app.support;

import com.lanvefen.SeriesCategoryActivity;

/**
 * Outcomes of the series category PIN dialog: kind 0 loads the series of the current category,
 * kind 1 leaves the screen.
 */
public final class RestrictedAreaAction implements DialogProducer {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public RestrictedAreaAction(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 finishes the activity.
        if (this.kind == 0) {
            // Uses the category id the activity holds when the dialog answers.
            this.activity.loadSeriesList(this.activity.categoryId);
        } else {
            this.activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
