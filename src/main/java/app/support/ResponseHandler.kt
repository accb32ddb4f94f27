/*
 * Routes one callback result to one of five behaviours, chosen by the kind fixed at construction.
 * Kind 0 turns a MacResponse into an account status word, saves it with any billing fields in
 * shared preferences, and invokes the dialog producer when the status changed. Kind 1 merges API
 * fixtures into a preloaded list and passes the merged list to the FixturesCallback. The remaining
 * kinds post a runnable carrying the result onto the held activity's UI thread. The three fields
 * are set once in a constructor and only read by invoke.
 */
package app.support

import kotlin.Unit
import android.content.Context
import com.lanvefen.FixtureItem
import com.lanvefen.LoginActivity
import com.lanvefen.MacResponse
import com.lanvefen.MainActivity
import com.lanvefen.ShortEpgResponse
import com.lanvefen.TvPlayerActivity

/**
 * The meaning of first and second depends on kind; each invoke branch casts them to the types
 * that kind's constructor form expects.
 */
class ResponseHandler : ChannelListener {
    /**
     * Selects the branch in invoke and so decides which casts first and second must survive; any
     * value other than 0 to 3 takes the else branch.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    // Form: (ContentRepository ignored, ArrayList<*> preloaded, FixturesCallback)
    constructor(@Suppress("UNUSED_PARAMETER") ignored: ContentRepository, preloaded: ArrayList<*>, callback: FixturesCallback) {
        kind = 1
        first = preloaded
        second = callback
    }

    // Forms by kind: 0 (Context, DialogProducer), 2 (LoginActivity, String sig),
    // 3 (MainActivity, ChannelListener), any other (TvPlayerActivity, ChannelListener)
    constructor(context: Context, second: Any, kind: Int) {
        this.kind = kind
        first = context
        this.second = second
    }

    /**
     * Every branch returns Unit.
     */
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val ctx = first as Context
                val dialog = second as DialogProducer
                // A null response leaves preferences untouched and never shows the dialog.
                val mac = result as MacResponse?
                if (mac != null) {
                    val prefs = ctx.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
                    val msg = mac.message ?: ""
                    // The active flag wins over the message, and the substring checks run in
                    // order, so a message containing both a blocked and an expired word yields
                    // Blocked; with active false and message "Account expired" the result is
                    // Expired.
                    val strAccessState = when {
                        mac.active -> "Active"
                        msg.contains("bloquead", true) || msg.contains("blocked", true) -> "Blocked"
                        msg.contains("vencid", true) || msg.contains("expir", true) || msg.contains("expired", true) -> "Expired"
                        msg.contains("inativ", true) || msg.contains("inactive", true) -> "Inactive"
                        else -> "Inactive" // Any other message counts as Inactive.
                    }
                    // With no stored status the old value reads as Active, so a first non-active
                    // response counts as a change and opens the dialog.
                    val oldStatus = prefs.getString("USER_STATUS", "Active") ?: "Active"
                    val editor = prefs.edit()
                    editor.putString("USER_STATUS", strAccessState)

                    // Only non-null fields are written, so a null field keeps whatever value was
                    // stored before.
                    mac.renew_url?.let { editor.putString("RENEW_URL", it) }
                    mac.pix_key?.let { editor.putString("PIX_KEY", it) }
                    mac.pix_type?.let { editor.putString("PIX_TYPE", it) }
                    mac.billing_value?.let { editor.putString("BILLING_VALUE", it) }
                    editor.apply()

                    // The comparison uses the value read before the edit, so the write just
                    // applied does not affect it.
                    if (strAccessState != oldStatus) {
                        dialog.invoke()
                    }
                }
                return Unit
            }
            1 -> {
                val allEvents = first as ArrayList<*>
                val listener = second as FixturesCallback
                val apiMatches = result as List<FixtureItem>?
                if (apiMatches != null) {
                    // Works on a copy so the preloaded list itself is never modified.
                    val merged = ArrayList<Any?>(allEvents)

                    // Track which API matches have been already used to avoid duplicates
                    val usedApiMatchIds = mutableSetOf<Long>()

                    // First pass: Update existing matches in our List
                    for (i in merged.indices) {
                        val baseItem = merged[i] as FixtureItem
                        val baseHome = ContentRepository.normalizeKey(baseItem.teams?.home?.name ?: "")
                        val baseAway = ContentRepository.normalizeKey(baseItem.teams?.away?.name ?: "")

                        // Rows whose normalized team names are empty are never matched and stay as
                        // they are.
                        if (baseHome.isEmpty() || baseAway.isEmpty()) continue

                        // Takes the first API item whose names match both sides exactly or by
                        // containment either way, for example "abc" against "abcfc"; an API name
                        // that normalizes to empty is contained in every base name.
                        val matchedApi = apiMatches.find { api ->
                            val apiHome = ContentRepository.normalizeKey(api.teams?.home?.name ?: "")
                            val apiAway = ContentRepository.normalizeKey(api.teams?.away?.name ?: "")

                            // Perfect match or very close match
                            (baseHome == apiHome || baseHome.contains(apiHome, false) || apiHome.contains(baseHome, false)) &&
                            (baseAway == apiAway || baseAway.contains(apiAway, false) || apiAway.contains(baseAway, false))
                        }

                        if (matchedApi != null) {
                            // An API item without a fixture id records 0, so every later id-less
                            // API item is treated as already used.
                            val apiId = matchedApi.fixture?.id ?: 0L
                            usedApiMatchIds.add(apiId)

                            // Update existing row in place
                            val updatedFixture = baseItem.fixture?.copy(
                                status = matchedApi.fixture?.status,
                            ) ?: baseItem.fixture
                            
                            // A team logo is filled from the API only when the list's own logo is
                            // null or empty.
                            val updatedTeams = baseItem.teams?.copy(
                                home = baseItem.teams.home?.copy(logo = if (baseItem.teams.home?.logo.isNullOrEmpty()) matchedApi.teams?.home?.logo else baseItem.teams.home?.logo),
                                away = baseItem.teams.away?.copy(logo = if (baseItem.teams.away?.logo.isNullOrEmpty()) matchedApi.teams?.away?.logo else baseItem.teams.away?.logo),
                            ) ?: baseItem.teams

                            // Goals always come from the API item, even when null, while the
                            // channel image is filled only when the row lacks one.
                            merged[i] = baseItem.copy(
                                fixture = updatedFixture,
                                teams = updatedTeams,
                                goals = matchedApi.goals,
                                imgCanalUrl = if (baseItem.imgCanalUrl.isNullOrEmpty()) matchedApi.imgCanalUrl else baseItem.imgCanalUrl
                            )
                        }
                    }

                    // Second pass: Add new matches from the API that don't exist in our List
                    for (apiItem in apiMatches) {
                        // The second pass requires exact normalized name equality, so an API item
                        // matched only by containment is excluded through its recorded id instead.
                        val apiId = apiItem.fixture?.id ?: 0L
                        val alreadyInList = apiId in usedApiMatchIds || merged.any { existing ->
                            val existingItem = existing as FixtureItem
                            val existingHome = ContentRepository.normalizeKey(existingItem.teams?.home?.name ?: "")
                            val existingAway = ContentRepository.normalizeKey(existingItem.teams?.away?.name ?: "")
                            val apiHome = ContentRepository.normalizeKey(apiItem.teams?.home?.name ?: "")
                            val apiAway = ContentRepository.normalizeKey(apiItem.teams?.away?.name ?: "")
                            existingHome == apiHome && existingAway == apiAway
                        }

                        // New API items are appended after all existing rows, keeping the original
                        // order first.
                        if (!alreadyInList) {
                            // This is a new match from the API - add it at the end
                            merged.add(apiItem)
                        }
                    }

                    listener.onFixturesLoaded(merged)
                } else {
                    // A null result delivers the preloaded list unchanged.
                    listener.onFixturesLoaded(allEvents)
                }
                return Unit
            }
            2 -> {
                val activity = first as LoginActivity
                val sig = second as String
                val data = result as MacResponse?
                activity.runOnUiThread(ActionRunnable(data, activity, sig))
                return Unit
            }
            3 -> {
                val activity = first as MainActivity
                val listener = second as ChannelListener
                val items = result as ShortEpgResponse?
                activity.runOnUiThread(ShortEpgRunnable(listener, items, 0))
                return Unit
            }
            else -> {
                val activity = first as TvPlayerActivity
                val listener = second as ChannelListener
                val items = result as ShortEpgResponse?
                activity.runOnUiThread(ShortEpgRunnable(listener, items, 1))
                return Unit
            }
        }
    }


}
