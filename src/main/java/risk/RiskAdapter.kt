/*
 * Binds each risk factor to one item_risk_element row, and shows a null name, probability or
 * description as empty text.
 */
package risk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvaria.za.R
import com.zenvolix.xintai.entity.RiskFactorItem
import com.zenvolix.xintai.tools.getColorCompat

/** The home risk card's factors: name, probability and description; abnormal ones (isAbnormal 1) in the error colour. */
class RiskAdapter : BaseQuickAdapter<RiskFactorItem, BaseViewHolder>(R.layout.item_risk_element) {
    override fun convert(holder: BaseViewHolder, item: RiskFactorItem) {
        holder.setText(R.id.tvRiskName, item.riskName ?: "")
        holder.setText(R.id.tvRiskProbability, item.riskProbability ?: "")
        holder.setText(R.id.tvRiskDescription, item.riskDescription ?: "")
        // The colour is set on every bind either way, so a recycled row that last showed an
        // abnormal factor does not keep the error colour; only the name is recoloured.
        holder.setTextColor(R.id.tvRiskName, getColorCompat(if (item.isAbnormal == 1) R.color.label_error else R.color.text_1))
    }
}
