/*
 * Builds the view for one bottom tab from one of two layouts and switches its selected look later.
 * A message tab uses an icon, a label and a badge that starts hidden, while any other tab shows
 * the same label in a large and a small text view and puts the icon on the small one. setSelected
 * works from the view alone: it tells the two layouts apart by whether a badgeText child exists.
 * It then recolours a message tab, or swaps which text and indicator are visible for the others.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.zenvolix.xintai.R
import com.zenlenix.jkit.UIKit

/**
 * The view is inflated with no parent, so the caller must attach getView() to its container. For a
 * message tab isSelected is not used here; its colour comes only from setSelected.
 */
class CustomTab(
    context: Context,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    isSelected: Boolean,
    isMessageTab: Boolean = false
) {

    private val customView: View

    init {
        customView = if (isMessageTab) {
            LayoutInflater.from(context).inflate(R.layout.custom_tab_message, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_custom_tab, null)
        }

        if (isMessageTab) {
            // 消息Tab的处理
            val tabIcon = customView.findViewById<ImageView>(R.id.tabIcon)
            // Safe calls let a message layout without one of these children skip that step instead
            // of failing.
            tabIcon?.setImageResource(iconRes)

            val tabText = customView.findViewById<TextView>(R.id.tabText)
            tabText?.setText(textRes)

            val badgeText = customView.findViewById<TextView>(R.id.badgeText)
            badgeText?.visibility = View.GONE
        } else {
            // 其他Tab的处理
            val largeTabText: TextView = customView.findViewById(R.id.largeTabText)
            // These are typed as non-null, so a non-message layout that lacks any of the three ids
            // throws here.
            val smallTabText: TextView = customView.findViewById(R.id.smallTabText)
            val tabIndicator: View = customView.findViewById(R.id.tabIndicator)


            largeTabText.setText(textRes)
            smallTabText.setText(textRes)

            // The icon goes only on the small label (second drawable slot), so a selected tab
            // shows the large label with no icon.
            UIKit.setCompoundDrawable(smallTabText, null, iconRes, null, null)

            if (isSelected) {
                UIKit.visible(largeTabText)
                UIKit.invisible(smallTabText)
                UIKit.visible(tabIndicator)
            } else {
                UIKit.invisible(largeTabText)
                UIKit.visible(smallTabText)
                UIKit.invisible(tabIndicator)
            }
        }
    }

    fun getView(): View {
        return customView
    }

    companion object {
        /**
         * Takes the inflated view rather than a CustomTab, so it works on views fetched back from
         * the tab host. A message tab is recoloured with colorPrimary when selected and gray
         * otherwise, tinting both icon and text. Other tabs repeat the constructor's visibility
         * swap.
         */
        fun setSelected(view: View, isSelected: Boolean) {
            // 检查是否为消息Tab
            if (view.findViewById<View>(R.id.badgeText) != null) {
                val tabIcon = view.findViewById<ImageView>(R.id.tabIcon)
                val tabText = view.findViewById<TextView>(R.id.tabText)
                
                val color = if (isSelected) {
                    ContextCompat.getColor(view.context, R.color.colorPrimary)
                } else {
                    ContextCompat.getColor(view.context, R.color.gray)
                }
                
                tabIcon?.setColorFilter(color)
                tabText?.setTextColor(color)
            } else {
                // 处理其他Tab的选择状态
                val largeTabText: TextView = view.findViewById(R.id.largeTabText)
                val smallTabText: TextView = view.findViewById(R.id.smallTabText)
                val tabIndicator: View = view.findViewById(R.id.tabIndicator)

                if (isSelected) {
                    UIKit.visible(largeTabText)
                    UIKit.invisible(smallTabText)
                    UIKit.visible(tabIndicator)
                } else {
                    UIKit.invisible(largeTabText)
                    UIKit.visible(smallTabText)
                    UIKit.invisible(tabIndicator)
                }
            }
        }
    }
}
