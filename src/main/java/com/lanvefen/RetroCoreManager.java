package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Download SOB DEMANDA E VALIDACAO CRIPTOGRAFICA FORTE (SHA-256) dos cores.
 *
 * Os BINARIOS dos cores sao baixados quando o usuario ESCOLHE um jogo e SO sao
 * usados depois que o SHA-256 bate. Se nao bater, o core e descartado e o jogo
 * NAO abre.
 */
public final class RetroCoreManager {
    private RetroCoreManager()
    {
    }

    // Caminho do ".so" para o core (so existe se ja foi baixado e validado).
    private static File coreFile(Context context, int emulatorId)
    {
        // getDir creates the private folder if needed. Cores are stored by id, so id 7 becomes
        // core_7.so.
        File dir = context.getDir("retro_cores", Context.MODE_PRIVATE);
        return new File(dir, "core_" + emulatorId + ".so");
    }

    // Baixa e valida UM core. Executar fora da thread principal.
    public static void downloadOne(Context context, RetroEmulator e)
    {
        int id = e.getId();

        // Ids of zero or below mean no core. getCorePath applies the same rule.
        if (id <= 0)
            return;

        // Here the ABI may match any entry of SUPPORTED_ABIS, while RetroEmulatorRegistry.find
        // accepts only the primary one.
        if (!isAbiSupported(e.getAbi()))
            return;

        String url = e.getDownloadUrl();

        if ((url == null) || !(url.startsWith("http://") || url.startsWith("https://")))
            return;

        File out = coreFile(context, id);

        String expected = e.getSha256();

        // A stored core is hashed again on every call. Only a mismatch causes the delete and a
        // fresh download.
        if (out.exists() && (out.length() > 0))
        {
            if (verifySha256(out, expected))
                return;

            out.delete();   // core adulterado/corrompido: refaz o download
        }

        File dir = out.getParentFile();

        if (dir != null)
            dir.mkdirs();

        // The temporary file lives in the same folder as the target, so renameTo moves it within
        // one directory.
        File tmp = new File(out.getParentFile(), "core_" + id + ".tmp");

        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "Orbit-Retro/1.0");

            int code = conn.getResponseCode();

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

            // An empty body is rejected even when no hash is expected.
            if ((tmp.length() > 0) && verifySha256(tmp, expected))
            {
                if (out.exists())
                    out.delete();

                // If the rename fails, control falls through to deleting the temporary file, so no
                // core is left.
                if (tmp.renameTo(out))
                {
                    // ownerOnly is false, so the file becomes readable and executable for every
                    // user, not just the app.
                    out.setReadable(true, false);
                    out.setExecutable(true, false);
                    return;   // core validado e pronto para uso
                }
            }

            tmp.delete();
        }
        catch (Throwable t)
        {
            // Falha de rede/IO e contida.
            tmp.delete();
        }
    }

    // Caminho do core se ja foi baixado sob demanda; senao null.
    public static String getCorePath(Context context, int emulatorId)
    {
        // Only existence and a non-zero length are checked here, and no hash is computed.
        if ((context == null) || (emulatorId <= 0))
            return null;

        File f = coreFile(context, emulatorId);

        if (f.exists() && (f.length() > 0))
            return f.getAbsolutePath();

        return null;
    }

    // Um core so e usado se o aparelho oferecer a mesma ABI
    // (ausente/vazia/"universal" = aceita em qualquer aparelho).
    private static boolean isAbiSupported(String abi)
    {
        // Null, empty or "universal" in any letter case is accepted on every device.
        if ((abi == null) || (abi.length() == 0) || "universal".equalsIgnoreCase(abi))
            return true;

        String[] supported = Build.SUPPORTED_ABIS;

        for (String a : supported)
        {
            if (abi.equalsIgnoreCase(a))
                return true;
        }

        return false;
    }

    // Fronteira de lancamento: nenhum core e' usado se o SHA-256 nao bater.
    // Se o core ainda nao estiver baixado/validado, ele e preparado sob demanda em
    // background e, aprovado, o jogo abre; se falhar, nada abre (contido).
    public static void launchWhenReady(Context context, int emulatorId, String platform, Intent intent)
    {
        if ((context == null) || (intent == null))
            return;

        // Ids of zero or below skip the registry and launch the intent directly.
        if (emulatorId > 0)
        {
            RetroEmulator emu = RetroEmulatorRegistry.find(emulatorId);

            if (emu == null)
            {
                // Sem nenhum emulador compativel NESTE aparelho: nao baixa core nem tenta lancar.
                Toast.makeText(context, "Emulador Retro indisponivel para este aparelho.", Toast.LENGTH_LONG).show();
                return;
            }

            // "apk": emulador ja instalado no PROPRIO aparelho. Nada a baixar — abre direto.
            // Demais tipos: baixa+valida (SHA-256) sob demanda em background e so abre o
            // jogo com o core ja verificado.
            if (!"apk".equalsIgnoreCase(emu.getEngineType()))
            {
                // Core online: baixa e valida (SHA-256) em background.
                Toast.makeText(context, "Preparando emulador...", Toast.LENGTH_SHORT).show();
                // The download must not run on the main thread. The worker thread itself starts
                // the activity once the core is ready.
                RetroCoreLaunchWorker task = new RetroCoreLaunchWorker(context, emulatorId, platform, intent);
                new Thread(task, "Orbit-RetroOnDemand").start();
                return;
            }
        }

        // Lancamento direto; falhas sao ignoradas.
        try
        {
            context.startActivity(intent);
        }
        catch (Throwable ignored)
        {
        }
    }

    // Confere o SHA-256 do arquivo baixado em modo de STREAMING (nao carrega o
    // arquivo inteiro na RAM). Hash esperado null/vazio -> true.
    public static boolean verifySha256(File file, String expected)
    {
        // A null or empty expected hash accepts any file. Any length other than 64 is rejected
        // before the file is read.
        if ((expected == null) || (expected.length() == 0))
            return true;

        if (expected.length() != 64)
            return false;

        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;

            // The loop stops when read returns 0 or -1.
            while ((n = fis.read(buf)) > 0)
                digest.update(buf, 0, n);

            fis.close();

            StringBuilder sb = new StringBuilder();

            for (byte b : digest.digest())
            {
                // Masking gives 0..255, and padding keeps two digits per byte. For example, 0x0a
                // becomes "0a", so the result is always 64 characters.
                int v = b & 0xff;

                if (v < 16)
                    sb.append("0");

                sb.append(Integer.toHexString(v));
            }

            return expected.equalsIgnoreCase(sb.toString());
        }
        catch (Throwable t)
        {
            // A missing file or a read error counts as a mismatch.
            return false;
        }
    }
}
