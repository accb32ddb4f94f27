/*
 * Subclassing TypeToken keeps the nullable List<SeriesStream> element type available to Gson at
 * runtime.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class DataRepositoryLoadFromCacheSeriesStreamsClosure : TypeToken<List<SeriesStream>?>()
