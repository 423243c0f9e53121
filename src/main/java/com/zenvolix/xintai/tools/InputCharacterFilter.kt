package com.zenvolix.xintai.tools

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps emoji and other symbols out of a name or memo field: letters, digits, punctuation and
 * spaces pass, characters outside the Basic Multilingual Plane and symbol characters are dropped.
 */
class InputCharacterFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            val type = Character.getType(cp)
            val drop = Character.isSupplementaryCodePoint(cp) || type == Character.OTHER_SYMBOL.toInt() ||
                type == Character.SURROGATE.toInt() || cp == 0x200D || cp == 0xFE0F
            if (drop) changed = true else kept.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        return if (changed) kept else null
    }
}
