/*
 * Keeps the List<HistoryItem> type argument that erasure would drop, so Gson can rebuild the typed
 * list.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class HistoryManagerGetListTypeClosure : TypeToken<List<HistoryItem>>()
