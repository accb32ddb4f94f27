package app.support

import com.lanvefen.Category

/**
 * Categories the app knows besides the server's live categories; the channel loader adds them to
 * its id-to-name map after the server ones.
 */
object ExtraCategories {
    @JvmField
    val list: MutableList<Category> = ArrayList()
}
