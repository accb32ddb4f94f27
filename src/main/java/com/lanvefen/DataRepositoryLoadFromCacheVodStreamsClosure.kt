/*
 * Subclassing TypeToken keeps the nullable List<VodStream> element type available to Gson at
 * runtime.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class DataRepositoryLoadFromCacheVodStreamsClosure : TypeToken<List<VodStream>?>()
