/*
 * Shows one sport record from the host SportDetailActivity: distance, start time, device icon,
 * duration, pace, calories and the recorded route on a map. initViews fills the text views and,
 * when the record has location points, calls drawSportPath to place start and end markers and a
 * line through all points. The map view needs the fragment's lifecycle, so creation, pause,
 * resume, state saving and destruction are each forwarded to it.
 */
package com.zenvolix.xintai.module.home.sport

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSportDetailPathBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportPathData
import com.zenvolix.xintai.tools.formatHms
import com.zenvolix.xintai.tools.formatPace
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.wz.location.map.model.LatLng
import com.wz.location.map.model.MarkerOptions
import com.wz.location.map.model.PolylineOptions
import com.wz.location.map.view.WZMap
import app.util4.NumberFormatUtils
import util.formatMillis
import app.imageloader.ImageLoader

class SportDetailPathFragment : CommonVBFragment<FragmentSportDetailPathBinding>() {

    /**
     * Set from the binding at the start of initViews; drawSportPath draws on it.
     */
    lateinit var aMap: WZMap


    @SuppressLint("SetTextI18n")
    override fun initViews() {
        aMap = viewBinding.mapView
        // With no record, or a host of another type, every field keeps its layout default.
        getRecord()?.let { record ->


            if (record.distance > 1000) {
                viewBinding.distance.text = NumberFormatUtils.formatScale(record.distance / 1000.0, 2)
                viewBinding.distanceUnit.setText(R.string.kilometer)
            } else {
                viewBinding.distance.text = record.distance.toString()
                viewBinding.distanceUnit.setText(R.string.meter)
            }


            viewBinding.time.text = formatMillis(record.startTime, "yyyy/MM/dd HH:mm")

            // The device icon is loaded only when the host has a device.
            getDevice()?.let {
                ImageLoader.loadUrl(ImageLoader.withFragment(this), it.iconPath)
                    .j1().c()
                    .x0(viewBinding.deviceImage)
            }


            viewBinding.duration.text = formatHms(record.duration)
            viewBinding.speed.text = "${formatPace(record.speed)}/${getStringRes(R.string.km)}"
            viewBinding.calorie.text = record.calorie.let {
                // Above 1000 the value is divided by 1000 and given the k_cal unit, e.g. 1500 is
                // formatted from 1.5; otherwise the raw value gets the cal unit.
                if (it > 1000) {
                    "${
                        NumberFormatUtils.formatNumber(
                            record.calorie / 1000.0
                        )
                    }${getStringRes(R.string.k_cal)}"
                } else "${record.calorie}${getStringRes(R.string.cal)}"
            }

            // A null or empty path draws nothing.
            record.sportLocusList?.let { path ->
                if (path.isNotEmpty()) {
                    drawSportPath(path)
                }
            }
        }


    }

    fun drawSportPath(path: List<SportPathData>) {

        val latLngs = path.map {
            LatLng(it.lat, it.lon)
        }

        aMap.run {
            if (latLngs.isNotEmpty()) {
                addMarker(MarkerOptions().position(latLngs.first()).title("起点").icon(BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_start))) // 添加起点

                // A single point gets only the start marker; the end marker needs at least two
                // points.
                if (latLngs.size > 1) {
                    addMarker(MarkerOptions().position(latLngs.last()).title("终点").icon(BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_end)))
                }

                // The line joins every point in order, 15 wide, in the theme color.
                addPolyline(PolylineOptions().addAll(latLngs).width(15f).color(getColorCompat(R.color.theme)))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The map view is created before the base lazy init runs.
        viewBinding.mapView.onCreate(savedInstanceState)
        super.onLazyInitView(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwarded so the map view can keep its own state across recreation.
        viewBinding.mapView.onSaveInstanceState(outState)
    }

    fun getDevice(): PlatformSupportDevice? = (supportActivity as? SportDetailActivity)?.getDevice()

    /**
     * Returns null when the host is not a SportDetailActivity.
     */
    fun getRecord(): SingleSportRecordData? = (supportActivity as? SportDetailActivity)?.getLoadData()

    override fun initBinding(): FragmentSportDetailPathBinding = FragmentSportDetailPathBinding.inflate(layoutInflater)
}
