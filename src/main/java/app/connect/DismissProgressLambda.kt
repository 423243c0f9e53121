/*
 * Adapts the fragment's progress-dialog dismissal into a no-argument callback that can be passed
 * around.
 */
package app.connect

import com.zenvolix.xintai.common.CommonFragment

class DismissProgressLambda(private val fragment: CommonFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.dismissProgressDialog()
    }
}
