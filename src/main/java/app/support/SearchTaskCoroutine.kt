package app.support

import com.lanvefen.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * One search of the local catalogue: the query and every name are compared by normalizeKey, and
 * movies, series and live channels whose name contains the query become results, in that order.
 * An empty query lists nothing. The results replace the screen's list on the main thread.
 */
class SearchTaskCoroutine(
    val query: String,
    val activity: SearchActivity,
    val completion: Continuation<*>?
) : suspend (CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val key = TextMatcher.normalizeKey(query)
        // Matching runs on the Default dispatcher. The lines after the block run back on the
        // caller's context, where the views are touched.
        val found = withContext(Dispatchers.Default) {
            val items = ArrayList<SearchActivity.SearchItem>()
            // A query whose key is empty gives zero results, and the screen shows "0 resultados".
            if (key.isNotEmpty()) {
                for (vod in AppState.vodStreams) {
                    // Movies and series without a name are skipped.
                    val name = vod.name ?: continue
                    if (TextMatcher.normalizeKey(name).contains(key)) {
                        items.add(SearchActivity.SearchItem(vod.streamId, name, vod.streamIcon, ItemType.MOVIE, vod.containerExtension, vod.categoryId))
                    }
                }
                for (series in AppState.seriesStreams) {
                    val name = series.name ?: continue
                    if (TextMatcher.normalizeKey(name).contains(key)) {
                        items.add(SearchActivity.SearchItem(series.seriesId, name, series.cover, ItemType.SERIES, null, series.categoryId))
                    }
                }
                for (live in AppState.liveStreams) {
                    if (TextMatcher.normalizeKey(live.name).contains(key)) {
                        items.add(SearchActivity.SearchItem(live.streamId, live.name, live.streamIcon, ItemType.LIVE, null, live.categoryId))
                    }
                }
            }
            items
        }
        // results gets its own copy of the items, while the adapter keeps found itself.
        activity.results.clear()
        activity.results.addAll(found)
        activity.rvResults.adapter = SearchResultsAdapter(activity, found)
        activity.tvTotalResults.text = "${found.size} resultados"
    }
}
