package app.support

import android.content.Context
import android.content.Intent
import com.lanvefen.BlockedActivity

/**
 * Posted on the main thread when the panel revoked the session: opens the blocked screen, as a
 * new task, with the server's message.
 */
class SessionRevokedTask(val message: String, val context: Context) : Runnable {

    override fun run() {
        val intent = Intent(context, BlockedActivity::class.java)
        // The flags are assigned, not added, so these are the only flags the intent carries.
        intent.flags = 335577088
        intent.putExtra("EXTRA_MESSAGE", message)
        context.startActivity(intent)
    }
}
