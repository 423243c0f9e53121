package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.model.enums.ELanguage

// Index in the language list -> language sent to the device
internal object LanguageSelectListener : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // Other positions are ignored and nothing is sent.
        when (position) {
            0 -> GSeriesBleService.setLanguage(ELanguage.CHINA)
            1 -> GSeriesBleService.setLanguage(ELanguage.ENGLISH)
        }
    }
}
