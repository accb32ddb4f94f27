/*
 * Runnable that performs one UI step on MainActivity, chosen by kind. Kinds 0 and 13 move focus to
 * the first row of the channel or category list. Kinds 1, 2, 5 and 17 show toasts, and kind 2 also
 * updates the renewal banner. Others refresh parts of the screen: the VPN icon, refreshUi, the
 * renewal banner, branding, the notification badge, or football fixtures when that grid is
 * visible. Kind 12 restores the last played channel or falls back to a first channel. Kind 16
 * reloads all content and requests the config. The activity's late-initialised views throw if they
 * are not yet set up.
 */
package app.support;

import android.content.Context;
import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import java.util.ArrayList;

public final class MainUiAction implements Runnable {
    /**
     * Each value from 0 to 17 has its own branch, some of them shared. Any other value takes the
     * default branch, which reloads branding and the notification badge.
     */
    public final int kind;
    public final MainActivity activity;

    public MainUiAction(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                RecyclerView recyclerView = mainActivity.rvChannels;
                // rvChannels is set up later in the activity's lifetime. Reading it while still
                // null throws an uninitialised-property error rather than returning.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedProperty("rvChannels");
                    throw null;
                }
                // A holder for adapter position 0 may be missing when the list is not laid out or
                // has scrolled. The code then falls back to the first attached child view. If
                // there is no view at all, focus stays where it is.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                View view = holder != null ? holder.itemView : null;
                if (view == null) {
                    ViewGroup group = mainActivity.rvChannels;
                    if (group == null) {
                        Intrinsics.throwUninitializedProperty("rvChannels");
                        throw null;
                    }
                    view = group.getChildAt(0);
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
            case 1:
                ExoPlayer analytics = MainActivity.player;
                Toast.makeText(mainActivity, "Assinatura ativa!", Toast.LENGTH_LONG).show();
                return;
            case 2:
                ExoPlayer analytics2 = MainActivity.player;
                Toast.makeText(mainActivity, "Pagamento confirmado! Sua assinatura foi renovada.", Toast.LENGTH_LONG).show();
                mainActivity.updateRenewalBanner();
                return;
            case 3:
            case 4:
                ExoPlayer analytics3 = MainActivity.player;
                // Kinds 3 and 4 both only update the VPN icon.
                mainActivity.updateVpnIcon();
                return;
            case 5:
                ExoPlayer analytics4 = MainActivity.player;
                Toast.makeText(mainActivity, "Sinal temporariamente indisponível.", Toast.LENGTH_LONG).show();
                return;
            case 6:
                ExoPlayer analytics5 = MainActivity.player;
                mainActivity.loadAppBranding();
                View view3 = mainActivity.footballGrid;
                if (view3 == null) {
                    Intrinsics.throwUninitializedProperty("footballGrid");
                    throw null;
                } else if (view3.getVisibility() == View.VISIBLE) {
                    mainActivity.loadFootballFixtures();
                    return;
                } else {
                    return;
                }
            case 7:
            case 14:
                ExoPlayer analytics6 = MainActivity.player;
                // Kinds 7 and 14 both call refreshUi(false). Kind 15 does the same but swallows
                // any exception.
                mainActivity.refreshUi(false);
                return;
            case 8:
            case 9:
                ExoPlayer analytics7 = MainActivity.player;
                mainActivity.updateRenewalBanner();
                return;
            case 10:
                ExoPlayer analytics8 = MainActivity.player;
                mainActivity.updateNotificationBadge();
                mainActivity.fetchResolvedFeedbacks();
                View view4 = mainActivity.footballGrid;
                if (view4 == null) {
                    Intrinsics.throwUninitializedProperty("footballGrid");
                    throw null;
                } else if (view4.getVisibility() == View.VISIBLE) {
                    mainActivity.loadFootballFixtures();
                    return;
                } else {
                    return;
                }
            case 11:
                ExoPlayer analytics9 = MainActivity.player;
                mainActivity.setupCategoryAdapter();
                return;
            case 12:
                ExoPlayer analytics10 = MainActivity.player;
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                ArrayList arrayList = mainActivity.categoryList;
                ArrayList arrayList2 = mainActivity.channelList;
                // -1 marks that no channel has been saved.
                int i2 = sharedPreferences.getInt("LAST_PLAYED_CHANNEL_ID", -1);
                String selectedCategoryId = "0";
                if (i2 != -1) {
                    Object next = null;
                    // Linear search for the first stream whose id matches the saved one. If there
                    // is no match, next stays null and the fallback path below runs.
                    int size = arrayList2.size();
                    for (int index = 0; index < size; index++) {
                        Object candidate = arrayList2.get(index);
                        if (((LiveStream) candidate).getStreamId() == i2) {
                            next = candidate;
                            break;
                        }
                    }
                    LiveStream liveStream = (LiveStream) next;
                    if (liveStream != null) {
                        String categoryId = liveStream.getCategoryId();
                        // A null category id keeps the default "0".
                        if (categoryId != null) {
                            selectedCategoryId = categoryId;
                        }
                        Object obj = null;
                        int categoryCount = arrayList.size();
                        for (int index = 0; index < categoryCount; index++) {
                            Object candidate = arrayList.get(index);
                            if (Intrinsics.areEqual(((Category) candidate).getCategoryId(), selectedCategoryId)) {
                                obj = candidate;
                                break;
                            }
                        }
                        Category category = (Category) obj;
                        String categoryName = category != null ? category.getCategoryName() : null;
                        String str2 = categoryName;
                        if (str2 == null) {
                            str2 = "Todos os Canais";
                        }
                        TextView textView = mainActivity.tvSelectedCategory;
                        if (textView == null) {
                            Intrinsics.throwUninitializedProperty("tvSelectedCategory");
                            throw null;
                        }
                        textView.setText(str2);
                        // The category is selected before the channel plays, so the list reflects
                        // the restored channel's category.
                        mainActivity.selectCategory(selectedCategoryId);
                        mainActivity.playChannel(liveStream, false);
                        return;
                    }
                }
                // Reached when no id is saved or the saved id is not in channelList. Category "0"
                // is selected in both cases.
                mainActivity.selectCategory("0");
                // Fall back to the first channel whose category is not filtered out
                Object obj3 = null;
                // For example, with channel A in category "1" and channel B in category "2": if
                // isAdultName is true for category 1's name and false for category 2's, B is
                // played. A channel whose category id has no match is checked against an empty
                // name.
                int channelCount = arrayList2.size();
                for (int index = 0; index < channelCount; index++) {
                    Object next2 = arrayList2.get(index);
                    LiveStream liveStream2 = (LiveStream) next2;
                    Object obj2 = null;
                    int categoryCount = arrayList.size();
                    for (int index2 = 0; index2 < categoryCount; index2++) {
                        Object next3 = arrayList.get(index2);
                        if (Intrinsics.areEqual(((Category) next3).getCategoryId(), liveStream2.getCategoryId())) {
                            obj2 = next3;
                            break;
                        }
                    }
                    Category category3 = (Category) obj2;
                    String categoryName2 = category3 != null ? category3.getCategoryName() : null;
                    if (categoryName2 == null) {
                        categoryName2 = "";
                    }
                    Regex adultFilterConfig = TextMatcher.NON_ALNUM;
                    if (!TextMatcher.isAdultName(categoryName2)) {
                        obj3 = next2;
                        break;
                    }
                }
                LiveStream liveStream3 = (LiveStream) obj3;
                // If channelList is empty, or every channel is rejected, nothing plays, but
                // category "0" stays selected.
                if (liveStream3 != null) {
                    mainActivity.playChannel(liveStream3, false);
                    return;
                }
                return;
            case 13:
                RecyclerView recyclerView2 = mainActivity.rvCategories;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedProperty("rvCategories");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(0);
                View view5 = holder2 != null ? holder2.itemView : null;
                if (view5 == null) {
                    ViewGroup group2 = mainActivity.rvCategories;
                    if (group2 == null) {
                        Intrinsics.throwUninitializedProperty("rvCategories");
                        throw null;
                    }
                    view5 = group2.getChildAt(0);
                }
                if (view5 != null) {
                    view5.requestFocus();
                    return;
                }
                return;
            case 15:
                // Any Exception from refreshUi is caught, so this kind never throws out of run.
                try {
                    ExoPlayer analytics11 = MainActivity.player;
                    mainActivity.refreshUi(false);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 16:
                // Clears the retro-loaded flag, re-enables the reload button and hides the tab
                // loading indicator. It then reloads channels and categories before requesting the
                // config.
                mainActivity.retroLoaded = false;
                mainActivity.findViewById(R.id.iv_reload).setEnabled(true);
                mainActivity.hideTabLoading();
                MainActivity.loadChannelsAndCategories(mainActivity);
                ContentRepository repository = mainActivity.getApi();
                String packageName = mainActivity.getPackageName();
                // The config result is delivered to MainActivityHandler with kind 10 (branding).
                repository.fetchConfig(null, packageName, DeviceIds.getDeviceId(mainActivity), new MainActivityHandler(mainActivity, 10));
                return;
            case 17:
                // A short toast is used here, while the other toasts in this class are long.
                Toast.makeText(mainActivity, "Erro ao atualizar. Verifique a conexão.", Toast.LENGTH_SHORT).show();
                return;
            default:
                ExoPlayer analytics12 = MainActivity.player;
                mainActivity.loadAppBranding();
                mainActivity.updateNotificationBadge();
                return;
        }
    }
}
