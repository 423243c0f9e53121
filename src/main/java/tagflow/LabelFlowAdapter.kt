package tagflow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.LabelEntity
import com.zenvolix.xintai.view.flow.FlowAdapter

/** An allergy record's labels as tags in a fold layout, one tag each. */
class LabelFlowAdapter : FlowAdapter<LabelEntity>() {
    override fun createView(parent: ViewGroup, item: LabelEntity, position: Int): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_label_tag, parent, false)

    override fun bindView(view: View, item: LabelEntity, position: Int) {
        (view as TextView).text = item.labelName
    }
}
