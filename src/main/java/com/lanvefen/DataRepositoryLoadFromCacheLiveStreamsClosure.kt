/*
 * Subclassing TypeToken keeps the nullable List<LiveStream> element type available to Gson at
 * runtime.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class DataRepositoryLoadFromCacheLiveStreamsClosure : TypeToken<List<LiveStream>?>()
