/*
 * Draws a rounded bar split into one coloured block per sleep stage, each sized by how often that
 * stage's character appears in the sleep string, with a fading gradient below each block.
 * setSleepLine counts the characters and onMeasure tracks the width. Either change sets dirty, and
 * onDraw rebuilds segments from the counts only then. Drawing happens in an offscreen layer, so
 * the blend modes of the paints act only on this view's pixels.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getColorCompat
import kotlin.jvm.JvmOverloads
import util.dpToPx
import util.getThemeColor

class NewSleepBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  data class DrawSegment(
    val left: Float, val right: Float, val sleepType: Char, val count: Int
  )

  private var width: Float = 0f
  private var height: Float = 0f

  var dirty = false

  /**
   * Indexed as '1', '0', '3', '2', '4', the same order as sleepTypes in computeSegments, so each
   * count lines up with its stage character.
   */
  var sleepCounts = MutableList(5) { 0 }
  var sleepData: String = ""
  var segments: List<DrawSegment> = emptyList()

  private val barThickness = dpToPx(10).toFloat()
  private val gradientHeight = dpToPx(44).toFloat()

  private val lowGradient = LinearGradient(
    0f,
    0f,
    0f,
    gradientHeight,
    getColorCompat(R.color.sleep_low66), // 起始颜色
    getColorCompat(R.color.windowBg_1),   // 结束颜色
    Shader.TileMode.CLAMP // 渐变模式
  )

  private val deepGradient = LinearGradient(
    0f, 0f, 0f, gradientHeight,
    getColorCompat(R.color.sleep_deep66), // 起始颜色
    getColorCompat(R.color.windowBg_1),   // 结束颜色
    Shader.TileMode.CLAMP // 渐变模式
  )

  private val remGradient = LinearGradient(
    0f, 0f, 0f, gradientHeight,
    getColorCompat(R.color.sleep_rem66), // 起始颜色
    getColorCompat(R.color.windowBg_1),   // 结束颜色
    Shader.TileMode.CLAMP // 渐变模式
  )
  private val awakeGradient = LinearGradient(
    0f, 0f, 0f, gradientHeight,
    getColorCompat(R.color.sleep_awake66), // 起始颜色
    getColorCompat(R.color.windowBg_1),   // 结束颜色
    Shader.TileMode.CLAMP // 渐变模式
  )
  private val miniGradient = LinearGradient(
    0f, 0f, 0f, gradientHeight,
    getColorCompat(R.color.sleep_mini66), // 起始颜色
    getColorCompat(R.color.windowBg_1),   // 结束颜色
    Shader.TileMode.CLAMP // 渐变模式
  )

  val fillPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
    color = getThemeColor(context, R.attr.theme_color)
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
  }

  val backgroundPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
    color = getThemeColor(context, R.attr.windowBg_1)
  }

  val overlayPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
  }


  /**
   * Blocks follow stage order, not time: counts [60, 120, 30, 10, 0] at width 440 give 2 px per
   * unit and spans 0–120, 120–360, 360–420 and 420–440, and the empty stage is skipped.
   */
  fun computeSegments(): List<DrawSegment> {
    if (width <= 0 || sleepData.isEmpty()) return emptyList()
    val slices = mutableListOf<DrawSegment>()
    val sleepTypes = listOf('1', '0', '3', '2', '4')
    val total = sleepCounts.sum()
    // A string with none of the stage characters yields no segments, which avoids a division by
    // zero below.
    if (total == 0) return emptyList()

    var runningX = 0f
    val widthPerMinute = width / total

    sleepCounts.forEachIndexed { position, minutes ->
      if (minutes > 0) {
        val endX = runningX + minutes * widthPerMinute
        slices.add(DrawSegment(runningX, endX, sleepTypes[position], minutes))
        runningX = endX
      }
    }
    return slices
  }

  /**
   * Unknown characters share the '4' colour, and getStageGradient falls back the same way.
   */
  fun getStageColor(stage: Char): Int {
    return when (stage) {
      '0' -> getColorCompat(R.color.sleep_low)
      '1' -> getColorCompat(R.color.sleep_deep)
      '3' -> getColorCompat(R.color.sleep_rem)
      '2' -> getColorCompat(R.color.sleep_awake)
      '4' -> getColorCompat(R.color.sleep_mini)
      else -> getColorCompat(R.color.sleep_mini)
    }
  }

  fun getStageGradient(stage: Char): LinearGradient {
    return when (stage) {
      '0' -> lowGradient
      '1' -> deepGradient
      '3' -> remGradient
      '2' -> awakeGradient
      '4' -> miniGradient
      else -> miniGradient
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (dirty) {
      segments = computeSegments()
      dirty = false
    }
    if (segments.isEmpty())
      return
    canvas.saveLayer(0f, 0f, width, height, null)//首次在同一张layer上绘制
    // 绘制背景圆角矩形
    canvas.drawRoundRect(
      0f, 0f, width, barThickness, barThickness / 2, barThickness / 2, backgroundPaint
    )
    // Each segment's gradient is drawn first with DST_OVER, so it goes beneath what the layer
    // already holds, starting halfway down the bar. The fill then uses SRC_IN, which keeps it only
    // where the layer has pixels, so the colour takes the rounded outline of the background.
    segments.forEach {
      //处理底部渐变
      overlayPaint.shader = getStageGradient(it.sleepType)
      // The shader runs from y = 0 to gradientHeight, and CLAMP holds the end colour below that,
      // down to height.
      canvas.drawRect(it.left, barThickness / 2, it.right, height, overlayPaint)
      // 设置填充颜色
      fillPaint.color = getStageColor(it.sleepType)
      //layer上绘制矩形
      canvas.drawRect(it.left, 0f, it.right, barThickness, fillPaint)
    }

    canvas.restore()//合并layer
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val newWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
    // Only a real change in width marks segments stale, so repeated measure passes at the same
    // width keep the cached list.
    if (width != newWidth) {
      width = newWidth
      dirty = true
    }
    // Height ignores the spec and is always 10 dp of bar plus 44 dp of gradient.
    height = barThickness + gradientHeight
    setMeasuredDimension(width.toInt(), height.toInt())
  }

  fun setSleepLine(sleep: String) {
    // An unchanged string is ignored, so there is no recount or redraw.
    if (sleepData != sleep) {
      sleepData = sleep
      val chars = sleep.toList()
      sleepCounts[0] = chars.count { it == '1' }//深睡
      sleepCounts[1] = chars.count { it == '0' }//浅睡
      sleepCounts[2] = chars.count { it == '3' }//快速动眼
      sleepCounts[3] = chars.count { it == '2' }//清醒
      sleepCounts[4] = chars.count { it == '4' }
      dirty = true
      invalidate()
    }
  }
}
