package app.support

import com.google.gson.reflect.TypeToken
import com.lanvefen.CfcGame
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the full-games feed: the untyped JSON body is read as a list of CfcGame and turned
 * into fixtures for the listener; anything unreadable gives null.
 */
class GamesCallback(val listener: FixturesCallback, val repository: ContentRepository) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val body = if (response.isSuccessful) response.body() else null
        val games: List<CfcGame>? = try {
            // The body is untyped, so it is written back to JSON and parsed again as a list of
            // CfcGame.
            if (body == null) null else repository.gson.fromJson<List<CfcGame>>(repository.gson.toJson(body), object : TypeToken<List<CfcGame>>() {}.type)
        } catch (e: Exception) {
            e.message
            null
        }
        // Null covers every failure here: an error status, an empty body, or a wrong shape.
        listener.onFixturesLoaded(if (games != null) ContentRepository.buildFixtures(games) else null)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        t.message
        // Network errors reach the listener as the same null.
        listener.onFixturesLoaded(null)
    }
}
