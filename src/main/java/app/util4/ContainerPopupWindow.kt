/*
 * A PopupWindow whose content view is also its LayoutContainer root, so synthetic view lookups
 * resolve inside the popup.
 */
package app.util4

import android.view.View
import android.widget.PopupWindow
import kotlinx.android.extensions.LayoutContainer

class ContainerPopupWindow(override val containerView: View, width: Int, height: Int) : PopupWindow(containerView, width, height), LayoutContainer {
}
