package app.support;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

/**
 * A category tab of the game picker: selects its category, repaints the tabs so only the chosen
 * one is highlighted, and refilters the list.
 */
public final class CategoryTabClickListener implements View.OnClickListener {
    public final Ref.ObjectRef currentCategory;
    public final String value;
    public final ArrayList tabButtons;
    public final List filterTabs;
    public final Ref.ObjectRef filteredGames;
    public final ArrayList games;
    public final GameListAdapter adapter;
    public final Ref.ObjectRef currentQuery;

    public CategoryTabClickListener(Ref.ObjectRef currentCategory, String value, ArrayList tabButtons, List filterTabs, Ref.ObjectRef filteredGames, ArrayList games, GameListAdapter adapter, Ref.ObjectRef currentQuery) {
        this.currentCategory = currentCategory;
        this.value = value;
        this.tabButtons = tabButtons;
        this.filterTabs = filterTabs;
        this.filteredGames = filteredGames;
        this.games = games;
        this.adapter = adapter;
        this.currentQuery = currentQuery;
    }

    private static GradientDrawable pill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(24.0f);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public final void onClick(View view) {
        this.currentCategory.element = this.value;
        // Tabs were added in the order of filterTabs, so the same index names a tab's category.
        for (int i = 0; i < this.tabButtons.size() && i < this.filterTabs.size(); i++) {
            TextView tab = (TextView) this.tabButtons.get(i);
            Object tabValue = ((Pair) this.filterTabs.get(i)).getSecond();
            int normalColor = Intrinsics.areEqual(tabValue, this.value) ? Color.parseColor("#4F46E5") : Color.parseColor("#2D2D2D");
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_focused}, pill(Color.parseColor("#6366F1")));
            background.addState(new int[0], pill(normalColor));
            tab.setBackground(background);
        }
        OnlineRoomsCallback.applyFilter(this.games, this.adapter, this.filteredGames, this.currentCategory, this.currentQuery);
    }
}
