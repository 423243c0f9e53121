/*
 * One reflective test lists every class ending in Binding in the compiled main classes directory
 * of this package and builds each one under the app theme. A binding with a three-argument inflate
 * is inflated against a throwaway FrameLayout. Any other binding is bound to its layout, which is
 * looked up by name in R.layout, and bindings with no bind() are skipped. Each failure is recorded
 * with its underlying cause, so a single run reports every broken binding.
 */
package com.zenvolix.xintai.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every binding class in the build inflates its layout and binds it: each id it looks up is in the
 * layout, with the class it casts to. A binding that only offers bind() (an <include>d layout) is
 * bound to its layout inflated by name.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesAndBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Layout field names lose their underscores, e.g. activity_main becomes activitymain,
        // matching ActivityMainBinding lowercased without its Binding suffix.
        val layouts = R.layout::class.java.fields.associate { it.name.replace("_", "") to it.getInt(null) }
        val dir = File(javaClass.getResource("BindingsInflateTest.class")!!.toURI()).parentFile
        // The binding classes are in the main output, which is found by replacing test-classes
        // with classes in this test class's directory path.
        val mainDir = File(dir.path.replace("test-classes", "classes"))
        val names = mainDir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // Guards against a wrong directory: finding few or no classes would otherwise let the test
        // pass with nothing checked.
        assertTrue("bindings found: ${names.size}", names.size > 400)

        val failures = mutableListOf<String>()
        var bound = 0
        for (name in names) {
            val cls = Class.forName("com.zenvolix.xintai.databinding.$name")
            // Picks inflate(LayoutInflater, ViewGroup?, Boolean); a binding without it is bound to
            // its layout by name below.
            val inflate = cls.methods.find { it.name == "inflate" && it.parameterTypes.size == 3 }
            val bind = cls.methods.find { it.name == "bind" } ?: continue // root-only binding: no bind()
            try {
                val parent = FrameLayout(context)
                val binding = if (inflate != null) {
                    // attachToParent is false, so the parent only provides layout params and is
                    // dropped after each binding.
                    inflate.invoke(null, inflater, parent, false)
                } else {
                    val layout = layouts[name.removeSuffix("Binding").lowercase()]
                        ?: error("no layout for $name")
                    bind.invoke(null, inflater.inflate(layout, parent, false))
                } as ViewBinding
                checkNotNull(binding.root)
                bound++
            } catch (e: Throwable) {
                // Reflection wraps what the binding throws in InvocationTargetException; the
                // wrapped cause is recorded, because it names the failing view id or cast.
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                failures += "$name: $cause"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // A second guard: this many bindings must actually have been built, not merely found.
        assertTrue("bound: $bound", bound > 300)
    }
}
