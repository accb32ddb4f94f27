@file:JvmName("ChannelListLoader")

package app.support

import android.content.Context
import com.lanvefen.Category
import com.lanvefen.LiveStream
import com.lanvefen.TvPlayerActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Starts loadChannels on the IO dispatcher in the activity's lifecycle scope; the returned job
// lets the caller cancel a load that a newer query replaces.
fun launch(activity: TvPlayerActivity, query: String, categoryId: String): Job =
    activity.lifecycleScope.launch(Dispatchers.IO) { activity.loadChannels(query, categoryId) }

// Carrega a lista de canais: favoritos ("-1"), todos ("0") ou uma categoria,
// com filtro adulto, busca por nome e "agrupar duplicados"; depois entrega a
// lista e o título na thread principal.
suspend fun TvPlayerActivity.loadChannels(query: String, queryTxt: String) {
    val searching = query.isNotEmpty()
    // Pequena espera para a busca não disparar a cada tecla.
    if (searching) {
        delay(120L)
    }
    val prefs = this.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
    val showAdult = prefs.getBoolean("SHOW_ADULT_CHANNELS", false)

    val categoryMap = java.util.LinkedHashMap<String?, String?>()
    // Ids map to names only here; streams keep just the categoryId, so the adult filter has to go
    // through this map.
    for (cat in allCategories) categoryMap[cat.categoryId] = cat.categoryName
    // Added after the server categories, so an extra category with the same id overrides the
    // server name when titles and adult checks look it up.
    for (cat in ExtraCategories.list as List<Category>) categoryMap[cat.categoryId] = cat.categoryName

    var baseList: List<LiveStream> = allStreams
    if (queryTxt == "-1") {
        baseList = AppContainer.filterFavorites(this, baseList)
        if (!showAdult) {
            baseList = baseList.filter {
                // A stream whose category is unknown gets an empty name and is checked as that, so
                // it is not dropped just for lacking a category.
                val name = categoryMap.get(it.categoryId) ?: ""
                !TextMatcher.isAdultName(name)
            }
        }
    } else if (queryTxt == "0") {
        if (!showAdult) {
            baseList = baseList.filter {
                val name = categoryMap.get(it.categoryId) ?: ""
                !TextMatcher.isAdultName(name)
            }
        }
    } else {
        // A specific category skips the adult filter entirely: choosing it shows its channels even
        // when SHOW_ADULT_CHANNELS is off.
        val sel = queryTxt
        baseList = baseList.filter { it.categoryId == sel }
    }

    val filteredList = if (!searching) { baseList } else {
        val term = query
        baseList.filter {
            val name = it.name
            // Case-insensitive substring match; streams with no name never match a search.
            name != null && name.contains(term, true)
        }
    }

    var finalList = if (prefs.getBoolean("GROUP_DUPLICATES", false)) {
        TextMatcher.groupAlternativeStreams(ArrayList(filteredList)) as List<LiveStream>
    } else {
        filteredList
    }

    val title: String
    if (queryTxt == "-1") {
        if (!searching) title = "Favoritos"
        else title = "Busca em Favoritos: " + query
    } else if (queryTxt == "0") {
        if (!searching) title = "Todos os Canais"
        else title = "Busca: " + query
    } else {
        var catName = categoryMap.get(queryTxt)
        // An id not found in either list falls back to a generic title instead of showing null.
        if (catName == null) { catName = "Canais" }
        if (!searching) title = catName
        else title = "Busca em " + catName + ": " + query
    }
    // The list is built off the main thread; only the UI update switches to Main.
    withContext(Dispatchers.Main) {
        showChannels(title, finalList)
    }
}
