package com.gw.razor.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The first text of each laid-out row of a list, as the user reads it. */
public final class Rows {
    private Rows() {
    }

    /**
     * Covers only the rows laid out as children of the RecyclerView, not every item in its
     * adapter.
     */
    public static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(firstText(rv.getChildAt(i)));
        return out;
    }

    /**
     * Depth-first search. The first TextView wins even when its text is empty; a tree without one
     * gives null.
     */
    static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
