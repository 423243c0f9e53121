/*
 * Callable that passes its stored fragment to RelativeDetailFragment.callUnbind when invoked.
 */
package com.zenvolix.xintai.module.relative

class FragmentRefreshAction(
    private val fragment: RelativeDetailFragment
) : () -> Unit {
    override fun invoke() {
        RelativeDetailFragment.callUnbind(fragment)
    }
}
