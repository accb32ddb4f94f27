/*
 * Captures List<SeriesEpisodeRef> at runtime so Gson can rebuild such lists despite erasure.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class PlayerActivityOnCreateTypeClosure : TypeToken<List<SeriesEpisodeRef>>()
