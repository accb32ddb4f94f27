package app.support

/**
 * Picks the series of one category from the stored series list (TextMatcher rules) and hands them
 * to the listener; runs on a worker thread.
 */
class SeriesFilterTask(
    val categoryId: String,
    val categoryName: String,
    val listener: ChannelListener,
    val kind: Int
) : Runnable {

    override fun run() {
        val series = TextMatcher.selectSeriesForCategory(categoryId, categoryName, AppState.seriesStreams, AppState.seriesCategories)
        // The listener is called on the thread running this task, not on the UI thread.
        listener.invoke(series)
    }
}
