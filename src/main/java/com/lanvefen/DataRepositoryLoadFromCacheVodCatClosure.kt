/*
 * Subclassing TypeToken keeps the nullable List<Category> type, which erasure would otherwise
 * drop, for Gson.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class DataRepositoryLoadFromCacheVodCatClosure : TypeToken<List<Category>?>()
