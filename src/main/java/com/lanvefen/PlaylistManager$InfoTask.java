/*
 * Fills two summary views on the UI thread: the number of accounts and the label of the current
 * one. It parses the reply from FetchTask and picks the first account flagged selected, or else
 * the first entry. It falls back to 0 and "Nenhuma" when the reply is null, malformed or has no
 * accounts array.
 */
package com.lanvefen;

import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistManager$InfoTask implements Runnable {
    private final TextView accountsText;
    private final TextView currentText;
    private final String response;

    public PlaylistManager$InfoTask(TextView accountsText, TextView currentText, String response) {
        this.accountsText = accountsText;
        this.currentText = currentText;
        this.response = response;
    }

    public void run() {
        int count = 0;
        String currentLabel = "Nenhuma";

        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                JSONArray accounts = json.optJSONArray("accounts");

                if (accounts != null) {
                    // The count is the raw array length, so non-object entries are counted too.
                    count = accounts.length();
                    boolean found = false;

                    // If several accounts are flagged selected, the first one in array order wins.
                    for (int i = 0; i < count; i++) {
                        JSONObject account = accounts.optJSONObject(i);

                        if (account != null && account.optBoolean("selected", false)) {
                            currentLabel = account.optString("label", "Servidor");
                            found = true;
                            break;
                        }
                    }

                    // Without a selected account, show the first one
                    if (!found && count > 0) {
                        JSONObject first = accounts.optJSONObject(0);

                        if (first != null) {
                            currentLabel = first.optString("label", "Servidor");
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Either view may be null, and each is set only when present.
        if (accountsText != null) {
            accountsText.setText(String.valueOf(count));
        }

        if (currentText != null) {
            currentText.setText(currentLabel);
        }
    }
}
