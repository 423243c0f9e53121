/*
 * Singleton function object that returns the result of calling resetAnalyzer on the shared
 * AiHeartAnalyzer instance.
 */
package com.zenvolix.xintai.module.connect.aSeries

import app.ble2.AiHeartAnalyzer

object ClientProvider : () -> AiHeartAnalyzer {
    override fun invoke(): AiHeartAnalyzer {
        return AiHeartAnalyzer.getInstance().resetAnalyzer()
    }
}
