package app.support

import android.content.Context
import com.lanvefen.VodStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of one movie category: the list goes to the listener. When the category call fails or
 * comes back empty, the full list is asked once and filtered by category here.
 */
class VodListCallback(
    val categoryId: String,
    val listener: ChannelListener,
    val repository: ContentRepository,
    val context: Context,
    val serverUrl: String,
    val username: String,
    val password: String
) : Callback<List<VodStream>> {

    override fun onResponse(call: Call<List<VodStream>>, response: Response<List<VodStream>>) {
        // A failed HTTP status counts the same as an empty body.
        val body = if (response.isSuccessful) response.body() else null
        // Category "0" gets no full-list fallback, even when empty or null.
        if (body.isNullOrEmpty() && categoryId != "0") {
            fetchAllAndFilter()
            return
        }
        // The body can be null here only when categoryId is "0".
        listener.invoke(body)
    }

    override fun onFailure(call: Call<List<VodStream>>, t: Throwable) {
        t.message
        // Same fallback as an empty reply; category "0" gets null.
        if (categoryId != "0") fetchAllAndFilter() else listener.invoke(null)
    }

    /**
     * Its own failure or bad status goes to the listener as null, with no further retry.
     */
    fun fetchAllAndFilter() {
        repository.apiFactory.xtreamService(serverUrl).getVodStreams(username, password, "get_vod_streams", null).enqueue(object : Callback<List<VodStream>> {
            override fun onResponse(call: Call<List<VodStream>>, response: Response<List<VodStream>>) {
                val all = if (response.isSuccessful) response.body() else null
                // Compares categoryId as strings; a failed reply gives null, not an empty list.
                listener.invoke(all?.filter { it.categoryId == categoryId })
            }

            override fun onFailure(call: Call<List<VodStream>>, t: Throwable) {
                t.message
                listener.invoke(null)
            }
        })
    }
}
