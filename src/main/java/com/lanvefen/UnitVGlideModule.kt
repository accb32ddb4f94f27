package com.lanvefen

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 설정
 */
class UnitVGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1. 기본 이미지 포맷 설정 (RGB_565: 메모리 절감)
        val requestOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
        

        builder.setDefaultRequestOptions(requestOptions)

        // 2. 메모리 캐시 및 비트맵 풀 설정
        val calculatorBuilder = MemorySizeCalculator.Builder(context)
        // Both fractions are set on the builder before build() reads it, so changing them later
        // has no effect.
        calculatorBuilder.setMemoryCacheScreens(0.65f)
        calculatorBuilder.setBitmapPoolScreens(0.65f)
        val calculator = calculatorBuilder.build()

        // The calculator's computed sizes go into the builder, which Glide reads when it is
        // created.
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))
    }
}
