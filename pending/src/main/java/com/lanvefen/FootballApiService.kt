package com.lanvefen

import app.support.ef
import app.support.gp1
import app.support.i80
import app.support.s31
import app.support.w50

/**
 * Only getFixtures has a fixed path and key header; every other call takes a full url per request.
 */
interface FootballApiService {

    @w50("fixtures")
    fun getFixtures(
        @i80("x-apisports-key") apiKey: String,
        @s31("date") date: String,
        @s31("timezone") timezone: String
    ): ef<FixturesResponse>

    @w50
    fun getImperioGames(
        @gp1 url: String
    ): ef<List<ImperioGame>>

    @w50
    fun getCfcGames(
        @gp1 url: String
    ): ef<List<CfcGame>>

    @w50
    fun getFutebolNaTvFixtures(
        @gp1 url: String
    ): ef<List<CfcGame>>

    /**
     * These return Any, so the caller must inspect or convert the parsed body itself.
     */
    @w50
    fun getTheFullGames(
        @gp1 url: String
    ): ef<Any>

    @w50
    fun getTheFullTomorrowGames(
        @gp1 url: String
    ): ef<Any>

    @w50
    fun getTheFullClassification(
        @gp1 url: String
    ): ef<Any>
}
