package com.lanvefen

import android.content.Context
import app.support.g1
import app.support.ik0
import app.support.js
import app.support.kv
import app.support.lk0
import app.support.p60
import app.support.qd
import app.support.u71
import app.support.up
import app.support.w60
import app.support.xp0

/**
 * Glide 설정
 */
class UnitVGlideModule : qd() {
    override fun c(context: Context, builder: w60) {
        // 1. 기본 이미지 포맷 설정 (RGB_565: 메모리 절감)
        val requestOptions = u71()
            .y(kv.f, up.PREFER_RGB_565)
            .y(p60.a, up.PREFER_RGB_565)
        

        builder.m = js(requestOptions, 9)

        // 2. 메모리 캐시 및 비트맵 풀 설정
        val calculatorBuilder = xp0(context)
        // Both fractions are set on the builder before g1 reads it, so changing them later has no
        // effect.
        calculatorBuilder.d = 0.65f
        calculatorBuilder.e = 0.65f
        val calculator = g1(calculatorBuilder)

        // The calculator's computed sizes go into the builder, which Glide reads when it is
        // created.
        builder.f = lk0(calculator.b)
        builder.d = ik0(calculator.a)
    }
}
