/*
 * Captures the generic type List<StandardSleep> so that Gson can deserialize JSON arrays into it
 * despite type erasure.
 */
package com.zenvolix.xintai.module.home.main.adapter

import com.zenvolix.xintai.entity.StandardSleep
import com.google.gson.reflect.TypeToken

class StandardSleepListType : TypeToken<List<StandardSleep>>()
