package app.support;

import com.lanvefen.Category;

/**
 * Screen that reacts to a category row being picked.
 */
public interface CategorySelectionHost {
    /**
     * Receives the category of the row that was clicked.
     */
    void onCategoryClick(Category category);
}
