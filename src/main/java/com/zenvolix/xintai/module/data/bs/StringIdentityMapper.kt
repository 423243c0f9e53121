/*
 * A singleton (String) -> String function that returns its argument unchanged.
 */
package com.zenvolix.xintai.module.data.bs

object StringIdentityMapper : (String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
