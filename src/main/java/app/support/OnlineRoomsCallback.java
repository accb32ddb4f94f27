/*
 * Retrofit callback for an OnlineRoomsActivity whose branch is picked by mode: 0 handles the reply
 * to a room delete, 1 and 2 load the room list, and any other value loads retro games and opens a
 * game picker dialog. Mode 2 differs from mode 1 in that it never touches the progress bar and
 * leaves the screen alone when the request fails. In the picker, the category tabs and the search
 * box share three ObjectRef cells for category, query and filtered list. Each change reruns
 * applyFilter, which rebuilds the adapter from the full game list.
 */
package app.support;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.BaseResponse;
import com.lanvefen.GetRoomsResponse;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroEmulator;
import com.lanvefen.RetroEmulatorRegistry;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroGamesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OnlineRoomsCallback implements Callback {
    /**
     * Set once by the creator. onFailure and onResponse both switch on it, so one instance serves
     * one kind of request.
     */
    public final int mode;
    public final OnlineRoomsActivity activity;

    public OnlineRoomsCallback(OnlineRoomsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void ignoreFailure(Call call, Throwable error) {}

    // Rebuilds the adapter contents from the selected category and the search text.
    public static final void applyFilter(ArrayList games, GameListAdapter adapter, ObjectRef filteredGames,
            ObjectRef currentCategory, ObjectRef currentQuery) {
        ArrayList matches = new ArrayList<>();
        int size = games.size();
        int index = 0;
        while (index < size) {
            Object element = games.get(index);
            index++;
            RetroGame game = (RetroGame) element;
            String category = (String) currentCategory.element;
            boolean matchQuery = true;
            boolean matchCat;
            if (Intrinsics.areEqual(category, "snes")) {
                String lowerCase = game.getCategoria().toLowerCase(Locale.ROOT);
                matchCat = lowerCase.equals("snes");
            } else if (Intrinsics.areEqual(category, "neogeo")) {
                // Any of the three spellings counts: a game with category 'Neo-Geo' lowercases to
                // 'neo-geo' and matches.
                Set neoSet = kotlin.collections.SetsKt.setOf(new String[]{"neogeo", "neo-geo", "neo_geo"});
                String lowerCase = game.getCategoria().toLowerCase(Locale.ROOT);
                matchCat = neoSet.contains(lowerCase);
            } else {
                matchCat = true;
            }
            // An empty query matches every game. Otherwise both sides are lowercased and tested as
            // a substring: query 'Mar' matches 'Super Mario' because 'super mario' contains 'mar'.
            if (((CharSequence) currentQuery.element).length() != 0) {
                String name = game.getNome().toLowerCase(Locale.ROOT);
                String query = ((String) currentQuery.element).toLowerCase(Locale.ROOT);
                if (!StringsKt.contains(name, query, false)) {
                    matchQuery = false;
                }
            }
            // A game is kept only when it passes both the category test and the query test.
            if (matchCat && matchQuery) {
                matches.add(element);
            }
        }
        // The result is stored in the shared cell before the adapter is refilled, so the cell and
        // the adapter hold the same list.
        filteredGames.element = matches;
        adapter.clear();
        adapter.addAll((Collection) filteredGames.element);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // Every branch except mode 2 hides the progress bar first. Only the games branch includes
        // the error message in its toast.
        int mode = this.mode;
        OnlineRoomsActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        // progressBar is a late-initialized property; if it was never set, this
                        // helper throws. The following throw null only marks the branch as ending.
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    // The bar is gone once the request ends, whatever the outcome.
                    view.setVisibility(View.GONE);
                    Toast.makeText(activity, "Falha na conexão", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    // A failed room load shows an empty list instead of a toast.
                    OnlineRoomsActivity.showRooms(activity, EmptyList.INSTANCE);
                    return;
                }
            // Mode 2 ignores failures: the progress bar and the current list stay as they are.
            case 2:
                return;
            default:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    Toast.makeText(activity, "Falha de conexão: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        // Shared empty list, used as the fallback wherever a body or its list is null.
        List emptyList = EmptyList.INSTANCE;
        OnlineRoomsActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    BaseResponse br = (BaseResponse) response.body();
                    // A delete counts as done only with an HTTP success status, a non-null body
                    // and the body's own success flag. In any other case the error toast is shown
                    // and the reload is skipped.
                    if (response.raw().isSuccessful() && br != null && br.getSuccess()) {
                        Toast.makeText(activity, "Sala excluída com sucesso!", Toast.LENGTH_SHORT).show();
                        activity.refreshRooms();
                    } else {
                        Toast.makeText(activity, "Erro ao excluir sala", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 1:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    GetRoomsResponse br2 = (GetRoomsResponse) response.body();
                    // A failed status, a null body or a null rooms list all lead to showRooms with
                    // an empty list, so mode 1 calls showRooms exactly once on every reply.
                    if (response.raw().isSuccessful() && br2 != null) {
                        List<OnlineRoom> rooms = br2.getRooms();
                        OnlineRoomsActivity.showRooms(activity, rooms != null ? rooms : emptyList);
                    } else {
                        OnlineRoomsActivity.showRooms(activity, emptyList);
                    }
                    return;
                }
            case 2:
                {
                    GetRoomsResponse br3 = (GetRoomsResponse) response.body();
                    // Unlike mode 1, a failed or empty-body reply makes no call to showRooms, so
                    // the list on screen is kept.
                    if (response.raw().isSuccessful() && br3 != null) {
                        List<OnlineRoom> rooms = br3.getRooms();
                        OnlineRoomsActivity.showRooms(activity, rooms != null ? rooms : emptyList);
                    }
                    return;
                }
            default:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    // The games branch needs the same three success conditions as the delete
                    // branch before it builds anything.
                    RetroGamesResponse rb = (RetroGamesResponse) response.body();
                    if (response.raw().isSuccessful() && rb != null && rb.getSuccess()) {
                        // Any error while registering emulators is caught and dropped, so the
                        // picker is still built from the same reply. A null emulator list leaves
                        // the registry untouched.
                        try {
                            List<RetroEmulator> emus = rb.getEmulators();
                            if (emus != null) {
                                RetroEmulatorRegistry.set(emus);
                            }
                        } catch (Throwable th) {}
                        // Only games whose lowercased category is in this set reach the picker,
                        // e.g. 'SNES' passes and 'gba' is dropped. The set holds the same four
                        // values that applyFilter recognises.
                        Set allowed = kotlin.collections.SetsKt.setOf(new String[]{"snes", "neogeo", "neo-geo", "neo_geo"});
                        List<RetroGame> games = rb.getGames();
                        List allGames = games != null ? games : emptyList;
                        ArrayList retroGames = new ArrayList<>();
                        Iterator iterator = allGames.iterator();
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            String lowerCase = ((RetroGame) element).getCategoria().toLowerCase(Locale.ROOT);
                            if (allowed.contains(lowerCase)) {
                                retroGames.add(element);
                            }
                        }
                        // When no games are allowed, only a toast appears and no dialog is built.
                        if (retroGames.isEmpty()) {
                            Toast.makeText(activity, "Nenhum jogo retrô disponível.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog content is built in code: the root receives the search
                            // box, a scrolling row of category tabs and the game list, in that
                            // order.
                            LinearLayout root = new LinearLayout(activity);
                            root.setOrientation(1);
                            root.setPadding(32, 24, 32, 24);
                            root.setBackgroundColor(Color.parseColor("#212121"));
                            EditText searchInput = new EditText(activity);
                            searchInput.setHint("🔍 Pesquisar jogo...");
                            searchInput.setHintTextColor(-7829368);
                            searchInput.setTextColor(-1);
                            searchInput.setTextSize(15.0f);
                            searchInput.setPadding(24, 16, 24, 16);
                            GradientDrawable searchBg = new GradientDrawable();
                            searchBg.setShape(0);
                            searchBg.setCornerRadius(12.0f);
                            searchBg.setColor(Color.parseColor("#2D2D2D"));
                            searchInput.setBackground(searchBg);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                            lp.setMargins(0, 0, 0, 16);
                            searchInput.setLayoutParams(lp);
                            root.addView(searchInput);
                            // The tab row sits inside a horizontal scroller, so tabs beyond the
                            // dialog width can still be reached.
                            HorizontalScrollView horizontalScroll = new HorizontalScrollView(activity);
                            horizontalScroll.setFillViewport(true);
                            horizontalScroll.setHorizontalScrollBarEnabled(false);
                            LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, -2);
                            scrollLp.setMargins(0, 0, 0, 20);
                            horizontalScroll.setLayoutParams(scrollLp);
                            LinearLayout gameFilterLayout = new LinearLayout(activity);
                            gameFilterLayout.setOrientation(0);
                            horizontalScroll.addView(gameFilterLayout);
                            root.addView(horizontalScroll);
                            // These three cells are the filter state shared by every tab listener
                            // and the search watcher. Because all of them hold the same instances,
                            // a tab click keeps the typed query and typing keeps the chosen
                            // category.
                            ObjectRef currentCategory = new ObjectRef();
                            currentCategory.element = "todos";
                            ObjectRef currentQuery = new ObjectRef();
                            currentQuery.element = "";
                            ObjectRef filteredGames = new ObjectRef();
                            filteredGames.element = CollectionUtils.toList(retroGames);
                            ListView gameList = new ListView(activity);
                            // The list gets a fixed height of 500 pixels instead of sizing to its
                            // content.
                            gameList.setLayoutParams(new LinearLayout.LayoutParams(-1, 500));
                            gameList.setDivider(null);
                            gameList.setDividerHeight(0);
                            gameList.setFocusable(true);
                            gameList.setSelector(new ColorDrawable(0));
                            root.addView(gameList);
                            // The click listener is built before the dialog exists, so it is given
                            // this cell, which is filled once the dialog is created.
                            ObjectRef dialogRef = new ObjectRef();
                            // The adapter starts on the list held in filteredGames at this moment.
                            // applyFilter later clears it and adds the new matches rather than
                            // replacing the adapter.
                            GameListAdapter adapter = new GameListAdapter(activity,
                                    android.R.layout.simple_list_item_1, (List) filteredGames.element);
                            gameList.setAdapter(adapter);
                            gameList.setOnItemClickListener(new GameClickListener(adapter, dialogRef, activity));
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("🎮 Selecione o Jogo").setView(root);
                            builder.setNegativeButton("Cancelar", null);
                            Dialog dialog = builder.create();
                            dialogRef.element = dialog;
                            // Each pair holds a tab label and the category key handed to that
                            // tab's listener.
                            List filterTabs = CollectionsKt.listOf(new Pair[]{new Pair("Todos os Jogos", "todos"),
                                    new Pair("Super Nintendo", "snes"), new Pair("Neo Geo", "neogeo")});
                            ArrayList tabButtons = new ArrayList<>();
                            for (Pair pair : (List<Pair>) filterTabs) {
                                String name = (String) pair.getFirst();
                                String value = (String) pair.getSecond();
                                TextView tabBtn = new TextView(activity);
                                tabBtn.setText(name);
                                tabBtn.setTextColor(-1);
                                tabBtn.setTextSize(12.0f);
                                tabBtn.setPadding(24, 12, 24, 12);
                                tabBtn.setGravity(17);
                                tabBtn.setFocusable(true);
                                tabBtn.setClickable(true);
                                LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(-2, -2);
                                tabLp.setMargins(0, 0, 12, 0);
                                tabBtn.setLayoutParams(tabLp);
                                int normalColor = Intrinsics.areEqual(value, currentCategory.element)
                                        ? Color.parseColor("#4F46E5") : Color.parseColor("#2D2D2D");
                                int focusedColor = Color.parseColor("#6366F1");
                                StateListDrawable tabBg = new StateListDrawable();
                                GradientDrawable focusedDrawable = new GradientDrawable();
                                focusedDrawable.setShape(0);
                                focusedDrawable.setCornerRadius(24.0f);
                                focusedDrawable.setColor(focusedColor);
                                GradientDrawable normalDrawable = new GradientDrawable();
                                normalDrawable.setShape(0);
                                normalDrawable.setCornerRadius(24.0f);
                                normalDrawable.setColor(normalColor);
                                // The focused entry has to be added before the empty-state entry.
                                // A StateListDrawable uses the first entry that matches, and the
                                // empty state matches every state.
                                tabBg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
                                tabBg.addState(new int[0], normalDrawable);
                                tabBtn.setBackground(tabBg);
                                // Each listener gets the shared cells plus the lists of tab
                                // buttons and tab pairs, so one click can reach every tab.
                                CategoryTabClickListener tabListener = new CategoryTabClickListener(currentCategory, value,
                                        tabButtons, filterTabs, filteredGames, retroGames, adapter, currentQuery);
                                tabBtn.setOnClickListener(tabListener);
                                gameFilterLayout.addView(tabBtn);
                                // tabButtons fills as the loop runs. The listeners hold the list
                                // itself, so by the time any tab is clicked it holds all three
                                // buttons.
                                tabButtons.add(tabBtn);
                            }
                            // The search watcher gets the same cells as the tabs, so typing reruns
                            // the filter with the current category.
                            searchInput.addTextChangedListener(new GameSearchWatcher(retroGames, adapter, currentQuery,
                                    filteredGames, currentCategory));
                            // The dialog is shown only after the list, the tabs and the search box
                            // all have their listeners.
                            dialog.show();
                        }
                    } else {
                        // A failed status, a null body or a false success flag ends in this toast.
                        Toast.makeText(activity, "Erro ao obter jogos retrô.", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }
}
