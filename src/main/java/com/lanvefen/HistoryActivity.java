/*
 * Shows two lists of saved entries in a five-column grid and switches between a history view and a
 * favorites view, with a flag recording which one is on screen. onCreate binds the views, wires
 * the side buttons to HistoryClickListener instances told apart by an index, and opens on the
 * history view. showHistory and showFavorites each set historyMode, update the button selection,
 * title and total, and replace the RecyclerView adapter. removeItem deletes one entry from
 * whichever list historyMode names, redraws that list, then marks the screen dirty and tints the
 * edit button. Every view field is null-checked before use, and a missing one ends in
 * Intrinsics.throwUninitializedProperty.
 */
package com.lanvefen;

import android.content.Context;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gw.razor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.support.ActivityHolder;
import app.support.HistoryStore;
import app.support.AppState;
import app.support.HistoryType;
import app.support.HistoryClickListener;
import app.support.RemoveHistoryPredicate;
import app.support.SportsContentAdapter;

public final class HistoryActivity extends ActivityHolder {

    /**
     * Assigned only in onCreate, after the security check, so they stay null if onCreate returns
     * early; any later use then reaches throwUninitializedProperty, which throws
     * UninitializedPropertyAccessException.
     */
    public RecyclerView rvContent;
    public TextView tvTitle;
    public TextView tvTotal;
    public TextView btnHistory;
    public TextView btnFavorites;
    public ImageView btnEdit;

    /**
     * Set by showHistory and showFavorites; removeItem reads it to decide which stored list to
     * edit and which view to redraw.
     */
    public boolean historyMode = true;
    /**
     * Set to true by removeItem; nothing in this file reads it back.
     */
    public boolean dirty = false;

    // Removes the item from the list currently shown and refreshes it
    public static final void removeItem(HistoryActivity activity, HistoryItem item) {
        if (activity.historyMode) {
            int id = item.getId();
            HistoryType type = item.getType();

            // History is read straight from the "history_list" key of the private
            // APP_HISTORY_PREFS file as a JSON array.
            SharedPreferences prefs = activity.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE);
            List current;
            String json = prefs.getString("history_list", null);
            // A missing key means no history yet, so the removal below runs on an empty list and
            // an empty JSON array is written back.
            if (json == null) {
                current = EmptyList.INSTANCE;
            } else {
                Gson gson = new Gson();
                Type listType = new HistoryManagerGetListTypeClosure().getType();
                current = gson.fromJson(json, listType);
            }
            // Copied into an ArrayList because removeIf needs a mutable list, and the empty-list
            // case is read-only.
            List<HistoryItem> newList = new ArrayList<HistoryItem>(current);
            // removeIf drops every element the predicate accepts, not only the first, so all
            // entries it matches for this id and type go.
            newList.removeIf(new RemoveHistoryPredicate(id, type));
            String newJson = new Gson().toJson(newList);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the redraw right after already sees the shortened list through this
            // preferences object.
            activity.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit().putString("history_list", newJson).apply();
            activity.showHistory();
        } else {
            // Favorites are removed through HistoryStore, then the favorites view is rebuilt.
            HistoryStore.removeFavorite(activity, item);
            activity.showFavorites();
        }

        activity.dirty = true;
        ImageView editBtn = activity.btnEdit;
        if (editBtn != null) {
            editBtn.setColorFilter(Color.parseColor("#DFB15B"));
        } else {
            Intrinsics.throwUninitializedProperty("btnEdit");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a true result the method returns before setContentView, so no layout is set and every
        // view field stays null.
        if (SecurityUtils.isCompromised(this)) return;
        setContentView(R.layout.activity_history);

        ImageView mainBg = (ImageView) findViewById(R.id.main_bg);
        String bgUrl = AppState.backgroundUrl;
        // A null or empty background URL falls back to the bundled bg_main drawable; otherwise
        // Glide loads the URL, center-cropped, into the same view.
        if (bgUrl == null || bgUrl.length() == 0) {
            if (mainBg != null) {
                mainBg.setVisibility(View.VISIBLE);
                mainBg.setImageResource(R.drawable.bg_main);
            }
        } else if (mainBg != null) {
            mainBg.setVisibility(View.VISIBLE);
            Glide.with(this).load(bgUrl).centerCrop().into(mainBg);
        }

        View v = findViewById(R.id.rv_history_content);
        rvContent = (RecyclerView) v;

        v = findViewById(R.id.tv_page_title);
        tvTitle = (TextView) v;

        v = findViewById(R.id.tv_total_count);
        tvTotal = (TextView) v;

        v = findViewById(R.id.btn_side_history);
        btnHistory = (TextView) v;

        v = findViewById(R.id.btn_side_favorites);
        btnFavorites = (TextView) v;

        v = findViewById(R.id.btn_edit);
        btnEdit = (ImageView) v;

        RecyclerView recycler = rvContent;
        if (recycler == null) {
            Intrinsics.throwUninitializedProperty("rvContent");
            return;
        }
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        TextView historyBtn = btnHistory;
        if (historyBtn == null) {
            Intrinsics.throwUninitializedProperty("btnHistory");
            return;
        }
        // Indices 0 to 3 let one listener class tell the history, favorites, edit and clear
        // buttons apart.
        historyBtn.setOnClickListener(new HistoryClickListener(this, 0));
        TextView favoritesBtn = btnFavorites;
        if (favoritesBtn == null) {
            Intrinsics.throwUninitializedProperty("btnFavorites");
            return;
        }
        favoritesBtn.setOnClickListener(new HistoryClickListener(this, 1));
        ImageView editBtn = btnEdit;
        if (editBtn == null) {
            Intrinsics.throwUninitializedProperty("btnEdit");
            return;
        }
        editBtn.setOnClickListener(new HistoryClickListener(this, 2));
        findViewById(R.id.btn_clear).setOnClickListener(new HistoryClickListener(this, 3));
        // The history view is the default, so historyMode starts true both from its initializer
        // and here.
        showHistory();
        TextView historyBtn2 = btnHistory;
        if (historyBtn2 == null) {
            Intrinsics.throwUninitializedProperty("btnHistory");
            return;
        }
        // The history button gets initial focus once the list is drawn.
        historyBtn2.requestFocus();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check runs again on each resume, but its result is not used here.
        SecurityUtils.isCompromised(this);
    }

    public final void showHistory() {
        // Set before any view check, so even if a view is missing, removeItem will still treat the
        // history list as the current one.
        this.historyMode = true;

        TextView historyBtn = btnHistory;
        if (historyBtn == null) {
            Intrinsics.throwUninitializedProperty("btnHistory");
            return;
        }
        TextView favoritesBtn = btnFavorites;
        if (favoritesBtn == null) {
            Intrinsics.throwUninitializedProperty("btnFavorites");
            return;
        }

        historyBtn.setSelected(true);
        favoritesBtn.setSelected(false);

        TextView title = tvTitle;
        if (title == null) {
            Intrinsics.throwUninitializedProperty("tvTitle");
            return;
        }
        title.setText("Histórico");

        ArrayList history = HistoryStore.getHistory(this);

        TextView total = tvTotal;
        if (total == null) {
            Intrinsics.throwUninitializedProperty("tvTotal");
            return;
        }
        // For example, three stored entries show "Total 3".
        total.setText("Total " + history.size());

        RecyclerView recycler = rvContent;
        if (recycler == null) {
            Intrinsics.throwUninitializedProperty("rvContent");
            return;
        }
        // A new adapter replaces the old one on every call, which is how removeItem's changes
        // become visible.
        recycler.setAdapter(new SportsContentAdapter(this, history, 1));
    }

    public final void showFavorites() {
        this.historyMode = false;

        TextView favoritesBtn = btnFavorites;
        if (favoritesBtn == null) {
            Intrinsics.throwUninitializedProperty("btnFavorites");
            return;
        }
        TextView historyBtn = btnHistory;
        if (historyBtn == null) {
            Intrinsics.throwUninitializedProperty("btnHistory");
            return;
        }
        favoritesBtn.setSelected(true);
        historyBtn.setSelected(false);

        TextView title = tvTitle;
        if (title == null) {
            Intrinsics.throwUninitializedProperty("tvTitle");
            return;
        }
        title.setText("Meus Favoritos");

        // Unlike showHistory, favorites are read directly from the "favorites_list" key of the
        // same preferences file, using the same list type as the history list.
        SharedPreferences prefs = getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE);
        List favorites;
        String json = prefs.getString("favorites_list", null);
        // No stored favorites gives an empty list, so the total reads "Total 0" and the grid is
        // empty.
        if (json == null) {
            favorites = EmptyList.INSTANCE;
        } else {
            Gson gson = new Gson();
            Type listType = new HistoryManagerGetListTypeClosure().getType();
            favorites = gson.fromJson(json, listType);
        }

        TextView total = tvTotal;
        if (total == null) {
            Intrinsics.throwUninitializedProperty("tvTotal");
            return;
        }
        total.setText("Total " + favorites.size());

        RecyclerView recycler = rvContent;
        if (recycler == null) {
            Intrinsics.throwUninitializedProperty("rvContent");
            return;
        }
        recycler.setAdapter(new SportsContentAdapter(this, favorites, 1));
    }
}
