/*
 * Array adapter with two behaviours chosen by the constructor. The array constructor sets mode 0,
 * which reports stable ids equal to positions and uses the default row view. The list constructor
 * sets mode 1, which keeps the base ids and restyles each row: white text shows a RetroGame's name
 * and upper-cased category over a rounded indigo background that changes with focus, selection and
 * press.
 */
package app.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvefen.RetroGame;

import java.util.List;
import java.util.Locale;

public final class GameListAdapter extends ArrayAdapter<Object> {
    /**
     * 0 for the array constructor and 1 for the list one. Every override switches on it, and other
     * values behave like the base adapter.
     */
    public final int mode;

    public GameListAdapter(Context context, int i, int i2, Object[] objArr) {
        super(context, i, i2, objArr);
        this.mode = 0;
    }

    @Override
    public long getItemId(int i) {
        switch (this.mode) {
            case 0:
                // The position is the id, so ids stay stable only as long as items keep their
                // positions.
                return i;
            case 1:
                return super.getItemId(i);
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public boolean hasStableIds() {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return super.hasStableIds();
            default:
                return super.hasStableIds();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                return super.getView(i, view, viewGroup);
            case 1:
                // These getClass calls fail fast with a NullPointerException on a null parent or a
                // null row view.
                viewGroup.getClass();
                View view2 = super.getView(i, view, viewGroup);
                view2.getClass();
                TextView textView = (TextView) view2;
                RetroGame jogo = (RetroGame) getItem(i);
                if (jogo != null) {
                    String nome = jogo.getNome();
                    String categoria = jogo.getCategoria();
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps upper-casing independent of the device language.
                    String upperCase = categoria.toUpperCase(locale);
                    upperCase.getClass();
                    textView.setText(nome + " (" + upperCase + ")");
                }
                // -1 is 0xFFFFFFFF, opaque white. The text size is in scaled pixels and the
                // padding in raw pixels.
                textView.setTextColor(-1);
                textView.setTextSize(14.0f);
                textView.setPadding(16, 16, 16, 16);
                StateListDrawable stateListDrawable = new StateListDrawable();
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(8.0f);
                gradientDrawable.setColor(Color.parseColor("#4F46E5"));
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(0);
                gradientDrawable2.setCornerRadius(8.0f);
                gradientDrawable2.setColor(Color.parseColor("#3730A3"));
                // Focused and selected share the lighter fill, and pressed uses the darker one.
                // StateListDrawable picks the first matching state, so with no match no background
                // is drawn.
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable2);
                textView.setBackground(stateListDrawable);
                return textView;
            default:
                return super.getView(i, view, viewGroup);
        }
    }

    public GameListAdapter(Context context, int i, List list) {
        super(context, i, list);
        this.mode = 1;
    }
}
