package app.support;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * The game picker's search box: each change becomes the current query and refilters the list
 * within the selected category.
 */
public final class GameSearchWatcher implements TextWatcher {
    public final ArrayList games;
    public final GameListAdapter adapter;
    public final Ref.ObjectRef currentQuery;
    public final Ref.ObjectRef filteredGames;
    public final Ref.ObjectRef currentCategory;

    public GameSearchWatcher(ArrayList games, GameListAdapter adapter, Ref.ObjectRef currentQuery, Ref.ObjectRef filteredGames, Ref.ObjectRef currentCategory) {
        this.games = games;
        this.adapter = adapter;
        this.currentQuery = currentQuery;
        this.filteredGames = filteredGames;
        this.currentCategory = currentCategory;
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable becomes the empty query. Surrounding spaces are dropped before
        // filtering.
        this.currentQuery.element = s != null ? s.toString().trim() : "";
        // The Refs are shared, so the new query is combined with whichever category is current.
        OnlineRoomsCallback.applyFilter(this.games, this.adapter, this.filteredGames, this.currentCategory, this.currentQuery);
    }
}
