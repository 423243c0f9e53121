/*
 * Two-argument callback that launches TrainingActivity from the held activity with the selected
 * training id and name.
 */
package app.connect

import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.home.sport.TrainingActivity

class TrainingNameSelect(private val activity: CommonActivity) : (Int,String) -> Unit {
    override fun invoke(id: Int, name: String) {
        TrainingActivity.launch(
            activity,
            id,
            name
        )
    }
}
