package app.support;

import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the movies of the "recently added" entry: adult streams are dropped unless the opened
 * category is an adult one, the rest are shown newest (highest id) first.
 */
public final class StreamsCallback implements ChannelListener {
    public final MovieCategoryActivity activity;
    public final boolean isAdult;
    public final int kind;

    public StreamsCallback(MovieCategoryActivity activity, boolean isAdult, int kind) {
        this.activity = activity;
        this.isAdult = isAdult;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        // The reply is cast to a List without a check; any other type throws here. The filtering
        // and ordering happen in CategoryStreamsCallback.show.
        CategoryStreamsCallback.show(this.activity, (List) result, this.isAdult, true);
        return kotlin.Unit.INSTANCE;
    }
}
