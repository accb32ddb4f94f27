package app.support;

import android.graphics.Color;
import android.view.View;

/**
 * Highlights a category row while it has focus: white text on focus, the secondary text colour
 * otherwise. Kind 3 is a movie category row, 4 a series category row.
 */
public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final CategoryViewHolder holder;
    public final int kind;

    public CategoryFocusListener(CategoryViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    /**
     * kind does not change the colours; movie and series rows look the same.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.holder.title.setTextColor(Color.WHITE);
        } else {
            // The secondary colour is resolved from the view's context each time focus leaves.
            this.holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(view.getContext(), com.gw.razor.R.color.text_secondary));
        }
    }
}
