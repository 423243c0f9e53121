/*
 * A bottom-anchored dialog with three wheel pickers that cascade from country to province to city,
 * each list fetched from a region endpoint with cache-first reads. Loading countries selects the
 * first one and loads its provinces, whose first entry in turn loads its cities, so all three
 * wheels fill in order. Scrolling a wheel reloads every level below it after a short pause, and
 * each level keeps one job so a newer request cancels the older one. The selected-area fields
 * track what each wheel shows and are cleared while their level reloads. Confirm hands all three
 * selections to the callback only when none of them is null.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentAreaPickerBinding
import com.zenvolix.xintai.entity.Area
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.contrarywind.adapter.WheelAdapter
import kotlinx.coroutines.Job
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
class AreaPickerDialogFragment : CommonVBDialogFragment<DialogFragmentAreaPickerBinding>() {
    companion object {
        /**
         * The list is a var so each load can swap in new rows; getItem throws on an out-of-range
         * index, and indexOf gives -1 for an area not in the list.
         */
        class AreaAdapter(var data: List<Area>) : WheelAdapter<Area> {
            override fun getItem(index: Int) = data[index]

            override fun indexOf(o: Area?): Int {
                return data.indexOf(o)
            }

            override fun getItemsCount(): Int {
                return data.size
            }
        }
    }

    override fun initBinding() = DialogFragmentAreaPickerBinding.inflate(layoutInflater)

    private lateinit var countryAdapter: AreaAdapter
    private lateinit var provinceAdapter: AreaAdapter
    private lateinit var cityAdapter: AreaAdapter

    private var selectedCountry: Area? = null
    private var selectedProvince: Area? = null
    private var selectedCity: Area? = null

    /**
     * One job per level, cancelled before each new request, so a slower earlier response can never
     * overwrite the rows of a later selection.
     */
    private var countryJob: Job? = null
    private var provinceJob: Job? = null
    private var cityJob: Job? = null

    /**
     * Stays null unless assigned, in which case confirm only dismisses.
     */
    private var onConfirm: ((Area, Area, Area) -> Unit)? = null

    override fun initData() {
        loadCountries()
    }

    /**
     * A delay of true comes from wheel scrolling: the 300 ms wait runs inside the job that the
     * next scroll cancels, so rapid scrolling sends only the last request.
     */
    private fun loadProvinces(delay: Boolean, parentId: Long) {
        cancelJobIfActive(provinceJob)
        // Cleared up front so a confirm tapped during loading cannot return a province from the
        // previous country.
        selectedProvince = null
        provinceJob = lifecycleScope.runTask {
            if (delay) kotlinx.coroutines.delay(300)
            val data = getRequest(
                "/region/by/parent",
                hashMapOf("parentId" to parentId),
                true,
                true,
                CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK
            ).toParser(ResultBodyArrayParser<Area>(typeOf<Area>().javaType)).await()

            provinceAdapter.data = data
            viewBinding.provincePicker.setAdapter(provinceAdapter)
            // Reset to the top because the old index may exceed the new list, e.g. index 9 against
            // a 4-item list; this also keeps the wheel in step with firstOrNull below.
            viewBinding.provincePicker.currentItem = 0
            viewBinding.provincePicker.requestLayout()
            // An empty response leaves this null, so confirm will not fire the callback.
            selectedProvince = data.firstOrNull()
            // Cascades into the first province's cities, so the city wheel follows each new country.
            data.firstOrNull()?.let { data ->
                loadCities(false, data.id)
            }
        }
    }

    private fun loadCities(delay: Boolean, parentId: Long) {
        cancelJobIfActive(cityJob)
        selectedCity = null
        cityJob = lifecycleScope.runTask {
            if (delay) kotlinx.coroutines.delay(300)
            val data = getRequest(
                "/region/by/parent",
                hashMapOf("parentId" to parentId),
                true,
                true,
                CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK
            ).toParser(ResultBodyArrayParser<Area>(typeOf<Area>().javaType)).await()

            cityAdapter.data = data
            viewBinding.cityPicker.setAdapter(cityAdapter)
            viewBinding.cityPicker.currentItem = 0
            viewBinding.cityPicker.requestLayout()
            selectedCity = data.firstOrNull()
        }
    }

    /**
     * Countries load once with no delay; there is no parent level to debounce.
     */
    private fun loadCountries() {
        cancelJobIfActive(countryJob)
        selectedCountry = null
        countryJob = lifecycleScope.runTask {
            val data = getRequest(
                "/region/all/country/list",
                hashMapOf(),
                true,
                true,
                CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK
            ).toParser(ResultBodyArrayParser<Area>(typeOf<Area>().javaType)).await()
            countryAdapter.data = data
            viewBinding.countryPicker.setAdapter(countryAdapter)
            viewBinding.countryPicker.requestLayout()
            selectedCountry = data.firstOrNull()
            // Cascades only while the province wheel is still empty, so the very first load seeds
            // provinces and cities, while a later country reload leaves existing provinces
            // untouched.
            if (provinceAdapter.data.isEmpty()) {
                data.firstOrNull()?.let {
                    loadProvinces(false, it.id)
                }
            }
        }
    }

    override fun bindListeners() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.confirm.setOnClickListener {
            // Any null level means the callback is skipped, yet the dialog still closes below.
            if (selectedCountry != null && selectedProvince != null && selectedCity != null) {
                onConfirm?.invoke(selectedCountry!!,selectedProvince!!,selectedCity!!)
            }
            dismiss()
        }
    }

    /**
     * Creates the lateinit adapters that every load coroutine writes to, so the loads depend on
     * this having run first.
     */
    override fun initView() {
        countryAdapter = AreaAdapter(mutableListOf())
        val countryPicker = viewBinding.countryPicker
        countryPicker.apply {
            setTextSize(20f)
            setTextColorCenter(
                getThemeColor(
                    hostActivity!!,
                    R.attr.colorPrimary
                )
            )
            setItemsVisibleCount(7)
            setCyclic(false)
            setAlphaGradient(true)
        }
        countryPicker.setAdapter(countryAdapter)
        countryPicker.requestLayout()
        // getOrNull tolerates an index past the list end; a valid pick reloads provinces after the
        // delay, which then cascades to cities.
        countryPicker.setOnItemSelectedListener { index ->
            selectedCountry = countryAdapter.data.getOrNull(index)
            selectedCountry?.also {
                loadProvinces(true, it.id)
            }
        }

        provinceAdapter = AreaAdapter(mutableListOf())
        val provincePicker = viewBinding.provincePicker
        provincePicker.apply {
            setTextSize(20f)
            setTextColorCenter(
                getThemeColor(
                    hostActivity!!,
                    R.attr.colorPrimary
                )
            )
            setItemsVisibleCount(7)
            setCyclic(false)
            setAlphaGradient(true)
        }
        provincePicker.setAdapter(provinceAdapter)
        provincePicker.requestLayout()
        provincePicker.setOnItemSelectedListener { index ->
            selectedProvince = provinceAdapter.data.getOrNull(index)
            selectedProvince?.also {
                loadCities(true, it.id)
            }
        }

        cityAdapter = AreaAdapter(mutableListOf())
        val cityPicker = viewBinding.cityPicker
        cityPicker.apply {
            setTextSize(20f)
            setTextColorCenter(
                getThemeColor(
                    hostActivity!!,
                    R.attr.colorPrimary
                )
            )
            setItemsVisibleCount(7)
            setCyclic(false)
            setAlphaGradient(true)
        }
        cityPicker.setAdapter(cityAdapter)
        cityPicker.requestLayout()
        // The last level only records the choice and triggers no further loading.
        cityPicker.setOnItemSelectedListener { index ->
            selectedCity = cityAdapter.data.getOrNull(index)
        }
    }

    /**
     * Done in onStart, where the dialog window exists: width is set to the stored screen width,
     * the current height is kept, and the window is pinned to the bottom.
     */
    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        dialogWindow?.run {
            val width = AppStorage.instance.screenWidth
            val height = this.attributes.height
            setLayout(width, height)
            setGravity(Gravity.BOTTOM)
        }
    }
}
