package com.lanvefen

/**
 * When success is false, error may explain why, and rooms may be null rather than empty.
 */
data class GetRoomsResponse(
    /**
     * Indica se a requisição foi bem-sucedida
     */
    val success: Boolean,
    
    /**
     * Mensagem de erro (se houver)
     */
    val error: String? = null,
    
    /**
     * Mensagem de informação
     */
    val message: String? = null,
    
    /**
     * Lista de salas online disponíveis
     */
    val rooms: List<OnlineRoom>?
)
