/*
 * Fetches the BIOS files for one platform into the app's private "system" directory and keeps a
 * file only when RetroCoreManager.verifySha256 accepts it, which it does for any file when no hash
 * is given. ensurePlatform walks the list held by RetroBiosRegistry and compares each entry's
 * platform with the requested one, both passed through InputSettings.normalizeSystem. It hands
 * each match to downloadOne, which checks an existing copy first and then a freshly downloaded
 * temporary file. Both methods block on network I/O.
 */
package com.lanvefen;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.support.InputSettings;

/**
 * Download sob demanda e validacao SHA-256 dos arquivos de BIOS,
 * reusando o mesmo motor (RetroCoreManager.verifySha256).
 */
public final class RetroBiosManager {
    // Baixa e valida UM arquivo de BIOS. Executar fora da thread principal.
    private static void downloadOne(Context context, RetroBios b)
    {
        String fn = b.getFilename();
        if (fn == null)
            return;

        // getName keeps only the last path element, so a filename such as "a/../x.bin" becomes
        // "x.bin" and always lands directly in system/. An empty filename yields an empty name and
        // the entry is skipped.
        String safeName = new File(fn).getName();
        if (safeName.length() == 0)
            return;

        String url = b.getDownloadUrl();

        if ((url == null) || !(url.startsWith("https://") || url.startsWith("http://")))
            return;

        File dir = new File(context.getFilesDir(), "system");
        dir.mkdirs();

        File out = new File(dir, safeName);
        String expected = b.getSha256();

        // A non-empty file that passes the hash check is reused with no network access. One that
        // fails is deleted so the download below replaces it.
        if (out.exists() && (out.length() > 0))
        {
            if (RetroCoreManager.verifySha256(out, expected))
                return;
            out.delete();
        }

        // Writing to ".tmp" first means a partial or unverified download never sits under the
        // final name.
        File tmp = new File(dir, safeName + ".tmp");

        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);

            int code = conn.getResponseCode();

            // Redirects are followed first. Any final status outside 200–299 aborts before
            // anything is written.
            if ((code < 200) || (code >= 300))
            {
                conn.disconnect();
                tmp.delete();
                return;
            }

            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            FileOutputStream fos = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;

            while ((n = in.read(buf)) != -1)
            {
                if (n > 0)
                    fos.write(buf, 0, n);
            }

            fos.flush();
            fos.close();
            in.close();
            conn.disconnect();

            // A file is renamed into place only after it passes the hash check.
            if (!RetroCoreManager.verifySha256(tmp, expected))
            {
                tmp.delete();
                return;
            }

            if (out.exists())
                out.delete();

            tmp.renameTo(out);
        }
        catch (Throwable t)
        {
            // Network or I/O errors are swallowed, and only the temporary file is removed.
            tmp.delete();
        }
    }

    // Garante as BIOS de uma plataforma. Executar fora da thread principal.
    public static void ensurePlatform(Context context, String platform)
    {
        if ((context == null) || (platform == null)) return;
        // A null registry list means nothing is downloaded. Elements that are not RetroBios are
        // skipped.
        List list = RetroBiosRegistry.get(); if (list == null) return;
        for (Object o : list)
        {
            if (o instanceof RetroBios)
            {
                RetroBios b = (RetroBios) o;
                if (InputSettings.normalizeSystem(b.getPlatform()).equals(InputSettings.normalizeSystem(platform)))
                    downloadOne(context, b);
            }
        }
    }
}
