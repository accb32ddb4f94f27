/*
 * Gson model for one category; its id is read through LenientNonNullStringTypeAdapter, and its
 * name is read from category_name.
 */
package com.lanvefen

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
data class Category(
    @SerializedName("category_id")
    @JsonAdapter(LenientNonNullStringTypeAdapter::class)
    val categoryId: String,
    @SerializedName("category_name")
    val categoryName: String
)
