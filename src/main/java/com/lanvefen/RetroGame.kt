/*
 * Model of one game in RetroGamesResponse.games.
 */
package com.lanvefen

// ── Retro Games ────────────────────────────────────────────────────────────

data class RetroGame(
    val id: Int,
    val nome: String,
    val romName: String,
    val downloadUrl: String,
    val ext: String,
    val tamanho: Int,
    val capa: String,
    val categoria: String,
    val descricao: String,
    val ordem: Int
) {
    /**
     * As a body property, it is ignored by equals, hashCode and copy, and outside code cannot set
     * it.
     */
    var emulatorId: Int = 0
        private set
}
