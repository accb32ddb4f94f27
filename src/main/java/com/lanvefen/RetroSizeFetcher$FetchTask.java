package com.lanvefen;

import android.widget.TextView;

// Worker do pool: resolve o tamanho em background e aplica na UI se a
// linha ainda representa a mesma url consultada (anti-corrida na reciclagem ao rolar).
public final class RetroSizeFetcher$FetchTask implements Runnable {

    private final TextView sizeView;
    private final String url;
    private final String emulatorName;

    public RetroSizeFetcher$FetchTask(TextView sizeView, String url, String emulatorName)
    {
        this.sizeView = sizeView;
        this.url = url;
        this.emulatorName = emulatorName;
    }

    @Override
    public void run()
    {
        String targetUrl = url;

        // This runs on a pool thread, so the blocking HEAD and Range requests never touch the UI
        // thread.
        final long bytes = RetroSizeFetcher.resolveSize(targetUrl);

        // Cacheia o resultado MESMO se a view ja foi reciclada: a medicao e util
        // para quando aquele jogo reaparecer ao rolar de volta.
        RetroSizeFetcher.cache.put(targetUrl, Long.valueOf(bytes));

        final String text = RetroSizeFetcher.formatBytes(bytes, emulatorName);
        final TextView view = sizeView;

        // post moves setText to the UI thread. UiTask rechecks the tag because the view may have
        // been rebound while the request ran.
        view.post(new RetroSizeFetcher$UiTask(view, targetUrl, text));
    }
}
