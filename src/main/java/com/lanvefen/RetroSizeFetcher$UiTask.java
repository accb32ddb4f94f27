package com.lanvefen;

import android.widget.TextView;

// Aplica o texto so se a linha NAO foi reciclada para outra url.
public final class RetroSizeFetcher$UiTask implements Runnable {

    private final TextView view;
    private final String url;
    private final String text;

    public RetroSizeFetcher$UiTask(TextView view, String url, String text)
    {
        this.view = view;
        this.url = url;
        this.text = text;
    }

    @Override
    public void run()
    {
        final TextView v = view;
        Object current = v.getTag();

        // The tag is the url last set by update. A null or different tag means the row now shows
        // another item, so nothing is written.
        if (url.equals(current))
            v.setText(text);
    }
}
