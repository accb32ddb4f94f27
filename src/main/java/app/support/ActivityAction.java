package app.support;

import com.lanvefen.MovieCategoryActivity;

/**
 * Outcomes of the movie category PIN dialog: kind 0 loads the movies of the opened category,
 * kind 1 leaves the screen.
 */
public final class ActivityAction implements DialogProducer {
    public final MovieCategoryActivity activity;
    public final int kind;

    public ActivityAction(MovieCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            this.activity.loadCategoryMovies(this.activity.categoryId);
        } else {
            this.activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
