package com.lanvefen;

import android.os.Build;

import java.util.List;

/**
 * Tabela de emuladores consultada no lancamento para descobrir o emulador
 * certo e seu core.
 *
 * Se a tabela nao vier preenchida (null), find simplesmente retorna null.
 */
public final class RetroEmulatorRegistry {
    /**
     * set replaces the whole reference. Elements must be RetroEmulator, because find casts them
     * without checking.
     */
    private static List emulators = null;

    public static void set(List list)
    {
        emulators = list;
    }

    /**
     * Retorna o emulador indicado SOMENTE se ele e compativel com a ARQUITETURA do
     * aparelho (ABI). O core e' um .so nativo compilado para uma arquitetura
     * especifica; por isso uma ABI declarada deve ser a ABI PRIMARIA do aparelho.
     * ABI ausente/vazia ou "universal" = compativel com qualquer aparelho.
     * Sem entrada compativel com o id, retorna null.
     */
    public static RetroEmulator find(int id)
    {
        // A local copy keeps the loop on one list even if set is called meanwhile.
        List list = emulators;

        if (list == null)
            return null;

        String[] supportedRaw = Build.SUPPORTED_ABIS;

        if ((supportedRaw == null) || (supportedRaw.length == 0))
            return null;   // sem info de ABI: nao arrisca carregar .so

        // Only index 0 counts. A core built for a secondary ABI is rejected here even though
        // RetroCoreManager.isAbiSupported would accept it.
        String primary = supportedRaw[0];   // ABI real de execucao (a 1a da lista e a preferida)

        // Several entries may share an id, and the first compatible one is returned.
        for (RetroEmulator e : (List<RetroEmulator>) list)
        {
            if (e.getId() != id)
                continue;

            String abi = e.getAbi();

            // Sem ABI informada ou "universal" = compativel. Uma ABI especifica deve
            // ser a ABI PRIMARIA do aparelho.
            if ((abi == null) || (abi.length() == 0) || "universal".equalsIgnoreCase(abi) || primary.equalsIgnoreCase(abi))
                return e;

            // core de outra arquitetura: segue procurando outra entrada com o mesmo id
        }

        return null;   // nenhum emulador compativel com esse id
    }
}
