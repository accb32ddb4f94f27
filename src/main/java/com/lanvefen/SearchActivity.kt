/*
 * Screen that searches as the user types on an on-screen keyboard and shows results in a
 * five-column grid. onCreate sets the background, binds the views, runs a first search with the
 * field's current text, and then wires each keyboard button, the search field and two action
 * buttons to listeners that receive this activity. Text changes are reported to a
 * SearchTextWatcher. startSearch cancels any running search job before launching a new
 * SearchTaskCoroutine in lifecycleScope, so only the latest query's job stays active. onDestroy
 * cancels that job as well.
 */
package com.lanvefen

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ActivityHolder
import app.support.AppState
import app.support.ItemType
import app.support.KeyboardClickListener
import app.support.ActionClickListener3
import app.support.SearchKeyListener
import app.support.SearchTaskCoroutine
import app.support.SearchTextWatcher
import com.bumptech.glide.Glide
import com.gw.razor.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchActivity : ActivityHolder() {

    /**
     * One search hit; container and categoryId default to null, so an entry needs only id, name,
     * icon and type.
     */
    data class SearchItem(
        val id: Int,
        val name: String,
        val icon: String?,
        val type: ItemType,
        val container: String? = null,
        val categoryId: String? = null
    )

    /**
     * The search in flight, or null before the first search; startSearch replaces it.
     */
    @JvmField
    var searchJob: Job? = null

    lateinit var etSearch: EditText
    lateinit var rvResults: RecyclerView
    lateinit var tvTotalResults: TextView
    lateinit var keyboardGrid: GridLayout

    /**
     * Typed as Any, so it can hold entries of more than one kind; exposed as a plain JVM field.
     */
    @JvmField
    var results = ArrayList<Any>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the check reports a compromised state, onCreate returns before any layout is set,
        // so nothing below runs.
        if (SecurityUtils.isCompromised(this)) return

        setContentView(R.layout.activity_search)

        val mainBg = findViewById<ImageView>(R.id.main_bg)
        val globalBg = AppState.backgroundUrl
        // A non-empty global background URL is loaded with Glide and center-cropped; otherwise the
        // bundled bg_main drawable is shown, and both branches skip a layout without main_bg.
        if (globalBg != null && globalBg.isNotEmpty() && mainBg != null) {
            mainBg.visibility = View.VISIBLE
            Glide.with(this)
                .load(globalBg)
                .centerCrop()
                .into(mainBg)
        } else if (mainBg != null) {
            mainBg.visibility = View.VISIBLE
            mainBg.setImageResource(R.drawable.bg_main)
        }

        etSearch = findViewById(R.id.et_search)!!
        rvResults = findViewById(R.id.rv_search_results)!!
        tvTotalResults = findViewById(R.id.tv_total_results)!!
        keyboardGrid = findViewById(R.id.keyboard_grid)!!

        val spanCount = 5
        rvResults.layoutManager = GridLayoutManager(this, spanCount)
        rvResults.setHasFixedSize(true)
        // Runs once with the field's current text, so results can appear before any key is
        // pressed.
        startSearch(etSearch.text.toString())

        val alphabet = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        val numbers = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "/", ":", ";", "(", ")", "$", "&", "@", ".", ",", "?", "!", "'", "\"", "+")
        // Each grid child gets its own position i, passed to its click listener along with both
        // 26-entry character lists.
        for (i in 0 until keyboardGrid.childCount) {
            val button = keyboardGrid.getChildAt(i)
            button.setOnClickListener(KeyboardClickListener(button, this, numbers, alphabet, i))
            button.setOnKeyListener(SearchKeyListener(i, this))
        }

        // Keeps the system keyboard closed when the field takes focus, since input comes from the
        // grid.
        etSearch.showSoftInputOnFocus = false
        // The field's key listener gets index 0 and the feedback button's gets index 1, the same
        // values the first two grid buttons receive.
        etSearch.setOnKeyListener(SearchKeyListener(DEFAULT_INDEX, this))
        findViewById<View>(R.id.btn_feedback)!!.setOnKeyListener(SearchKeyListener(1, this))

        etSearch.addTextChangedListener(SearchTextWatcher(this, 1))
        findViewById<View>(R.id.btn_refresh)!!.setOnClickListener(ActionClickListener3(this, 13))
    }

    /**
     * Cancelling first keeps two searches from running at once; the coroutine gets the query and
     * this activity.
     */
    fun startSearch(query: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(block = SearchTaskCoroutine(query, this@SearchActivity, null))
    }

    override fun onDestroy() {
        // Cancels explicitly, before super.onDestroy, instead of relying on lifecycleScope alone.
        searchJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (SecurityUtils.isCompromised(this)) return
    }

}
