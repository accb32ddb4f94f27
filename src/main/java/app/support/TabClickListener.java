/*
 * Switches MainActivity to the content of the clicked category tab, chosen by the clicked view's
 * id. Football, retro, movies, series, kids and anime share one path: store selectedTabId, call
 * hideAllGrids, show that tab's grid, pause MainActivity.player, bind content already loaded or
 * launch a ContentLoadCoroutine, move focus to the tab's first control unless adultGateOpen is
 * set, and highlight the tab. Highlights and explore show the main grid instead, and live starts
 * the player on first selection or opens the current live stream when clicked again. All state
 * lives on the activity; this listener holds only the views it was built with.
 */
package app.support;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;
import android.view.View;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import java.util.Collections;
import java.util.List;

public final class TabClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * Tab views kept only to be passed to highlightCategory in the matching branch; the kids tab
     * is a plain View.
     */
    public final TextView footballTab;
    public final TextView retroTab;
    public final TextView moviesTab;
    public final TextView seriesTab;
    public final TextView highlightsTab;
    public final View kidsTab;
    public final TextView animeTab;
    public final TextView exploreTab;
    public final TextView liveTab;

    public TabClickListener(MainActivity activity, TextView footballTab, TextView retroTab, TextView moviesTab, TextView seriesTab, TextView highlightsTab, View kidsTab, TextView animeTab, TextView exploreTab, TextView liveTab) {
        this.activity = activity;
        this.footballTab = footballTab;
        this.retroTab = retroTab;
        this.moviesTab = moviesTab;
        this.seriesTab = seriesTab;
        this.highlightsTab = highlightsTab;
        this.kidsTab = kidsTab;
        this.animeTab = animeTab;
        this.exploreTab = exploreTab;
        this.liveTab = liveTab;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        TextView footballTab = this.footballTab;
        TextView retroTab = this.retroTab;
        TextView moviesTab = this.moviesTab;
        TextView seriesTab = this.seriesTab;
        TextView highlightsTab = this.highlightsTab;
        View kidsTab = this.kidsTab;
        TextView animeTab = this.animeTab;
        TextView exploreTab = this.exploreTab;
        TextView liveTab = this.liveTab;

        ExoPlayer player = MainActivity.player;
        int id = view.getId();
        // Every click except on the live tab clears adultAuthorized before its branch runs; a live
        // click keeps the current value.
        if (id != R.id.tab_live) {
            activity.adultAuthorized = false;
        }

        if (id == R.id.tab_football) {
            activity.selectedTabId = R.id.tab_football;
            // footballGrid is made visible only after hideAllGrids has run, so nothing in that
            // call undoes it.
            activity.hideAllGrids();
            View view2 = activity.footballGrid;
            // A null footballGrid throws an uninitialized-property exception naming it, after
            // selectedTabId has already changed and hideAllGrids has run; the other grid branches
            // behave the same way.
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                // Playback is paused, not released, and only when a player exists; the same step
                // repeats in each grid branch.
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }
                // The tomorrow filter is hidden every time football opens, before the fixtures
                // load.
                TextView btnFilterTomorrow = (TextView) activity.findViewById(R.id.btn_filter_tomorrow);
                if (btnFilterTomorrow != null) {
                    btnFilterTomorrow.setVisibility(View.GONE);
                }
                // Unlike the tabs with a loaded flag, football loads its fixtures on every visit.
                activity.loadFootballFixtures();
                // With adultGateOpen false, focus moves to btn_filter_all; when it is true, focus
                // stays where it was.
                if (!activity.adultGateOpen) {
                    View btnFilterAll = activity.findViewById(R.id.btn_filter_all);
                    if (btnFilterAll != null) {
                        btnFilterAll.requestFocus();
                    }
                }
                // getClass() is a null check: a missing tab view throws NullPointerException
                // before highlightCategory is called.
                footballTab.getClass();
                activity.highlightCategory(footballTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("footballGrid");
            throw null;
        } else if (id == R.id.tab_live) {
            // A first click on live selects it, passes a loading message to scheduleCategoryFilter
            // and starts the player; clicking it again while selected opens currentLiveStream
            // instead, unless adultGateOpen is set or there is no stream.
            if (activity.selectedTabId != R.id.tab_live) {
                activity.selectedTabId = R.id.tab_live;
                activity.scheduleCategoryFilter("Carregando TV ao vivo...");

                // hideTabLoading runs in finally, so it is called even when initPlayer or
                // highlightCategory throws.
                try {
                    activity.initPlayer();
                    liveTab.getClass();
                    activity.highlightCategory(liveTab);
                } finally {
                    activity.hideTabLoading();
                }
            } else {
                boolean isGateOpen = activity.adultGateOpen;
                if (!isGateOpen) {
                    LiveStream currentLive = MainActivity.currentLiveStream;
                    if (currentLive != null) {
                        activity.openTvPlayer(currentLive);
                    }
                }
            }
        } else if (id == R.id.tab_retro) {
            activity.selectedTabId = R.id.tab_retro;
            activity.hideAllGrids();
            View view3 = activity.retroGrid;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }
                // Retro also loads on every visit, with no loaded flag, and then focuses
                // btn_retro_filter_all.
                activity.loadRetroGames();
                if (!activity.adultGateOpen) {
                    View btnRetroAll = activity.findViewById(R.id.btn_retro_filter_all);
                    if (btnRetroAll != null) {
                        btnRetroAll.requestFocus();
                    }
                }
                retroTab.getClass();
                activity.highlightCategory(retroTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("retroGrid");
            throw null;
        } else if (id == R.id.tab_movies) {
            activity.selectedTabId = R.id.tab_movies;
            activity.hideAllGrids();
            View view4 = activity.moviesGrid;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }

                // moviesLoaded chooses between binding now and launching a ContentLoadCoroutine on
                // the activity's lifecycle scope; each tab passes its own third argument: 13
                // movies, 14 series, 12 kids, 11 anime, 9 highlights, 10 explore.
                if (activity.moviesLoaded) {
                    activity.bindMoviesSpotlight();
                } else {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 13), 3);
                }

                if (!activity.adultGateOpen) {
                    View cardBanner = activity.findViewById(R.id.card_banner);
                    if (cardBanner != null) {
                        cardBanner.requestFocus();
                    }
                }
                moviesTab.getClass();
                activity.highlightCategory(moviesTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("moviesGrid");
            throw null;
        } else if (id == R.id.tab_series) {
            activity.selectedTabId = R.id.tab_series;
            activity.hideAllGrids();
            View view5 = activity.seriesGrid;
            if (view5 != null) {
                view5.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }

                if (activity.seriesLoaded) {
                    activity.bindSeriesSpotlight();
                } else {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 14), 3);
                }

                if (!activity.adultGateOpen) {
                    View cardSeriesBanner = activity.findViewById(R.id.card_series_banner);
                    if (cardSeriesBanner != null) {
                        cardSeriesBanner.requestFocus();
                    }
                }
                seriesTab.getClass();
                activity.highlightCategory(seriesTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("seriesGrid");
            throw null;
        } else if (id == R.id.tab_highlights) {
            activity.selectedTabId = R.id.tab_highlights;
            // Highlights and explore call showMainGrid instead of hideAllGrids, and neither pauses
            // the player nor moves focus.
            activity.showMainGrid();
            highlightsTab.getClass();
            activity.highlightCategory(highlightsTab);

            boolean isBannerInit = activity.bannerInitialized;
            // Rotation restarts directly once bannerInitialized is set; before that, a
            // ContentLoadCoroutine is launched instead.
            if (isBannerInit) {
                activity.startBannerRotation();
            } else {
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 9), 3);
            }
        } else if (id == R.id.tab_kids_container) {
            activity.selectedTabId = R.id.tab_kids_container;
            activity.hideAllGrids();
            View view6 = activity.kidsGrid;
            if (view6 != null) {
                view6.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }

                // On a repeat visit the kids list is copied, shuffled and stored back, so
                // bindKidsGrid shows a new order each time, e.g. A, B, C may come back as C, A, B;
                // an empty list skips the shuffle and is bound as is.
                if (activity.kidsLoaded) {
                    if (!activity.kidsItems.isEmpty()) {
                        List kidsList = activity.kidsItems;
                        kidsList.getClass();
                        List copiedList = CollectionUtils.toMutableList(kidsList);
                        Collections.shuffle(copiedList);
                        activity.kidsItems = copiedList;
                    }
                    activity.bindKidsGrid();
                } else {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 12), 3);
                }

                if (!activity.adultGateOpen) {
                    View cardKidsMain = activity.findViewById(R.id.card_kids_main);
                    if (cardKidsMain != null) {
                        cardKidsMain.requestFocus();
                    }
                }
                kidsTab.getClass();
                activity.highlightCategory(kidsTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("kidsGrid");
            throw null;
        } else if (id == R.id.tab_anime) {
            activity.selectedTabId = R.id.tab_anime;
            activity.hideAllGrids();
            View view7 = activity.animeGrid;
            if (view7 != null) {
                view7.setVisibility(View.VISIBLE);
                ExoPlayer appLog = MainActivity.player;
                if (appLog != null) {
                    appLog.setPlayWhenReady(false);
                }

                // Anime reuses bindHighlights when animeLoaded is set.
                if (activity.animeLoaded) {
                    activity.bindHighlights();
                } else {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 11), 3);
                }

                if (!activity.adultGateOpen) {
                    View cardAnimeBanner = activity.findViewById(R.id.card_anime_banner);
                    if (cardAnimeBanner != null) {
                        cardAnimeBanner.requestFocus();
                    }
                }
                animeTab.getClass();
                activity.highlightCategory(animeTab);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("animeGrid");
            throw null;
        } else if (id == R.id.tab_explore) {
            activity.selectedTabId = R.id.tab_explore;
            activity.showMainGrid();
            exploreTab.getClass();
            activity.highlightCategory(exploreTab);

            boolean isKidsLoaded = activity.kidsCardsLoaded;
            if (isKidsLoaded) {
                activity.bindKidsCards();
            } else {
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ContentLoadCoroutine(activity, null, 10), 3);
            }
        }
    }
}
