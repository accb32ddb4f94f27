package com.lanvefen;

import java.util.List;

/**
 * Guarda a lista de BIOS usada por RetroBiosManager.
 * Lista null e suportada.
 */
public final class RetroBiosRegistry {
    /**
     * This shared list may stay null, which callers treat as having no BIOS entries.
     */
    private static List bios = null;

    public static void set(List b)
    {
        bios = b;
    }

    public static List get()
    {
        return bios;
    }
}
