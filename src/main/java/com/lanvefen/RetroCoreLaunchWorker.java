package com.lanvefen;

import android.content.Context;
import android.content.Intent;

/**
 * Prepara o core sob demanda (em background) e abre o jogo.
 * Se o SHA-256 nao bater, o core e descartado e o jogo NAO abre. Falha contida: qualquer
 * Throwable e engolido para nao fechar a activity nem derrubar a thread.
 */
public final class RetroCoreLaunchWorker implements Runnable {
    private final Context context;
    private final int emulatorId;
    private final String platform;
    private final Intent intent;

    public RetroCoreLaunchWorker(Context context, int emulatorId, String platform, Intent intent)
    {
        this.context = context;
        this.emulatorId = emulatorId;
        this.platform = platform;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        try
        {
            // find returns null both for an unknown id and for an entry whose ABI does not match
            // the device's primary ABI. In either case the intent starts without a core path.
            RetroEmulator emulator = RetroEmulatorRegistry.find(emulatorId);

            if (emulator == null)
            {
                // Emulador nao encontrado: abre a intent diretamente.
                context.startActivity(intent);
                return;
            }

            // Baixa o core sob demanda (online) e valida o SHA-256 antes de abrir o jogo.
            // Se a validacao falhar, registra (Log.e) e o jogo NAO e aberto.
            RetroCoreManager.downloadOne(context, emulator);
            // getCorePath only checks for a non-empty file. The launch therefore relies on
            // downloadOne having deleted any file whose hash did not match.
            String corePath = RetroCoreManager.getCorePath(context, emulatorId);

            if (corePath != null)
            {
                // The launched activity receives the verified core location under this extra key.
                intent.putExtra("retro_remote_core_path", corePath);
                context.startActivity(intent);
                return;   // so abre o jogo depois do core verificado
            }
        }
        catch (Throwable t)
        {
            // Falha contida: a activity/thread nao e derrubada. O jogo nao abre.
            android.util.Log.e("Orbit-RetroCore", "Falha controlada preparando core remoto; mantendo a tela Retro aberta.", t);
            return;
        }

        // Core indisponivel ou falhou a validacao SHA-256: registra e nao abre o jogo.
        android.util.Log.e("Orbit-RetroCore", "Core remoto indisponivel ou falhou na validacao SHA-256; jogo nao iniciado.");
    }
}
