/*
 * Captures List<ScheduledProgram> so Gson can deserialize such lists despite erasure.
 */
package com.lanvefen

import com.google.gson.reflect.TypeToken

class ScheduleManagerGetSchedulesTypeClosure : TypeToken<List<ScheduledProgram>>()
