/*
 * Runnable that loads a series list into SeriesCategoryActivity in two steps chosen by mode. The
 * default step, mode 2 from the three-argument constructor, optionally filters the list with
 * TextMatcher and posts a mode 1 updater with the result to the UI thread. Modes 0 and 1 hide the
 * progress bar, set a SportsContentAdapter on the list, and write the item count with a label.
 * Reading a view field that is still null throws through Intrinsics right there.
 */
package app.support;

import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SeriesCategoryUpdater implements Runnable {
    public final int mode;
    public final SeriesCategoryActivity activity;
    public final List<SeriesStream> items;
    public final boolean adultFilter;

    public SeriesCategoryUpdater(boolean z, List<SeriesStream> list, SeriesCategoryActivity seriesCategoryActivity) {
        // This constructor always starts at the filtering step; the four-argument one lets the
        // caller pick the mode.
        this.mode = 2;
        this.adultFilter = z;
        this.items = list;
        this.activity = seriesCategoryActivity;
    }

    @Override
    public final void run() {
        String str;
        int i = this.mode;
        SeriesCategoryActivity seriesCategoryActivity = this.activity;
        List<SeriesStream> list = this.items;
        boolean z = this.adultFilter;
        switch (i) {
            case 0:
            case 1:
                View progressBar = seriesCategoryActivity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                RecyclerView rvSeries = seriesCategoryActivity.rvSeries;
                if (rvSeries == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvSeries");
                    throw null;
                }
                rvSeries.setAdapter(new SportsContentAdapter(seriesCategoryActivity, list));
                // The label follows the same flag that drove filtering. It is "animes" when the
                // flag is set, "itens" when the path text matches XXX, Adulto or Adultos, and
                // "séries" otherwise. For example, 12 items with the flag clear and an unmatched
                // path show "12 séries".
                if (z) {
                    str = "animes";
                } else {
                    TextView tvPath = seriesCategoryActivity.tvPath;
                    if (tvPath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                        throw null;
                    }
                    str = TextMatcher.matchesAnyTerm(tvPath.getText().toString(), CollectionsKt.listOf(new String[]{"XXX", "Adulto", "Adultos"})) ? "itens" : "séries";
                }
                TextView tvSeriesCount = seriesCategoryActivity.tvCount;
                if (tvSeriesCount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSeriesCount");
                    throw null;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(list.size());
                sb.append(' ');
                sb.append(str);
                tvSeriesCount.setText(sb.toString());
                return;
            default:
                // Keeps only series accepted by isAnimeSeries against the category ids collected
                // from AppState.seriesCategories. The result goes into a new list, so the passed list is
                // not modified.
                if (z) {
                    // Category ids are collected from AppState.seriesCategories each time this
                    // runs, so they reflect the categories loaded at that moment.
                    List categories = AppState.seriesCategories;
                    Set collectAnimeCategoryIds = TextMatcher.collectAnimeCategoryIds(categories);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : list) {
                        if (TextMatcher.isAnimeSeries((SeriesStream) obj, collectAnimeCategoryIds)) {
                            arrayList.add(obj);
                        }
                    }
                    list = arrayList;
                }
                // Passes the flag along so the display step picks the matching label.
                seriesCategoryActivity.runOnUiThread(new SeriesCategoryUpdater(seriesCategoryActivity, list, z, 1));
                return;
        }
    }

    public SeriesCategoryUpdater(SeriesCategoryActivity seriesCategoryActivity, List list, boolean z, int i) {
        this.mode = i;
        this.activity = seriesCategoryActivity;
        this.items = list;
        this.adultFilter = z;
    }
}
