package app.support

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the panel calls: a successful body goes to the listener. An HTTP error is first
 * given to the repository's handleAuthFailure (revoked session on 403 or a revocation message),
 * then the listener gets null; a network failure only gives null.
 */
class PanelCallback<T>(
    val repository: ContentRepository,
    val context: Context,
    val listener: ChannelListener?,
    val kind: Int
) : Callback<T> {

    constructor(context: Context, listener: ChannelListener?, repository: ContentRepository) : this(repository, context, listener, 1)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            listener?.invoke(response.body())
            return
        }
        val message = try {
            // Reading the error body can throw; then, or when there is no body, the HTTP status
            // message is used.
            response.errorBody()?.string() ?: response.message()
        } catch (e: Exception) {
            response.message()
        }
        // Auth handling runs before the listener hears of the failure, with an empty string in
        // place of null.
        repository.handleAuthFailure(context, response.code(), message ?: "")
        listener?.invoke(null)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        t.message
        // A network failure skips auth handling and only reports null.
        listener?.invoke(null)
    }
}
