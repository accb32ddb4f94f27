package com.lanvefen

data class RetroGamesResponse(
    val success: Boolean,
    val message: String? = null,
    val games: List<RetroGame>
) {
    /**
     * Stays null unless the JSON supplies it, because it sits outside the constructor and has a
     * private setter.
     */
    var emulators: List<RetroEmulator>? = null
        private set

    /** BIOS files of the platforms (RetroBiosRegistry); null when the JSON has no "bios". */
    var bios: List<RetroBios>? = null
        private set
}
