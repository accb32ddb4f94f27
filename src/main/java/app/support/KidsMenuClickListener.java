/*
 * Handles clicks in a kids catalogue screen, with one listener class serving many buttons and the
 * action code choosing what a click does. Most codes call filterByCategory on the activity with a
 * fixed key and title, and code 0 closes the activity. Codes 3 and 12 build a sort dialog and a
 * search dialog in code, with no layout resource. Those dialogs pass the activity and the dialog
 * itself to further listeners, so what follows a choice lies in those listeners.
 */
package app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvefen.KidsCategoryActivity;

public final class KidsMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; any value outside 0 to 18 falls to the default filter branch.
     */
    public final int action;
    public final KidsCategoryActivity activity;

    public KidsMenuClickListener(KidsCategoryActivity kidsCategoryActivity, int action) {
        this.action = action;
        this.activity = kidsCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KidsCategoryActivity kidsCategoryActivity = this.activity;
        // The filter branches differ only in the key and display title they pass to
        // filterByCategory.
        switch (i) {
            case 0: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                // Code 0 only finishes the activity.
                kidsCategoryActivity.finish();
                break;
            }
            case 1: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("robin", "Robin");
                break;
            }
            case 2: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("mickey_mouse", "Mickey Mouse");
                break;
            }
            case 3: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                // Sizes are given in dp and multiplied by the screen density, so at density 2.0
                // the 24 and 20 dp paddings become 48 and 40 pixels. The int casts truncate: 24 dp
                // at density 1.5 gives 36.
                float fDensity = kidsCategoryActivity.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout = new LinearLayout(kidsCategoryActivity);
                // Orientation 1 is vertical, so the title, the options and the close button stack
                // top to bottom in the order they are added.
                linearLayout.setOrientation(1);
                int horizontalPadding = (int) (24.0f * fDensity);
                int verticalPadding = (int) (20.0f * fDensity);
                linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                linearLayout.setBackgroundColor(-15461356);
                TextView textView = new TextView(kidsCategoryActivity);
                textView.setText("Ordenar por");
                textView.setTextColor(-1096636);
                textView.setTextSize(20.0f);
                textView.setTypeface(null, 1);
                textView.setPadding(0, 0, 0, (int) (fDensity * 16.0f));
                linearLayout.addView(textView);
                // The dialog is created before the options so that each SortOptionListener
                // receives it along with the activity and an index: 0 for newest by ID, 1 for
                // alphabetical.
                AlertDialog sortDialog = new AlertDialog.Builder(kidsCategoryActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout).create();
                // OptionMenuBuilder adds its rows to the same layout, so they sit between the
                // title and the close button added afterwards.
                OptionMenuBuilder optionMenuBuilder = new OptionMenuBuilder(kidsCategoryActivity, linearLayout, fDensity, 0);
                optionMenuBuilder.addOption("Mais Recentes (ID)", new SortOptionListener(kidsCategoryActivity, sortDialog, 0));
                optionMenuBuilder.addOption("Ordem Alfab\u00e9tica (A-Z)", new SortOptionListener(kidsCategoryActivity, sortDialog, 1));
                TextView textView2 = new TextView(kidsCategoryActivity);
                textView2.setText("Fechar");
                textView2.setTextColor(-1096636);
                textView2.setTextSize(16.0f);
                textView2.setGravity(17);
                textView2.setPadding(0, (int) (10.0f * fDensity), 0, 0);
                // Making the close text focusable as well as clickable lets it be reached by key
                // navigation, not only by touch.
                textView2.setFocusable(true);
                textView2.setClickable(true);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(871318596);
                gradientDrawable.setCornerRadius(fDensity * 4.0f);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first entry whose states match. The focused highlight
                // therefore goes first, and the empty state set, which matches any state, goes
                // last as the fallback; in the reverse order the highlight would never show.
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
                stateListDrawable.addState(new int[0], colorDrawable);
                textView2.setBackground(stateListDrawable);
                textView2.setOnClickListener(new ActionClickListener3(sortDialog, 3));
                linearLayout.addView(textView2);
                // The window is sized after show(), once it exists. At density 2.0 the 340 dp
                // width is 680 pixels, and -2 lets the height wrap the content.
                sortDialog.show();
                Window window = sortDialog.getWindow();
                if (window != null) {
                    window.setLayout((int) (fDensity * 340.0f), -2);
                    window.setGravity(17);
                    // A transparent window background leaves only the layout's own background
                    // colour visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                break;
            }
            case 4: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("todos", "Todos");
                break;
            }
            case 5: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("filmes", "Filmes de Desenho");
                break;
            }
            case 6: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("series", "S\u00e9ries de Desenho");
                break;
            }
            case 7: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("bebes", "Beb\u00eas");
                break;
            }
            case 8: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("2_6_anos", "2 a 6 anos");
                break;
            }
            case 9: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("familia", "Com a fam\u00edlia");
                break;
            }
            case 10: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("pixar", "Pixar");
                break;
            }
            case 11: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("dreamworks", "DreamWorks");
                break;
            }
            case 12: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                // Builds the search dialog with the same dp scaling as the sort dialog: a title, a
                // text field and a row of two buttons.
                float fDensity2 = kidsCategoryActivity.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout2 = new LinearLayout(kidsCategoryActivity);
                linearLayout2.setOrientation(1);
                int horizontalPadding = (int) (24.0f * fDensity2);
                int verticalPadding = (int) (20.0f * fDensity2);
                linearLayout2.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                linearLayout2.setBackgroundColor(-15461356);
                TextView textView3 = new TextView(kidsCategoryActivity);
                textView3.setText("Buscar conte\u00fado infantil");
                textView3.setTextColor(-1096636);
                textView3.setTextSize(20.0f);
                textView3.setTypeface(null, 1);
                textView3.setPadding(0, 0, 0, (int) (fDensity2 * 16.0f));
                linearLayout2.addView(textView3);
                EditText editText = new EditText(kidsCategoryActivity);
                // Input type 1 is the plain text class, so the field takes ordinary typed text.
                editText.setInputType(1);
                editText.setHint("Digite o nome...");
                editText.setHintTextColor(-7829368);
                editText.setTextColor(-1);
                editText.setTextSize(16.0f);
                int fieldHorizontalPadding = (int) (12.0f * fDensity2);
                int fieldVerticalPadding = (int) (10.0f * fDensity2);
                editText.setPadding(fieldHorizontalPadding, fieldVerticalPadding, fieldHorizontalPadding, fieldVerticalPadding);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(-14277082);
                gradientDrawable2.setCornerRadius(fDensity2 * 8.0f);
                gradientDrawable2.setStroke((int) (fDensity2 * 1.0f), -12303292);
                editText.setBackground(gradientDrawable2);
                // The field fills the width (-1) and wraps its height (-2), with a bottom margin
                // equal to the vertical padding to separate it from the button row.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 0, 0, verticalPadding);
                editText.setLayoutParams(layoutParams);
                linearLayout2.addView(editText);
                LinearLayout linearLayout3 = new LinearLayout(kidsCategoryActivity);
                // Orientation 0 is horizontal, so cancel and search sit side by side in the order
                // they are added.
                linearLayout3.setOrientation(0);
                linearLayout3.setGravity(8388613);
                DialogButtonFactory dialogButtonFactory = new DialogButtonFactory(kidsCategoryActivity, fDensity2);
                // The dialog must exist before the buttons because both listeners take it;
                // ExcludeAllListener also receives the text field and the activity.
                Dialog searchDialog = new AlertDialog.Builder(kidsCategoryActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout2).create();
                TextView cancelButton = (TextView) dialogButtonFactory.createButton("CANCELAR", -12698050, new DismissListener(searchDialog, 1));
                TextView searchButton = (TextView) dialogButtonFactory.createButton("BUSCAR", -2937041, new ExcludeAllListener(editText, kidsCategoryActivity, searchDialog, 0));
                linearLayout3.addView(cancelButton);
                linearLayout3.addView(searchButton);
                linearLayout2.addView(linearLayout3);
                searchDialog.show();
                Window window2 = searchDialog.getWindow();
                if (window2 != null) {
                    // At density 2.0 the 400 dp width is 800 pixels, and the height wraps the
                    // content.
                    window2.setLayout((int) (fDensity2 * 400.0f), -2);
                    window2.setGravity(17);
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Focus is requested after show(), once the field is in a visible window, so
                // typing can start at once.
                editText.requestFocus();
                break;
            }
            case 13: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("patrulha_canina", "Patrulha Canina");
                break;
            }
            case 14: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("barbie", "Barbie");
                break;
            }
            case 15: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("pony", "Pony");
                break;
            }
            case 16: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("peppa_pig", "Peppa Pig");
                break;
            }
            case 17: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("pikachu", "Pikachu");
                break;
            }
            case 18: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("kung_fu_panda", "Kung Fu Panda");
                break;
            }
            // Reached by action 19 and by any other unlisted code, including negatives.
            default: {
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                kidsCategoryActivity.filterByCategory("spongebob", "SpongeBob");
                break;
            }
        }
    }
}
