package com.lanvefen;

import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calcula o TAMANHO REAL do arquivo de cada jogo Retro, exibido junto do
 * nome do emulador (ex.: "512.0 MB • PlayStation (PS1)").
 *
 *  - HTTP HEAD primeiro; se nao informar o tamanho, GET Range bytes=0-0;
 *  - "best-effort, fail-silent": se a URL nao for acessivel ou nao informar o
 *    tamanho, o item exibe "Tamanho indisponivel" (nunca trava nem quebra);
 *  - medicoes em pool de 3 threads de fundo, JAMAIS na thread principal.
 *
 * Resultado guardado em cache em memoria (mesma URL ja medida nao gera uma 2a
 * requisicao na mesma sessao), e setText so e aplicado se a linha ainda exibe
 * a MESMA url (anti-corrida na reciclagem ao rolar).
 */
public final class RetroSizeFetcher {

    // cache em memoria: url -> bytes (-1 = indisponivel/erro)
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    // pool de 3 threads para as medicoes
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * This class is never instantiated; everything is static.
     */
    private RetroSizeFetcher()
    {
    }

    // Formata o tamanho para exibicao ao lado do nome do emulador
    public static String formatBytes(long bytes, String emulatorName)
    {
        // Zero and -1 both produce the unavailable text.
        if (bytes <= 0)
            return "Tamanho indisponivel • " + emulatorName;

        // For example, 536870912 bytes / 1048576 = 512.0 MB.
        double mb = bytes / (1024.0 * 1024.0);

        // The default locale decides the decimal separator, so the text may read "512,0 MB".
        return String.format(Locale.getDefault(), "%.1f MB • %s", Double.valueOf(mb), emulatorName);
    }

    // HTTP HEAD: retorna bytes (-1 = indisponivel).
    private static long resolveHead(String url)
    {
        long bytes = -1;
        HttpURLConnection con = null;

        try
        {
            URLConnection c = new URL(url).openConnection();

            // Non-HTTP connections, such as file: URLs, only report their content length, without
            // a HEAD request.
            if (!(c instanceof HttpURLConnection))
            {
                c.setConnectTimeout(7000);
                c.setReadTimeout(7000);

                int len = c.getContentLength();

                // getContentLength returns -1 when the length is unknown or does not fit in an
                // int.
                if (len > 0) bytes = len;

                return bytes;
            }

            con = (HttpURLConnection) c;
            con.setConnectTimeout(7000);
            con.setReadTimeout(7000);
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod("HEAD");
            // Asking for identity makes Content-Length count the raw file bytes instead of a
            // compressed body.
            con.setRequestProperty("Accept-Encoding", "identity");
            con.connect();

            int http = con.getResponseCode();

            if (http < 200 || http >= 400)
                return bytes;

            String cl = con.getHeaderField("Content-Length");

            // Parsing the header as a long keeps sizes above 2 GB. A non-numeric value throws, and
            // the result stays -1.
            if (cl != null)
                bytes = Long.parseLong(cl);
            else
            {
                int len = con.getContentLength();

                if (len > 0) bytes = len;
            }
        }
        catch (Throwable t)
        {
            // silencioso: best-effort do tamanho.
        }
        finally
        {
            try { if (con != null) con.disconnect(); } catch (Throwable ignored) { }
        }

        return bytes;
    }

    // GET Range bytes=0-0: le o total de Content-Range (ou Content-Length em 200).
    private static long resolveRange(String url)
    {
        long bytes = -1;
        HttpURLConnection con = null;

        try
        {
            URLConnection c = new URL(url).openConnection();

            if (!(c instanceof HttpURLConnection))
                return bytes;

            con = (HttpURLConnection) c;
            con.setConnectTimeout(7000);
            con.setReadTimeout(7000);
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod("GET");
            // This asks only for the first byte. A server that honours it replies 206 with
            // Content-Range like "bytes 0-0/536870912", and the total follows the last slash.
            con.setRequestProperty("Range", "bytes=0-0");
            con.setRequestProperty("Accept-Encoding", "identity");
            con.connect();

            int http = con.getResponseCode();
            String range = con.getHeaderField("Content-Range");

            if (range != null)
            {
                int slash = range.lastIndexOf("/");

                if (slash >= 0 && slash + 1 < range.length())
                {
                    String total = range.substring(slash + 1).trim();

                    // "*" means the server does not know the total, so the code falls through to
                    // the Content-Length check.
                    if (!"*".equals(total))
                    {
                        bytes = Long.parseLong(total);
                        return bytes;
                    }
                }
            }

            // A 200 means the Range header was ignored, so Content-Length gives the full size. The
            // body is not read before disconnecting.
            if (http == 200)
            {
                String cl = con.getHeaderField("Content-Length");

                if (cl != null) bytes = Long.parseLong(cl);
            }
        }
        catch (Throwable t)
        {
            // silencioso (best-effort)
        }
        finally
        {
            try { if (con != null) con.disconnect(); } catch (Throwable ignored) { }
        }

        return bytes;
    }

    // Resolve o tamanho da URL: HTTP HEAD primeiro; se o servidor nao acusar o
    // tamanho via HEAD, tenta o GET Range. Executa no worker do pool; o
    // resultado vai para o cache.
    public static long resolveSize(String url)
    {
        // 1) HTTP HEAD
        long bytes = resolveHead(url);

        // 2) GET Range como alternativa
        if (bytes <= 0)
            bytes = resolveRange(url);

        return bytes;
    }

    /**
     * Atualiza o tamanho exibido so quando a linha (tag) ainda aponta para a url
     * consultada (anti-corrida na reciclagem ao rolar). Chamar da UI/adaptador.
     */
    public static void update(TextView sizeView, final String url, final String emulatorName)
    {
        if (sizeView == null)
            return;

        if (url == null || url.length() <= 0)
        {
            sizeView.setText(formatBytes(-1, emulatorName));
            return;
        }

        // The tag is set before the cache check, so a pending fetch for the url this recycled view
        // showed earlier will not overwrite it.
        sizeView.setTag(url);

        // The cache also holds -1, so a url that failed is not requested again in this session.
        Long cached = (Long) cache.get(url);

        if (cached != null)
        {
            sizeView.setText(formatBytes(cached.longValue(), emulatorName));
            return;
        }

        sizeView.setText("Calculando... • " + emulatorName);

        // Only three requests run at once, and the rest wait in the executor queue.
        executor.execute(new RetroSizeFetcher$FetchTask(sizeView, url, emulatorName));
    }
}
