/*
 * Suspending step that deletes the stored health data for each type in
 * ASeriesBleService.dataTypes, in list order.
 */
package com.zenvolix.xintai.module.connect.aSeries

class AlarmIterationLambda {
    suspend operator fun invoke() {
        for (sportType in ASeriesBleService.dataTypes) {
            ASeriesBleService.deleteHealthDataByType(sportType)
        }
    }
}
