/*
 * Shows the detail of one past risk assessment. A title, a risk-type key and a JSON array of risk
 * items arrive as intent extras. The items are parsed into RiskItem objects and handed to a
 * RiskFactorAdapter list, and a reference list chosen by the type key is written into a text view.
 * initViews must create the adapter before initListeners fills it, because the adapter is a
 * lateinit field.
 */
package com.zenvolix.xintai.module.data

import android.widget.TextView

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityRiskHistoryDetailBinding
import com.zenvolix.xintai.entity.RiskItem
import com.zenvolix.xintai.module.adapter.RiskFactorAdapter
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.JsonParser

import util.getGson

class RiskHistoryDetailActivity : CommonVBActivity<ActivityRiskHistoryDetailBinding>() {

    /**
     * These extras are read lazily on first access, once the activity has its intent, and a
     * missing extra gives null.
     */
    val titleText: String? by lazy { intent.getStringExtra("arg1") }
    val type: String? by lazy { intent.getStringExtra("arg2") }
    val json: String? by lazy { intent.getStringExtra("arg3") }

    /**
     * Assigned in initViews; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RiskFactorAdapter

    fun getHeartReferences(): List<String> {
        return listOf(
            "[1]2019 ACC/AHA Guideline on the Primary Prevention of Cardiovascular Disease.",
            "[2]2019 EHRA Management of asymptomatic arrhythmias.",
            "[3]2018 ESC/ESH Guidelines for the management of arterial hypertension.[J]. European heart journal.",
            "[4]房颤风险评分C2HEST"
        )
    }

    fun getSleepReferences(): List<String> {
        return listOf(
            "[1]睡眠呼吸暂停与心血管疾病专家共识[J]. 2010.",
            "[2]Netzer NC, Stoohs RA, Netzer CM, Clark K, Strohl KP. Using the Berlin Questionnaire to identify patients at risk for the sleep apnoea syndrome. Ann Intern Med. 1999 Oct 5; 131(7): 485-91",
            "[3]Michelle Riba, Lawson Wulsin, Melvyn Rubenfire. Appendix B: Berlin Questionnaire (for sleep apnea)."
        )
    }

    override fun initData() {
        viewBinding.appBar.leftButton.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun initListeners() {
        // Parse the JSON array of risk items; fall back to an empty list on any failure
        val riskItems = try {
            // A null json makes the !! throw, and a non-array top level makes asJsonArray throw;
            // both land in the catch and yield an empty list.
            val array = JsonParser.parseString(json!!).asJsonArray
            val list = ArrayList<RiskItem>()
            array.forEach {
                // Elements are converted one by one inside the same try, so a single malformed
                // element discards every item, not just itself.
                list.add(getGson().fromJson(it, RiskItem::class.java))
            }
            list
        } catch (e: Exception) {
            ArrayList<RiskItem>()
        }
        adapter.setNewInstance(riskItems)
    }

    override fun initBinding(): ActivityRiskHistoryDetailBinding {
        return ActivityRiskHistoryDetailBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(R.string.statement)

        viewBinding.riskTitle.text = titleText
        adapter = RiskFactorAdapter()
        viewBinding.factorRecyclerView.adapter = adapter
        // The type from the "arg2" extra decides which reference list is appended under the
        // heading.
        showReferences(viewBinding.reference, type)
    }

    fun showReferences(textView: TextView, type: String?) {
        val builder = StringBuilder()
        builder.append(getStringRes(R.string.reference_of_evaluation) + ":")
        builder.append('\n')

        // Keys are matched exactly and case-sensitively, and an unknown or null type gives null,
        // leaving only the heading line. For example, "Heart" gives the heading plus four
        // reference lines, each ending in a newline.
        val references = when (type) {
            "Sleep" -> getSleepReferences() //睡眠
            "BloodSugar" -> getBloodSugarReferences() //血糖
            "BloodLipids" -> getBloodLipidsReferences() //血脂
            "BloodPressure" -> getBloodPressureReferences() //血压
            "Heart" -> getHeartReferences()
            else -> null
        }
        references?.forEach {
            builder.append(it).append('\n')
        }
        textView.text = builder.toString()
    }

    fun getBloodPressureReferences(): List<String> {
        return listOf(
            "2018 ESC_ESH CropImageView.Guidelines for the management of arterial hypertension",
        )
    }

    fun getBloodLipidsReferences(): List<String> {
        return listOf(
            "[1]2019 ESC/EAS Guidelines for the management of dyslipidaemias: lipid modification to reduce cardiovascular risk. Eur Heart J. 2019 Aug 31.",
            "[2]SCO Cardiovascular risk chart 10-year risk fatal CVD"
        )
    }

    fun getBloodSugarReferences(): List<String> {
        return listOf(
            "2019 ESC Guidelines on Diabetes, pre-diabetes and cardiovascular diseases in collaboration with EASD(European Heart Journal 2019 - doi/10. 1093/eurheartj/ehz486)",
        )
    }
}
