/*
 * Stand-in server (part "Server"): the start of the stand-in for the app's server.
 * Usage: server.Main <port> [data file]. Keysets and catalog.json are read from stubs/server
 * (or the folder named by -Dserver.dir). With a data file, what the server stores survives a restart.
 */
@file:JvmName("Main")

package server

import java.io.File

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val dir = File(System.getProperty("server.dir") ?: "stubs/server")
    AppServer(port, dir, args.getOrNull(1)?.let { File(it) }).start()
}
