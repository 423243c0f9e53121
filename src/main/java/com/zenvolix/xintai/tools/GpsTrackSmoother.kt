/*
 * Smooths a GPS track in three passes: inner points too far from the line between their neighbours
 * are dropped, the rest are pulled toward earlier points by a Kalman-style filter, and then points
 * lying almost on that line are dropped. Both drop passes measure each point in metres against the
 * segment from the last kept point to the next input point. The filter keeps its variance, noise
 * and gain in file-level variables shared by every call, and kalmanFilter resets them before each
 * track.
 */
package com.zenvolix.xintai.tools

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import kotlin.math.sqrt

/***
 * 点p到线段(lineBegin, lineEnd)的最短距离
 */
fun distanceToSegment(p: LatLng, lineBegin: LatLng, lineEnd: LatLng): Double {
    var footX = lineBegin.longitude
    var footY = lineBegin.latitude
    val dx = lineEnd.longitude - footX
    val dy = lineEnd.latitude - footY
    // r places p's projection along the segment, treating longitude and latitude as flat x and y;
    // e.g. begin (lng 0, lat 0), end (lng 2, lat 0) and p (lng 1, lat 1) give r = 2 / 4 = 0.5, so
    // the foot is at (lng 1, lat 0).
    val r = ((p.longitude - footX) * dx + (p.latitude - footY) * dy) / (dx * dx + dy * dy)

    // 投影落在线段内取垂足，超出终点取终点，否则取起点
    if (!(r < 0.0) && (footX != lineEnd.longitude || footY != lineEnd.latitude)) {
        if (r > 1.0) {
            footX = lineEnd.longitude
            footY = lineEnd.latitude
        } else {
            footX += dx * r
            footY += r * dy
        }
    }

    // LatLng takes latitude first, so y goes before x; the distance comes back in metres, the unit
    // the smoothTrack thresholds use.
    return AMapUtils.calculateLineDistance(p, LatLng(footY, footX)).toDouble()
}

/**
 * 优化线路：先去除距离直线较远的点，kalman滤波后再去除距离直线过近的点
 */
fun MutableList<LatLng>.smoothTrack(
    intensity: Int = 4,
    threshold: Float = 0.3f,
    noiseThreshold: Float = 8f
) {
    if (this.size <= 2) {
        return
    }
    // If the first pass leaves two or fewer points, kalmanFilter returns an empty list and the
    // track stays as it was.
    val dstList: List<LatLng>? = filterFarFromLine(
        kalmanFilter(
            filterNearLine(
                this,
                noiseThreshold
            ),
            intensity
        ),
        threshold
    )
    if (dstList == null || dstList.isEmpty()) return
    this.clear()
    this.addAll(dstList)
}

private fun lastPoint(oneGraspList: List<LatLng>?) =
    if (oneGraspList == null || oneGraspList.isEmpty()) null else oneGraspList[oneGraspList.size - 1]

/**
 * 去除与直线关联性弱的点
 */
private fun filterNearLine(
    inPoints: List<LatLng>?,
    threshHold: Float
): List<LatLng>? {
    if (inPoints == null) {
        return null
    }
    if (inPoints.size <= 2) {
        return inPoints
    }
    val dstList: ArrayList<LatLng> = ArrayList()
    // The first point is always kept because nothing is kept yet, and the last is kept by its
    // index. Only inner points are tested, each against the last kept point, so after a drop the
    // next point is judged from an earlier anchor.
    inPoints.forEachIndexed { index, point ->
        val lastPoint = lastPoint(dstList)
        if(lastPoint == null || index == (inPoints.size - 1)){
            dstList.add(point)
            return@forEachIndexed
        }
        val correlation = distanceToSegment(point,lastPoint,inPoints[index + 1])
        if(correlation < threshHold){
            dstList.add(point)
        }
    }
    return dstList
}

/**
 * 对原始路线点进行过滤，去除与直线距离过小的点
 */
private fun filterFarFromLine(
    inPoints: List<LatLng>?,
    threshHold: Float
): List<LatLng>? {
    if (inPoints == null) {
        return null
    }
    if (inPoints.size <= 2) {
        return inPoints
    }
    val dstList: ArrayList<LatLng> = ArrayList()
    inPoints.forEachIndexed { index, point ->
        val lastPoint = lastPoint(dstList)
        if(lastPoint == null || index == (inPoints.size - 1)){
            dstList.add(point)
            return@forEachIndexed
        }
        val distanceToLine = distanceToSegment(point,lastPoint,inPoints[index + 1])
        // This is the opposite test to filterNearLine: with the default 0.3, a point 0.2 m off the
        // segment is dropped.
        if(distanceToLine > threshHold){
            dstList.add(point)
        }
    }
    return dstList
}

private var varianceX: Double = 0.0
private var varianceY: Double = 0.0
private var noiseX: Double = 0.0
private var noiseY: Double = 0.0
private val errorOffset: Double = 0.0                 //方差误差补偿
private val gainOffset: Double = 0.0                  //增益误差补偿
private var prevX: Double = 0.0
private var prevY: Double = 0.0
private var currX: Double = 0.0
private var currY: Double = 0.0
private var predictedX: Double = 0.0
private var predictedY: Double = 0.0
private var gainX: Double = 0.0
private var gainY: Double = 0.0
private var filteredX: Double = 0.0
private var filteredY: Double = 0.0

/**
 * 初始化滤波器参数
 */
private fun initFilterParams() {

    noiseX = 0.001  //观测噪声（精度，单位经度）
    noiseY = 0.001

    varianceX = 0.0005698402909980532  //(初始位置的经度)方差
    varianceY = 0.0005698402909980532  //(初始位置的纬度)方差
}


/**
 * kalman更新（使用经纬度算法）
 */
private fun kalmanUpdate(oldValueX: Double, valueX: Double, oldValueY: Double, valueY: Double): LatLng {

    prevX = oldValueX
    currX = valueX

    // With the starting values and zero offsets, predicted is about 0.00115 and the gain about
    // 0.755. The new variance comes back to about its start, so each update moves about three
    // quarters of the way from the old value to the new one.
    predictedX = sqrt(varianceX * varianceX + noiseX * noiseX) + errorOffset  // P(n|n-1)
    gainX = sqrt(predictedX * predictedX / (predictedX * predictedX + noiseX * noiseX)) + gainOffset  // Kg(n)
    filteredX = prevX + gainX * (currX - prevX)   //估計經度=前次估計經度 + 增益*(實測經度-前次估計經度)
    varianceX = sqrt((1 - gainX) * predictedX * predictedX)   //P(n)


    prevY = oldValueY
    currY = valueY

    predictedY = sqrt(varianceY * varianceY + noiseY * noiseY) + errorOffset  // P(n|n-1)
    gainY = sqrt(predictedY * predictedY / (predictedY * predictedY + noiseY * noiseY)) + gainOffset  // Kg(n)
    filteredY = prevY + gainY * (currY - prevY)   //估計緯度=前次估計緯度 + 增益*(實測緯度-前次估計緯度)
    varianceY = sqrt((1 - gainY) * predictedY * predictedY)  //P(n)

    return LatLng(filteredY, filteredX)
}

/**
 * Kalman滤波主程序
 * @return 滤波后的结果
 * @param intensity 滤波强度 1-5
 */
private fun kalmanFilter(
    originList: List<LatLng>?,
    intensity: Int
): List<LatLng> {
    val dstList: MutableList<LatLng> = mutableListOf()
    if (originList != null && originList.size > 2) {
        initFilterParams()
        var point = originList[0]
        dstList.add(point)
        for (i in 1 until originList.size) {
            // Each result becomes the previous point for the next, so smoothing chains along the
            // track. filterPoint cannot return null here, so output and input are the same length.
            filterPoint(point, originList[i], intensity)?.also {
                dstList.add(it)
                point = it
            }
        }
    }
    return dstList
}

/**
 * kalman 滤波
 * @param intensity [1,5]
 */
private fun filterPoint(lastLoc: LatLng?, curLoc: LatLng?, intensity: Int): LatLng? {
    if (noiseX == 0.0 || noiseY == 0.0) {
        initFilterParams()
    }
    var dst: LatLng? = null
    if (lastLoc != null && curLoc != null) {
        val level = when {
            intensity < 1 -> 1
            intensity > 5 -> 5
            else -> intensity
        }
        var curLatlng: LatLng = curLoc
        // Each pass filters the last result against the same lastLoc, shrinking the step by the
        // gain each time; at a gain of about 0.755, intensity 4 leaves about 0.32 of the step.
        for (i in 0 until level) {
            dst = kalmanUpdate(
                lastLoc.longitude,
                curLatlng.longitude,
                lastLoc.latitude,
                curLatlng.latitude
            )
            curLatlng = dst
        }
    }
    return dst
}
