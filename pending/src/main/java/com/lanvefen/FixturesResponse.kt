package com.lanvefen

import app.support.vb1

/**
 * Every field is nullable, so a reply missing any key still parses; callers must check response
 * before use.
 */
data class FixturesResponse(
    @vb1("get")
    val getParam: String?,
    
    @vb1("parameters")
    val parameters: Map<String, String>?,
    
    @vb1("errors")
    val errors: Any?,
    
    @vb1("results")
    val results: Int?,
    
    @vb1("response")
    val response: List<FixtureItem>?
)
