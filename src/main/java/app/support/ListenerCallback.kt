package app.support

import com.lanvefen.CfcGame
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that hands the reply body to the listener, or null when the call failed or
 * the server answered with an error. Built with a repository (the fixtures call), the body is a
 * list of CfcGame turned into fixtures first.
 */
class ListenerCallback<T> private constructor(
    val listener: ChannelListener,
    val kind: Int,
    val repository: ContentRepository?
) : Callback<T> {

    constructor(listener: ChannelListener, kind: Int) : this(listener, kind, null)

    constructor(listener: ChannelListener, repository: ContentRepository) : this(listener, -1, repository)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // An error status gives null, the same value a network failure gives, so the listener
        // cannot tell the two apart.
        val body = if (response.isSuccessful) response.body() else null
        if (repository != null) {
            @Suppress("UNCHECKED_CAST")
            val games = body as? List<CfcGame>
            // The repository only selects fixture mode; the conversion is the static
            // buildFixtures.
            listener.invoke(if (games != null) ContentRepository.buildFixtures(games) else null)
            return
        }
        listener.invoke(body)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        t.message
        // A failed call still reaches the listener, as null.
        listener.invoke(null)
    }
}
