package com.lanvefen

/**
 * The netplay relay endpoint the panel hands out with a room; 9000 is the relay's usual port.
 */
data class TcpInfo(
    val host: String?,
    val port: Int? = 9000
)
