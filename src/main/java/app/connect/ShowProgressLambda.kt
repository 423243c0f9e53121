/*
 * Adapts the fragment's progress dialog, labelled with the operating string resource, into a
 * no-argument callback.
 */
package app.connect

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonFragment

class ShowProgressLambda(private val fragment: CommonFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.showProgressDialog(R.string.operating)
    }
}
