/*
 * Turns one click handler into many by switching on an integer action code fixed at construction,
 * so each button on the main screen can share this class with a different code. Most codes start
 * another screen with an Intent whose extras carry a category id and display name. Several codes
 * first search the shared category lists in AppState for the first name that matches a term, and
 * fall back to "0" and a fixed name when none matches. Other codes build dialogs in code or from
 * layouts, change MainActivity fields and views, or start a reload on the activity's lifecycle
 * scope. One dialog built here installs another instance with code 2, so codes also link to each
 * other.
 */
package app.support;

import kotlin.collections.CollectionsKt;
import androidx.core.text.HtmlCompat;
import kotlin.text.StringsKt;

import kotlin.text.Regex;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gw.razor.R;
import com.lanvefen.Category;
import com.lanvefen.DnsVpnService;
import com.lanvefen.HistoryActivity;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.PlaylistManager;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SettingsActivity;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A single listener type serves every button; the behaviour is chosen by the action field when the
 * click arrives, not by the clicked view, except for code 0, which reads the view id.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch of onClick; values 0 to 27 have their own branch and any other value,
     * including negative ones, falls to the default branch.
     */
    public final int action;
    /**
     * The activity whose fields, views and helpers the branches read and change; it also serves as
     * the Context for each Intent and dialog.
     */
    public final MainActivity activity;

    /**
     * The code is stored unchecked, so a code with no branch of its own behaves as the default
     * branch.
     */
    public ActionClickListener(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    /**
     * Runs on the UI thread for each click and returns once it has started one screen, shown one
     * dialog or changed activity state; nothing is returned and errors inside a branch are not
     * caught, except for the HTML parse in code 23.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String id;
        String id2;
        Category category;
        Category category2;
        // Stays 0 for the whole call and is passed as the filter index of the first option in the
        // code 1 menu, so the seven filter options take indices 0 to 6 in menu order.
        int i = 0;
        // Default category id for the lookup branches: it is replaced only when a matching
        // category with a non-null id is found, so a failed search sends "0".
        String str = "0";
        switch (this.action) {
            // The clicked view id is mapped to a filter key, and an id that matches no filter
            // button gives "all"; for example the PS1 button gives "ps1".
            case 0:
                MainActivity mainActivity = this.activity;
                int id3 = v.getId();
                mainActivity.retroFilter = id3 == R.id.btn_retro_filter_snes ? "snes" : id3 == R.id.btn_retro_filter_ps1 ? "ps1" : id3 == R.id.btn_retro_filter_neogeo ? "neogeo" : id3 == R.id.btn_retro_filter_gba ? "gba" : id3 == R.id.btn_retro_filter_gbc ? "gbc" : id3 == R.id.btn_retro_filter_megadrive ? "megadrive" : id3 == R.id.btn_retro_filter_nds ? "nds" : "all";
                // Every filter button is cleared before the clicked one is marked, so exactly the
                // clicked view ends up selected; four are read from activity fields and four are
                // looked up by id, and each is null-checked because a layout may lack it.
                TextView textView = mainActivity.btnRetroAll;
                if (textView != null) {
                    textView.setSelected(false);
                }
                TextView textView2 = mainActivity.btnRetroSnes;
                if (textView2 != null) {
                    textView2.setSelected(false);
                }
                TextView textView3 = mainActivity.btnRetroPs1;
                if (textView3 != null) {
                    textView3.setSelected(false);
                }
                TextView textView4 = mainActivity.btnRetroNeogeo;
                if (textView4 != null) {
                    textView4.setSelected(false);
                }
                View findViewById = mainActivity.findViewById(R.id.btn_retro_filter_gba);
                if (findViewById != null) {
                    findViewById.setSelected(false);
                }
                View findViewById2 = mainActivity.findViewById(R.id.btn_retro_filter_gbc);
                if (findViewById2 != null) {
                    findViewById2.setSelected(false);
                }
                View findViewById3 = mainActivity.findViewById(R.id.btn_retro_filter_megadrive);
                if (findViewById3 != null) {
                    findViewById3.setSelected(false);
                }
                View findViewById4 = mainActivity.findViewById(R.id.btn_retro_filter_nds);
                if (findViewById4 != null) {
                    findViewById4.setSelected(false);
                }
                // The selection is set after the clear-all pass; doing it earlier would let the
                // pass unselect the clicked view when it is one of the eight cleared.
                v.setSelected(true);
                // retroFilter was assigned above, before this call, so the filter runs with the
                // key of the button just clicked.
                mainActivity.filterRetroGames();
                return;
            // Builds a full-screen translucent dialog by hand: a vertical LinearLayout holding a
            // title, the option rows added by OptionMenuBuilder, and a close text view.
            case 1:
                MainActivity mainActivity2 = this.activity;
                ExoPlayer appLog = MainActivity.player;
                // All sizes below are given in dp and turned into pixels by multiplying by density
                // and truncating; at density 1.5, for example, 24 gives 36 px and 20 gives 30 px.
                float density = mainActivity2.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout = new LinearLayout(mainActivity2);
                linearLayout.setOrientation(1);
                int i2 = (int) (24 * density);
                int i3 = (int) (20 * density);
                linearLayout.setPadding(i2, i3, i2, i3);
                linearLayout.setBackgroundColor(-15461356);
                TextView textView5 = new TextView(mainActivity2);
                textView5.setText("Configurações da Área Games");
                textView5.setTextColor(-1096636);
                textView5.setTextSize(20.0f);
                textView5.setTypeface(null, 1);
                int i4 = (int) (16 * density);
                textView5.setPadding(0, 0, 0, i4);
                linearLayout.addView(textView5);
                // The dialog is created before any option is added so that each option listener
                // can be handed the dialog it belongs to.
                AlertDialog AlertDialog = new AlertDialog.Builder(mainActivity2, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout).create();
                OptionMenuBuilder OptionMenuBuilder = new OptionMenuBuilder(mainActivity2, linearLayout, density, 1);
                // Seven filter options take indices 0 to 6; the next two rows use other listener
                // classes, so index 6 here and the 6 passed to MainActivityTask are separate
                // values.
                OptionMenuBuilder.addOption("Super Nintendo (SNES)", new FilterSelectListener(AlertDialog, mainActivity2, i));  // Super Nintendo (SNES)
                OptionMenuBuilder.addOption("PlayStation 1 (PS1)", new FilterSelectListener(AlertDialog, mainActivity2, 1)); //PlayStation 1 (PS1)
                OptionMenuBuilder.addOption("Neo Geo", new FilterSelectListener(AlertDialog, mainActivity2, 2));  // Neo Geo
                OptionMenuBuilder.addOption("Game Boy Advance (GBA)", new FilterSelectListener(AlertDialog, mainActivity2, 3));   //Game Boy Advance (GBA)
                OptionMenuBuilder.addOption("Game Boy Color (GBC)", new FilterSelectListener(AlertDialog, mainActivity2, 4)); //Game Boy Color (GBC)
                OptionMenuBuilder.addOption("Mega Drive / Genesis", new FilterSelectListener(AlertDialog, mainActivity2, 5)); //Mega Drive / Genesis
                OptionMenuBuilder.addOption("Nintendo DS (NDS)", new FilterSelectListener(AlertDialog, mainActivity2, 6)); // Nintendo DS (NDS)
                OptionMenuBuilder.addOption("Limpar Cache e Saves", new MainActivityTask(mainActivity2, 6)); // Limpar Cache e Saves
                OptionMenuBuilder.addOption("Excluir Todos os Jogos Baixados", new ExcludeGamesDialog(mainActivity2, density, mainActivity2)); //  Excluir Todos os Jogos Baixados
                TextView textView6 = new TextView(mainActivity2);
                textView6.setText("Fechar");
                textView6.setTextColor(-1096636);
                textView6.setTextSize(14.0f);
                textView6.setTypeface(null, 1);
                textView6.setGravity(17);
                textView6.setFocusable(true);
                textView6.setClickable(true);
                int i5 = (int) (10 * density);
                textView6.setPadding(i4, i5, i4, i5);
                // The focused state is added before the empty state because StateListDrawable uses
                // the first entry that matches, and an empty state array matches every state, so
                // the reverse order would never show the focused look.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(586105924);
                gradientDrawable.setCornerRadius(4 * density);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
                stateListDrawable.addState(new int[0], colorDrawable);
                textView6.setBackground(stateListDrawable);
                // Wrap-content size with end gravity places the close control at the right of the
                // vertical column, spaced from the rows above by the same 10 dp margin used as its
                // padding.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = Gravity.END;
                layoutParams.topMargin = i5;
                textView6.setLayoutParams(layoutParams);
                textView6.setOnClickListener(new CloseRenewListener(AlertDialog, 4));
                linearLayout.addView(textView6);
                // The window is sized after show() so the new layout applies to the window the
                // dialog has just set up; at density 2.0 the width is 680 px, and the height wraps
                // its content.
                AlertDialog.show();
                Window window = AlertDialog.getWindow();
                if (window != null) {
                    window.setLayout((int) (340 * density), -2);
                    window.setGravity(17);
                    // A transparent window background leaves only the layout's own background
                    // colour visible around the menu.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;

            // Opens the playlist screen; the profile dialog of code 24 installs a listener with
            // this code on its mobile-login button.
            case 2:
                PlaylistManager.show(this.activity);
                return;
            // Delegates to the activity, which fetches the messages; nothing else happens here.
            case 3:
                MainActivity mainActivity3 = this.activity;
                ExoPlayer appLog2 = MainActivity.player;
                mainActivity3.fetchMessages();
                return;
            // Codes 4 and 15 put the same two extras on an Intent for the same screen, so they
            // open the same view.
            case 4:
                final Context context = this.activity;
                ExoPlayer appLog3 = MainActivity.player;
                Intent intent = new Intent(context, SeriesCategoryActivity.class);
                intent.putExtra("CATEGORY_ID", "0");
                intent.putExtra("CATEGORY_NAME", "Categorias");
                context.startActivity(intent);
                return;
            // Same as code 4 but opens the movie category screen.
            case 5:
                Context context2 = this.activity;
                ExoPlayer appLog4 = MainActivity.player;
                Intent intent2 = new Intent(context2, MovieCategoryActivity.class);
                intent2.putExtra("CATEGORY_ID", "0");
                intent2.putExtra("CATEGORY_NAME", "Categorias");
                context2.startActivity(intent2);
                return;
            // The IS_ANIME extra is what sets this apart from code 4; the name shown is a fixed
            // value.
            case 6:
                Context animeContext = this.activity;
                ExoPlayer animeAppLog = MainActivity.player;
                Intent animeIntent = new Intent(animeContext, SeriesCategoryActivity.class);
                animeIntent.putExtra("CATEGORY_ID", "0");
                animeIntent.putExtra("CATEGORY_NAME", "Todos");
                animeIntent.putExtra("IS_ANIME", true);
                animeContext.startActivity(animeIntent);
                return;
            // Linear search over the series categories in list order, taking the first whose name
            // matches either term through TextMatcher; later matches are ignored.
            case 7:
                Context context3 = this.activity;
                ExoPlayer appLog5 = MainActivity.player;
                Iterator it = AppState.seriesCategories.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        Category category3 = (Category) next;
                        Regex adultFilterConfig = TextMatcher.NON_ALNUM;
                        if (TextMatcher.matchesTerm(category3.getCategoryName(), "dublado") || TextMatcher.matchesTerm(category3.getCategoryName(), "dub")) {
                            // category2 is shared by several branches; each branch sets it on
                            // every path through its loop, to the match or to null, before reading
                            // it.
                            category2 = (Category) next;
                            break;
                        }
                    } else {
                        category2 = null;
                        break;
                    }
                }
                Intent intent3 = new Intent(context3, SeriesCategoryActivity.class);
                // The id falls back to "0" both when nothing matched and when the matched category
                // has a null id; the name falls back on its own, so a match with a null id still
                // sends its real name.
                if (category2 != null && (id2 = category2.getCategoryId()) != null) {
                    str = id2;
                }
                intent3.putExtra("CATEGORY_ID", str);
                String name = category2 != null ? category2.getCategoryName() : null;
                if (name == null) {
                    name = "Animes Dublados";
                }
                intent3.putExtra("CATEGORY_NAME", name);
                intent3.putExtra("IS_ANIME", true);
                context3.startActivity(intent3);
                return;
            // Same lookup pattern as code 7 but with the second pair of terms; category and id are
            // separate locals here, but the rule is the same: first match wins, with an id of "0"
            // and a fixed name when nothing fits.
            case 8:
                Context context4 = this.activity;
                ExoPlayer appLog6 = MainActivity.player;
                Iterator it2 = AppState.seriesCategories.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Object next2 = it2.next();
                        Category category4 = (Category) next2;
                        Regex adultFilterConfig2 = TextMatcher.NON_ALNUM;
                        if (TextMatcher.matchesTerm(category4.getCategoryName(), "legendado") || TextMatcher.matchesTerm(category4.getCategoryName(), "leg")) {
                            category = (Category) next2;
                            break;
                        }
                    } else {
                        category = null;
                        break;
                    }
                }
                Intent intent4 = new Intent(context4, SeriesCategoryActivity.class);
                if (category != null && (id = category.getCategoryId()) != null) {
                    str = id;
                }
                intent4.putExtra("CATEGORY_ID", str);
                String name2 = category != null ? category.getCategoryName() : null;
                if (name2 == null) {
                    name2 = "Animes Legendados";
                }
                intent4.putExtra("CATEGORY_NAME", name2);
                intent4.putExtra("IS_ANIME", true);
                context4.startActivity(intent4);
                return;
            // Toggles the category panel: a visible panel is hidden and any other state shows it.
            case 9:
                View recyclerView = this.activity.rvCategories;
                if (recyclerView == null) {
                    // Throws UninitializedPropertyAccessException when the panel view was never
                    // bound, so this branch needs the activity's views to be set up first.
                    Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
                    throw null;
                }
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    this.activity.toggleCategoryPanel(false);
                    return;
                }
                this.activity.toggleCategoryPanel(true);
                return;
            // Plays the stream held in the static MainActivity.currentLiveStream; when none is set
            // the click does nothing.
            case 10:
                MainActivity mainActivity5 = this.activity;
                ExoPlayer appLog7 = MainActivity.player;
                LiveStream liveStream = MainActivity.currentLiveStream;
                if (liveStream != null) {
                    mainActivity5.openTvPlayer(liveStream);
                    return;
                }
                return;
            // Searches the movie categories rather than the series ones, taking the first name
            // that matches any term in the list.
            case 11:
                Context context5 = this.activity;
                ExoPlayer appLog8 = MainActivity.player;
                Iterator it3 = AppState.vodCategories.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Object next3 = it3.next();
                        Category category5 = (Category) next3;
                        Regex adultFilterConfig3 = TextMatcher.NON_ALNUM;
                        if (TextMatcher.matchesAnyTerm(category5.getCategoryName(), CollectionsKt.listOf(new String[]{"2026", "Lançamentos"}))) {
                            category2 = (Category) next3;
                            break;
                        }
                    } else {
                        category2 = null;
                        break;
                    }
                }
                Intent intent5 = new Intent(context5, MovieCategoryActivity.class);
                // Id and name fall back separately: a match with a null id sends "0" with its own
                // name, while a match with a null name keeps the matched id and sends this default
                // name.
                String str2 = "Lançamentos";
                if (category2 != null && (id2 = category2.getCategoryId()) != null) {
                    str = id2;
                }
                intent5.putExtra("CATEGORY_ID", str);
                if (category2 != null && (name = category2.getCategoryName()) != null) {
                    str2 = name;
                }
                intent5.putExtra("CATEGORY_NAME", str2);
                context5.startActivity(intent5);
                return;
            // Unlike code 11 no lookup is made; the literal is sent as both id and name, so the
            // target screen must accept this id as it stands.
            case 12:
                Context context6 = this.activity;
                ExoPlayer appLog9 = MainActivity.player;
                Intent intent6 = new Intent(context6, MovieCategoryActivity.class);
                intent6.putExtra("CATEGORY_ID", "2026");
                intent6.putExtra("CATEGORY_NAME", "2026");
                context6.startActivity(intent6);
                return;
            // A fixed id word is sent instead of a numeric category id, so the target screen must
            // handle this id itself.
            case 13:
                Context context7 = this.activity;
                ExoPlayer appLog10 = MainActivity.player;
                Intent intent7 = new Intent(context7, MovieCategoryActivity.class);
                intent7.putExtra("CATEGORY_ID", "recent");
                intent7.putExtra("CATEGORY_NAME", "Recem adicionados");
                context7.startActivity(intent7);
                return;
            // Starts the kids screen with no extras.
            case 14:
                Context context8 = this.activity;
                ExoPlayer appLog11 = MainActivity.player;
                context8.startActivity(new Intent(context8, KidsCategoryActivity.class));
                return;
            case 15:
                Context context9 = this.activity;
                ExoPlayer appLog12 = MainActivity.player;
                Intent intent8 = new Intent(context9, SeriesCategoryActivity.class);
                intent8.putExtra("CATEGORY_ID", "0");
                intent8.putExtra("CATEGORY_NAME", "Categorias");
                context9.startActivity(intent8);
                return;
            // Single-term version of the lookup in code 7, with its own fallback name and no
            // IS_ANIME extra.
            case 16:
                Context context10 = this.activity;
                ExoPlayer appLog13 = MainActivity.player;
                Iterator it4 = AppState.seriesCategories.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        Object next4 = it4.next();
                        Category category6 = (Category) next4;
                        Regex adultFilterConfig4 = TextMatcher.NON_ALNUM;
                        // matchesTerm goes through TextMatcher, so how case and punctuation are
                        // handled depends on that helper, not on the spelling here.
                        if (TextMatcher.matchesTerm(category6.getCategoryName(), "Novela")) {
                            category2 = (Category) next4;
                            break;
                        }
                    } else {
                        category2 = null;
                        break;
                    }
                }
                Intent intent9 = new Intent(context10, SeriesCategoryActivity.class);
                if (category2 != null && (id2 = category2.getCategoryId()) != null) {
                    str = id2;
                }
                intent9.putExtra("CATEGORY_ID", str);
                String name3 = category2 != null ? category2.getCategoryName() : null;
                if (name3 == null) {
                    name3 = "Novelas";
                }
                intent9.putExtra("CATEGORY_NAME", name3);
                context10.startActivity(intent9);
                return;
            // Single-term lookup, with the fallback name written inline rather than in a separate
            // null check.
            case 17:
                Context context11 = this.activity;
                ExoPlayer appLog14 = MainActivity.player;
                Iterator it5 = AppState.seriesCategories.iterator();
                while (true) {
                    if (it5.hasNext()) {
                        Object next5 = it5.next();
                        Category category7 = (Category) next5;
                        Regex adultFilterConfig5 = TextMatcher.NON_ALNUM;
                        if (TextMatcher.matchesTerm(category7.getCategoryName(), "Netflix")) {
                            category2 = (Category) next5;
                            break;
                        }
                    } else {
                        category2 = null;
                        break;
                    }
                }
                Intent intent10 = new Intent(context11, SeriesCategoryActivity.class);
                if (category2 != null && (id2 = category2.getCategoryId()) != null) {
                    str = id2;
                }
                intent10.putExtra("CATEGORY_ID", str);
                String name4 = category2 != null ? category2.getCategoryName() : null;
                intent10.putExtra("CATEGORY_NAME", name4 == null ? "Netflix" : name4);
                context11.startActivity(intent10);
                return;
            // Two-term lookup through matchesAnyTerm, like code 11 but over the series list; the
            // first category matching either term is used.
            case 18:
                Context context12 = this.activity;
                ExoPlayer appLog15 = MainActivity.player;
                Iterator it6 = AppState.seriesCategories.iterator();
                while (true) {
                    if (it6.hasNext()) {
                        Object next6 = it6.next();
                        Category category8 = (Category) next6;
                        Regex adultFilterConfig6 = TextMatcher.NON_ALNUM;
                        if (TextMatcher.matchesAnyTerm(category8.getCategoryName(), CollectionsKt.listOf(new String[]{"Dorama", "Coreano"}))) {
                            category2 = (Category) next6;
                            break;
                        }
                    } else {
                        category2 = null;
                        break;
                    }
                }
                Intent intent11 = new Intent(context12, SeriesCategoryActivity.class);
                if (category2 != null && (id2 = category2.getCategoryId()) != null) {
                    str = id2;
                }
                intent11.putExtra("CATEGORY_ID", str);
                String name5 = category2 != null ? category2.getCategoryName() : null;
                if (name5 == null) {
                    name5 = "Doramas";
                }
                intent11.putExtra("CATEGORY_NAME", name5);
                context12.startActivity(intent11);
                return;
            // Same extras as code 4 plus IS_ANIME, giving the anime category list with the general
            // title.
            case 19:
                Context context13 = this.activity;
                ExoPlayer appLog16 = MainActivity.player;
                Intent intent12 = new Intent(context13, SeriesCategoryActivity.class);
                intent12.putExtra("CATEGORY_ID", "0");
                intent12.putExtra("CATEGORY_NAME", "Categorias");
                intent12.putExtra("IS_ANIME", true);
                context13.startActivity(intent12);
                return;
            // Runs only when a library load has not yet been started and both the server and user
            // name are non-blank; otherwise the click is silently ignored.
            case 20:
                MainActivity mainActivity6 = this.activity;
                if (!mainActivity6.retroLoaded && !StringsKt.isBlank(mainActivity6.dnsServer) && !StringsKt.isBlank(mainActivity6.username)) {
                    // The flag is set first so that a second click during the load fails the guard
                    // above and starts no second load.
                    mainActivity6.retroLoaded = true;
                    mainActivity6.findViewById(R.id.iv_reload).setEnabled(false);
                    // A pending tab-load callback is taken off the handler and the field is
                    // cleared, so that callback cannot run alongside the reload that is about to
                    // start.
                    Runnable runnable = mainActivity6.tabLoadRunnable;
                    if (runnable != null) {
                        mainActivity6.mainHandler.removeCallbacks(runnable);
                    }
                    mainActivity6.tabLoadRunnable = null;
                    TextView textView7 = mainActivity6.tvTabLoadingMessage;
                    if (textView7 == null) {
                        // Throws when the message view was never bound; retroLoaded and the
                        // disabled reload button have already been changed by then.
                        Intrinsics.throwUninitializedPropertyAccessException("tvTabLoadingMessage");
                        throw null;
                    }
                    textView7.setText("Atualizando biblioteca...");
                    View view = mainActivity6.tabLoadingOverlay;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabLoadingOverlay");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    // The load coroutine runs in the activity's lifecycle scope, which is
                    // cancelled when the activity is destroyed; the overlay shown above remains
                    // visible until other code hides it.
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity6), null, new ContentLoadCoroutine(mainActivity6, null, 15), 3);
                    return;
                }
                return;
            case 21:
                Context context14 = this.activity;
                ExoPlayer appLog17 = MainActivity.player;
                context14.startActivity(new Intent(context14, SearchActivity.class));
                return;
            case 22:
                Context context15 = this.activity;
                ExoPlayer appLog18 = MainActivity.player;
                context15.startActivity(new Intent(context15, HistoryActivity.class));
                return;
            case 23:
                MainActivity mainActivity7 = this.activity;
                ExoPlayer appLog19 = MainActivity.player;
                // A null, empty or whitespace-only message counts as no message: the user gets a
                // toast and the badge is hidden.
                String str3 = AppState.message;
                if (str3 == null || StringsKt.isBlank(str3)) {
                    Toast.makeText(mainActivity7, "Nenhuma mensagem nova", Toast.LENGTH_SHORT).show();
                    View view2 = mainActivity7.notificationBadge;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationBadge");
                        throw null;
                    }
                } else {
                    View inflate = LayoutInflater.from(mainActivity7).inflate(R.layout.layout_dialog_message, (ViewGroup) null);
                    AlertDialog create = new AlertDialog.Builder(mainActivity7, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate).create();
                    TextView textView8 = (TextView) inflate.findViewById(R.id.tv_dialog_message);
                    // Surrounding whitespace is trimmed before display, and the trimmed text is
                    // what gets parsed or shown.
                    String trimmed = StringsKt.trim(str3).toString();
                    CharSequence messageText = trimmed;
                    try {
                        // Text is parsed as HTML only when it has both a '<' and a '>'; for
                        // example "<b>Hi</b>" is shown formatted, while "a > b" has no '<' and is
                        // shown as it is.
                        if (StringsKt.contains(messageText, '<', false) && StringsKt.contains(messageText, '>', false)) {
                            messageText = HtmlCompat.fromHtml(trimmed, HtmlCompat.FROM_HTML_MODE_LEGACY);
                        }
                    } catch (Exception e) {
                        // fall back to the plain text
                    }
                    textView8.setText(messageText);
                    Button button = (Button) inflate.findViewById(R.id.btn_dialog_close);
                    // The close listener is set up before show() so the button works from the
                    // first frame.
                    button.setOnClickListener(new CloseRenewListener(create, 2));
                    create.show();
                    // Focus is requested after show(), once the dialog's views are attached, so
                    // that key input starts on the close button.
                    button.requestFocus();
                    return;
                }
            case 24:
                final MainActivity mainActivity8 = this.activity;
                ExoPlayer appLog20 = MainActivity.player;
                View inflate2 = LayoutInflater.from(mainActivity8).inflate(R.layout.layout_profile_dialog, (ViewGroup) null);
                final AlertDialog create2 = new AlertDialog.Builder(mainActivity8, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate2).create();
                ((TextView) inflate2.findViewById(R.id.tv_profile_user)).setText(mainActivity8.username);
                ((TextView) inflate2.findViewById(R.id.tv_profile_mac)).setText(DeviceIds.getMacAddress(mainActivity8));
                TextView textView9 = (TextView) inflate2.findViewById(R.id.tv_profile_expiry);
                // Reads from the same preferences file twice through two handles; both point to
                // XTREAM_PREFS.
                SharedPreferences sharedPreferences = mainActivity8.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                String string = sharedPreferences.getString("USER_STATUS", "Active");
                String string2 = sharedPreferences.getString("USER_EXP_DATE", "");
                // An "Expired" status wins over any date; otherwise a missing or blank date gives
                // the active-plan text, and any other value goes through
                // MainActivity.formatEpochDate.
                textView9.setText(Intrinsics.areEqual(string, "Expired") ? "Plano expirado" : (string2 == null || StringsKt.isBlank(string2)) ? "Plano ativo" : MainActivity.formatEpochDate(string2));
                // These two views are found by tag, not id, so either may be null; each use below
                // is null-checked, and the possibly null views are passed on to refresh as they
                // are.
                TextView textView10 = (TextView) inflate2.findViewWithTag("playlist_count");
                TextView textView11 = (TextView) inflate2.findViewWithTag("playlist_current");
                SharedPreferences sharedPreferences2 = mainActivity8.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                // A missing count reads as 1, and a stored count of 0 or below is raised to 1, so
                // for example a stored -3 shows "1".
                int i6 = sharedPreferences2.getInt("PLAYLIST_COUNT", 1);
                if (i6 <= 0) {
                    i6 = 1;
                }
                if (textView10 != null) {
                    textView10.setText(String.valueOf(i6));
                }
                // The current playlist name falls back to the user name both when the key is
                // missing and when the stored value is empty.
                String string3 = sharedPreferences2.getString("PLAYLIST_CURRENT", mainActivity8.username);
                if (string3 == null || string3.length() <= 0) {
                    string3 = mainActivity8.username;
                }
                if (textView11 != null) {
                    textView11.setText(string3);
                }
                // Refresh runs after the stored values are written into the views, so anything it
                // sets replaces the values shown above.
                PlaylistManager.refresh(mainActivity8, textView10, textView11);
                ((Button) inflate2.findViewById(R.id.btn_logout)).setOnClickListener(new DialogActionListener(create2, mainActivity8, 0));
                ((Button) inflate2.findViewById(R.id.btn_close_profile)).setOnClickListener(new CloseRenewListener(create2, 1));
                Button button2 = (Button) inflate2.findViewById(R.id.btn_log_on_mobile);
                // A new listener with code 2 is attached, so this button opens the playlist screen
                // through the branch above.
                button2.setOnClickListener(new ActionClickListener(mainActivity8, 2));
                Button button3 = (Button) inflate2.findViewById(R.id.btn_renew_profile);
                // The renew button is hidden but still given a listener, so it has a handler ready
                // if other code makes it visible.
                button3.setVisibility(View.GONE);
                button3.setOnClickListener(new DialogActionListener(create2, mainActivity8, 1));
                create2.show();
                button2.requestFocus();
                return;
            case 25:
                // Builds a resolver choice dialog by hand, using the same layout scheme as code 1,
                // with one focusable row per option and a round marker showing the current choice.
                final MainActivity mainActivity9 = this.activity;
                ExoPlayer appLog21 = MainActivity.player;
                float density2 = mainActivity9.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout2 = new LinearLayout(mainActivity9);
                linearLayout2.setOrientation(1);
                int i7 = (int) (24 * density2);
                int i8 = (int) (20 * density2);
                linearLayout2.setPadding(i7, i8, i7, i8);
                linearLayout2.setBackgroundColor(-15461356);
                TextView textView12 = new TextView(mainActivity9);
                textView12.setText("Configurar VPN / Link DNS");
                textView12.setTextColor(-1096636);
                textView12.setTextSize(20.0f);
                textView12.setTypeface(null, 1);
                int i9 = (int) (16 * density2);
                textView12.setPadding(0, 0, 0, i9);
                linearLayout2.addView(textView12);
                final AlertDialog create3 = new AlertDialog.Builder(mainActivity9, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout2).create();
                // When the service is not running the current choice is taken as "disabled",
                // whatever server was last active.
                String str4 = DnsVpnService.running ? DnsVpnService.activeDnsServer : "disabled";
                List dnsOptions = CollectionsKt.listOf(new DnsOption[]{new DnsOption("Desativado", "disabled", 0), new DnsOption("Google DNS (8.8.8.8)", "8.8.8.8", 1), new DnsOption("Cloudflare DNS (1.1.1.1)", "1.1.1.1", 2)});
                // Maps the current server to an option index; any value other than the two listed
                // servers, "disabled" included, gives index 0, so an unlisted server shows the
                // first row as selected.
                int i10 = str4.equals("8.8.8.8") ? 1 : str4.equals("1.1.1.1") ? 2 : 0;
                for (DnsOption dnsOption : (List<DnsOption>) dnsOptions) {
                    LinearLayout linearLayout3 = new LinearLayout(mainActivity9);
                    linearLayout3.setOrientation(0);
                    linearLayout3.setGravity(16);
                    linearLayout3.setFocusable(true);
                    linearLayout3.setClickable(true);
                    // Row padding and the corner radius are worked out again for each option; at
                    // density 2.0 the radius is 16 px and the bottom margin between rows is the
                    // same 16 px.
                    int i11 = (int) (12 * density2);
                    linearLayout3.setPadding(i9, i11, i9, i11);
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(-14277082);
                    float f = 8 * density2;
                    gradientDrawable2.setCornerRadius(f);
                    GradientDrawable gradientDrawable3 = new GradientDrawable();
                    gradientDrawable3.setColor(-1767148);
                    gradientDrawable3.setCornerRadius(f);
                    StateListDrawable stateListDrawable2 = new StateListDrawable();
                    stateListDrawable2.addState(new int[]{android.R.attr.state_focused}, gradientDrawable3);
                    stateListDrawable2.addState(new int[0], gradientDrawable2);
                    linearLayout3.setBackground(stateListDrawable2);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams2.setMargins(0, 0, 0, (int) f);
                    linearLayout3.setLayoutParams(layoutParams2);
                    // Exactly one row is marked, the one whose index equals the computed current
                    // index; the others get a hollow grey ring.
                    boolean selected = ((Number) dnsOption.index).intValue() == i10;
                    View view3 = new View(mainActivity9);
                    int i12 = (int) (18 * density2);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(i12, i12);
                    layoutParams3.rightMargin = i11;
                    view3.setLayoutParams(layoutParams3);
                    GradientDrawable gradientDrawable4 = new GradientDrawable();
                    gradientDrawable4.setShape(1);
                    if (selected) {
                        gradientDrawable4.setColor(-1096636);
                        gradientDrawable4.setStroke((int) (3 * density2), -1);
                    } else {
                        gradientDrawable4.setColor(0);
                        gradientDrawable4.setStroke((int) (2 * density2), -7829368);
                    }
                    view3.setBackground(gradientDrawable4);
                    linearLayout3.addView(view3);
                    TextView textView13 = new TextView(mainActivity9);
                    textView13.setText((CharSequence) dnsOption.label);
                    textView13.setTextColor(-1);
                    textView13.setTextSize(15.0f);
                    linearLayout3.addView(textView13);
                    // Each row gets its own listener holding the dialog and its option, so a click
                    // knows which option was picked and which dialog it came from.
                    linearLayout3.setOnClickListener(new ActionClickListener2(create3, dnsOption, mainActivity9, mainActivity9, 1));
                    linearLayout2.addView(linearLayout3);
                }
                TextView textView14 = new TextView(mainActivity9);
                textView14.setText("Fechar");
                textView14.setTextColor(-1096636);
                textView14.setTextSize(14.0f);
                textView14.setTypeface(null, 1);
                textView14.setGravity(17);
                textView14.setFocusable(true);
                textView14.setClickable(true);
                // The close control repeats the style of code 1's but with an 8 dp top margin in
                // place of 10 dp.
                int i13 = (int) (10 * density2);
                textView14.setPadding(i9, i13, i9, i13);
                GradientDrawable gradientDrawable5 = new GradientDrawable();
                gradientDrawable5.setColor(586105924);
                gradientDrawable5.setCornerRadius(4 * density2);
                ColorDrawable colorDrawable2 = new ColorDrawable(0);
                StateListDrawable stateListDrawable3 = new StateListDrawable();
                stateListDrawable3.addState(new int[]{android.R.attr.state_focused}, gradientDrawable5);
                stateListDrawable3.addState(new int[0], colorDrawable2);
                textView14.setBackground(stateListDrawable3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams4.gravity = Gravity.END;
                layoutParams4.topMargin = (int) (8 * density2);
                textView14.setLayoutParams(layoutParams4);
                textView14.setOnClickListener(new CloseRenewListener(create3, 3));
                linearLayout2.addView(textView14);
                create3.show();
                // As in code 1, the window is sized after show(); the width is 340 dp and the
                // height wraps the rows.
                Window window2 = create3.getWindow();
                if (window2 != null) {
                    window2.setLayout((int) (340 * density2), -2);
                    window2.setGravity(17);
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;
            case 26:
                MainActivity mainActivity10 = this.activity;
                ExoPlayer appLog22 = MainActivity.player;
                View inflate3 = LayoutInflater.from(mainActivity10).inflate(R.layout.layout_dialog_support_whatsapp, (ViewGroup) null);
                AlertDialog create4 = new AlertDialog.Builder(mainActivity10, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate3).create();
                ImageView imageView = (ImageView) inflate3.findViewById(R.id.iv_support_qr);
                TextView textView15 = (TextView) inflate3.findViewById(R.id.tv_support_whatsapp);
                Button button4 = (Button) inflate3.findViewById(R.id.btn_close_support);
                button4.setOnClickListener(new CloseRenewListener(create4, 11));
                // A null or whitespace-only support number counts as not configured and shows the
                // placeholder text and the system alert icon.
                String str5 = AppState.supportWhatsapp;
                String number;
                if (str5 == null || (number = StringsKt.trim(str5).toString()) == null) {
                    number = "";
                }
                if (number.length() > 0) {
                    textView15.setText("WhatsApp: ".concat(number));
                    // Every non-digit is stripped before the fixed link base is prepended; for
                    // example "+1 (234) 567" becomes "1234567".
                    Pattern compile = Pattern.compile("[^0-9]");
                    String digits = compile.matcher(number).replaceAll("");
                    Bitmap qrBitmap = MainActivity.createQrBitmap("https://wa.me/".concat(digits));
                    // When no bitmap comes back, the image view keeps whatever image the layout
                    // gave it.
                    if (qrBitmap != null) {
                        imageView.setImageBitmap(qrBitmap);
                    }
                } else {
                    textView15.setText("WhatsApp: Não configurado");
                    imageView.setImageResource(android.R.drawable.ic_dialog_alert);
                }
                create4.show();
                // Focus goes to the close button only after show(), as in code 23.
                button4.requestFocus();
                return;
            case 27:
                // Opens the settings screen with no extras.
                Context context16 = this.activity;
                ExoPlayer appLog23 = MainActivity.player;
                context16.startActivity(new Intent(context16, SettingsActivity.class));
                return;
            // Handles every code not listed above: when requiresConfirmation returns true the
            // action is handed to showConfirmation with a MainActivityTask, and otherwise the
            // online rooms screen is started at once.
            default:
                MainActivity mainActivity11 = this.activity;
                ExoPlayer appLog24 = MainActivity.player;
                if (CoroutineUtils.requiresConfirmation(mainActivity11)) {
                    CoroutineUtils.showConfirmation(mainActivity11, new MainActivityTask(mainActivity11, 1));
                    return;
                } else {
                    mainActivity11.startActivity(new Intent(mainActivity11, OnlineRoomsActivity.class));
                    return;
                }
        }
    }
}
