package app.support

import com.lanvefen.SeriesStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the full series list: a successful list replaces the stored series, then the
 * category is picked from it as SeriesFilterTask does. A failure gives null.
 */
class SeriesListCallback(
    val categoryId: String,
    val categoryName: String,
    val listener: ChannelListener,
    val repository: ContentRepository,
    val serverUrl: String,
    val username: String,
    val password: String
) : Callback<List<SeriesStream>> {

    override fun onResponse(call: Call<List<SeriesStream>>, response: Response<List<SeriesStream>>) {
        // An error status or an empty body is treated like a failure: the listener gets null.
        val body = if (response.isSuccessful) response.body() else null
        if (body == null) {
            listener.invoke(null)
            return
        }
        // Stored before the filter thread starts so that the task reads this list.
        AppState.seriesStreams = body
        Thread(SeriesFilterTask(categoryId, categoryName, listener, 0)).start()
    }

    override fun onFailure(call: Call<List<SeriesStream>>, t: Throwable) {
        t.message
        listener.invoke(null)
    }
}
