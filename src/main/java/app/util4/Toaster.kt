/*
 * Shows toasts through a single instance created by init; until init runs, every public call finds
 * no instance and does nothing. Text messages share one lazily made Toast, so each call replaces
 * whatever text it was showing. Custom layouts get one Toast per layout resource, kept in a cache
 * and reused. The companion aliases all route to the text or string-resource path, with a short or
 * long duration.
 */
package app.util4

import android.content.Context
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.util.set
import com.zenvolix.xintai.network.errorMsg

class Toaster private constructor(context: Context) {
    private val toastLazy: Lazy<Toast> = lazy {
        Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
    }

    private val appContext: Context = context.applicationContext

    private val toastCache: SparseArray<Toast> = SparseArray()

    private val toast get() = toastLazy.value

    private fun showView(@LayoutRes layoutRes: Int, duration: Int, gravity: Int?, xOffset: Int, yOffset: Int, action: (View) -> Unit) {
        // A cached toast keeps the gravity and view state left by earlier calls, so a later call
        // without gravity still shows where the last one placed it.
        var realToast: Toast? = toastCache[layoutRes]
        if (realToast == null) {
            realToast = Toast(appContext)
            realToast.view = View.inflate(appContext, layoutRes, null)
            toastCache[layoutRes] = realToast
        }
        if (gravity != null) {
            realToast.setGravity(gravity, xOffset, yOffset)
        }
        // The block fills in the inflated view before each show, and the same view object is
        // handed back on every call for this layout.
        action(realToast.view!!)
        realToast.duration = duration
        realToast.show()
    }

    private fun showText(@StringRes stringRes: Int, duration: Int) {
        // Resource id 0 is taken as no message and skipped.
        if (stringRes == 0) {
            return
        }
        // Calls from other threads are dropped silently rather than posted to the main thread;
        // showView has no such check.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            return
        }
        toast.setText(stringRes)
        toast.duration = duration
        toast.show()
    }

    private fun showMessage(content: String, duration: Int) {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            return
        }
        toast.setText(content)
        toast.duration = duration
        toast.show()
    }

    companion object {
        private var instance: Toaster? = null

        /**
         * Only the first call's context is kept; later calls are ignored.
         */
        fun init(context: Context) {
            if (instance == null) {
                instance = Toaster(context.applicationContext)
            }
        }

        fun showView(@LayoutRes layoutRes: Int,
                     block: (View) -> Unit,
                     duration: Int = Toast.LENGTH_SHORT,
                     gravity: Int? = null,
                     xOffset: Int = 0,
                     yOffset: Int = 0) {
            instance?.showView(layoutRes, duration, gravity, xOffset, yOffset, block)
        }

        fun showText(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT) {
            instance?.showText(stringRes, duration)
        }

        fun showMessage(content: String, duration: Int = Toast.LENGTH_SHORT) {
            instance?.showMessage(content, duration)
        }

        // Other names the screens use for the two text forms above.
        fun show(content: String) = showMessage(content)
        /**
         * showView taking only an Int is this string overload, distinct from showView taking a
         * layout and a block.
         */
        fun showMessage(@StringRes stringRes: Int) = showText(stringRes)
        fun showView(@StringRes stringRes: Int) = showText(stringRes)
        fun show(@StringRes stringRes: Int) = showText(stringRes)
        fun toast(@StringRes stringRes: Int) = showText(stringRes)
        fun showMessageRes(@StringRes stringRes: Int) = showText(stringRes)
        fun toastCenter(@StringRes stringRes: Int) = showText(stringRes)
        fun showToast(content: String) = showMessage(content)
        fun toastShort(content: String) = showMessage(content)
        fun showError(content: String) = showMessage(content)
        /**
         * Only these two aliases pass LENGTH_LONG; all the other aliases use the short default.
         */
        fun showLong(content: String) = showMessage(content, Toast.LENGTH_LONG)
        fun showLong(@StringRes stringRes: Int) = showText(stringRes, Toast.LENGTH_LONG)

        /** The message a failed request maps to, as runTask shows it. */
        fun showApiError(error: Throwable) = showMessage(error.errorMsg)
    }
}
