/*
 * Holds the service and, when run, triggers its applySettings.
 */
package com.zenvolix.xintai.module.connect.aSeries

class DelayedStartLambda(private val service: ASeriesBleService ) {
    fun run() {
        service.applySettings()
    }
}
