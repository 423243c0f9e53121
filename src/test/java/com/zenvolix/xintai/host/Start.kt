package com.zenvolix.xintai.host

import android.os.Bundle
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command: boots the app from its manifest under Robolectric, opens the launcher (or a
 * named activity with string extras), prints what is shown and saves a PNG of it; then does the
 * given steps, printing the toast each raised, and prints and saves again. The app's services run as
 * the system runs them (started ones get their command, binds connect).
 *
 *   [--server URL] [--out DIR] [--positioning URL] [--location-key KEY] [Activity [key=value ...]] [type:id=text | click:id-or-text | swipe:pager | draw:id |
 *   scroll:list | js:method[=arg,...] | open:Activity[,key=value...] | pick:file | allow | at:lat,lon | back | wait:ms ...]
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.args", args.joinToString("\u0000"))
        val result = JUnitCore().run(StartRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun run() {
        val args = System.getProperty("start.args").orEmpty().split('\u0000').filter { it.isNotEmpty() }.toMutableList()
        fun option(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.removeAt(it); args.removeAt(it) }
        val host = Host(option("--server") ?: "http://127.0.0.1:8080", runsServices = true)
        val out = File(option("--out") ?: "target/start")
        // The location SDK's positioning service and access key, the manifest's meta-data (not shipped), when given.
        val positioning = option("--positioning")
        val locationKey = option("--location-key")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.apply {
            metaData = (metaData ?: Bundle()).apply {
                positioning?.let { putString("com.tallano.location.traceUrl", it) }
                locationKey?.let { putString("com.tallano.location.appkey", it) }
            }
        }
        val steps = args.filter { it == "back" || it == "allow" || it.substringBefore(':') in setOf("type", "click", "swipe", "draw", "scroll", "js", "open", "pick", "at", "wait") }
        val named = (args - steps.toSet())
        host.start(named.firstOrNull()?.let { name ->
            host.intentFor(name, named.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') })
        } ?: host.launcher())
        host.settle(4000)
        show(host, File(out, "start.png"))
        host.toast()?.let { println("toast: $it") }
        if (steps.isEmpty()) return
        for (step in steps) {
            println("step: $step")
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "type" -> host.type(arg.substringBefore('='), arg.substringAfter('='))
                "click" -> {
                    host.reach(arg)
                    host.click(arg)
                }
                "swipe" -> host.swipe(arg)
                "draw" -> host.draw(arg)
                "scroll" -> host.scroll(arg)
                "js" -> host.js(arg.substringBefore('='), arg.substringAfter('=', ""))
                "open" -> {
                    val parts = arg.split(',')
                    host.start(host.intentFor(parts[0], parts.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }))
                    host.settle()
                }
                "pick" -> host.pick(arg)
                "allow" -> host.allow()
                "at" -> host.at(arg.substringBefore(',').toDouble(), arg.substringAfter(',').toDouble())
                "wait" -> host.settle(arg.toLong())
                else -> host.back()
            }
            host.toast()?.let { println("toast: $it") }
        }
        show(host, File(out, "after.png"))
    }

    private fun show(host: Host, png: File) {
        print(host.dump())
        host.screenshot(png)
        println("screen: $png")
    }
}
