package app.support;

import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvefen.KidsCategoryActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirm buttons of three dialogs. Kind 0: the kids search, which keeps the items whose title
 * contains the typed text (ignoring case). Kind 1: deleting every downloaded game under
 * filesDir/retro_roms. Kind 2: picking the controller profile of a system, which becomes the active
 * one and opens its button mapping.
 */
public final class ExcludeAllListener implements View.OnClickListener, DialogProducer {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ExcludeAllListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                EditText input = (EditText) this.first;
                KidsCategoryActivity activity = (KidsCategoryActivity) this.second;
                Dialog dialog = (Dialog) this.third;
                String text = input.getText().toString().trim();
                ArrayList found = new ArrayList();
                for (Object obj : activity.allItems) {
                    CatalogItem item = (CatalogItem) obj;
                    if (item.title != null && item.title.toLowerCase().contains(text.toLowerCase())) {
                        found.add(obj);
                    }
                }
                activity.filteredItems.clear();
                activity.filteredItems.addAll(found);
                activity.rvMovies.setAdapter(new SportsContentAdapter(activity, activity.filteredItems));
                activity.tvKidsCount.setText(found.size() + " itens");
                dialog.dismiss();
                break;
            }
            case 1: {
                Dialog dialog = (Dialog) this.first;
                Activity context = (Activity) this.second;
                File romsDir = new File(context.getFilesDir(), "retro_roms");
                int deleted = 0;
                File[] files = romsDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && file.delete()) {
                            deleted++;
                        }
                    }
                }
                dialog.dismiss();
                Toast.makeText(context, deleted + " jogos excluídos", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Activity activity = (Activity) this.first;
                String system = (String) this.second;
                activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                        .putString("active_profile", system).apply();
                Unit.showMappingDialog(activity, system, null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
